/*
 * Item that, when used on water, spawns a leader armored boat and up to four escort boats around
 * it, each crewed by up to four pillagers. The use handler ray-traces through fluids and requires
 * a water-tagged fluid at the hit block. It spawns only when the level flag is off and the level
 * is a ServerLevel, and it consumes one item unless the player's ability flag is set. spawnFleet
 * places the leader and uses the leader's UUID as the fleet id. It then rotates the offsets to the
 * fleet yaw and calls crewBoat for each boat, which tags every crew member with its host boat's
 * UUID.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 장갑선 함대 소환 아이템.
 * 물에 사용 → 선장(Leader) 1척 + 예비선 4척 함대 동시 소환.
 * 각 선박에 약탈자 선원 4명씩 탑승.
 */
public class ArmoredBoatFleetSpawnEgg extends Item {

    // 예비선 오프셋 (리더 기준 로컬 좌표 X/Z, 함대 방향에 맞춰 회전).
    private static final double[][] SPAWN_OFFSETS = {
        {-10, 14}, {10, 14},
        {-10, -14}, {10, -14},
    };

    public ArmoredBoatFleetSpawnEgg(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        // Looking at air or an entity gives the m_19098_ result with nothing spawned.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        BlockPos pos = hit.m_82425_();
        FluidState fluid = level.m_6425_(pos);
        // A solid block or non-water fluid gives m_19100_, the same result used when spawning
        // fails.
        if (!fluid.m_205070_(FluidTags.f_13131_)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_ && level instanceof ServerLevel sl) {
            // The spawn point is the centre of the hit block, one block up.
            Vec3 leaderPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
            // 플레이어 시선 기준 180도 회전한 방향.
            float fleetYaw = player.m_146908_() + 180.0F;
            ArmoredBoat leader = spawnFleet(sl, leaderPos, fleetYaw);
            // If the leader can't be created the item isn't consumed, but no escorts are attempted
            // either.
            if (leader == null) return InteractionResultHolder.m_19100_(stack);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** 함대 전체 스폰 로직. */
    public static ArmoredBoat spawnFleet(ServerLevel sl, Vec3 leaderPos, float fleetYaw) {
        // Leader 선박.
        ArmoredBoat leader = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
        if (leader == null) return null;
        leader.m_6034_(leaderPos.f_82479_, leaderPos.f_82480_, leaderPos.f_82481_);
        leader.m_146922_(fleetYaw);
        sl.m_7967_(leader);
        UUID fleetUuid = leader.m_20148_();
        // The leader's own UUID serves as both fleet id and leader id, and its index of -1 sets it
        // apart from escorts 0 to 3.
        leader.assignFleet(fleetUuid, fleetUuid, -1);

        // 리더 선박 선원 탑승.
        crewBoat(sl, leader, leaderPos);

        // 예비선: 선박 방향 기준 회전 적용해 4곳에 소환.
        float yawRad = fleetYaw * (float)(Math.PI / 180.0);
        // Yaw 0 gives wx=-lx and wz=lz, so {-10,14} lands at +10,+14. Yaw 90 gives wx=-lz and
        // wz=-lx, so the same offset lands at -14,+10.
        double cos = Math.cos(yawRad), sin = Math.sin(yawRad);
        for (int i = 0; i < SPAWN_OFFSETS.length; i++) {
            double lx = SPAWN_OFFSETS[i][0];
            double lz = SPAWN_OFFSETS[i][1];
            double wx = -cos * lx + (-sin) * lz;
            double wz = -sin * lx + (cos) * lz;
            Vec3 spPos = new Vec3(leaderPos.f_82479_ + wx, leaderPos.f_82480_, leaderPos.f_82481_ + wz);
            ArmoredBoat sp = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
            // A failed escort is skipped without renumbering, so the remaining escorts keep their
            // offset indexes.
            if (sp == null) continue;
            sp.m_6034_(spPos.f_82479_, spPos.f_82480_, spPos.f_82481_);
            sp.m_146922_(fleetYaw);
            sl.m_7967_(sp);
            // Fleet membership is assigned after the boat is added, using the same fleet id for
            // each escort.
            sp.assignFleet(fleetUuid, leader.m_20148_(), i);
            crewBoat(sl, sp, spPos);
        }

        // One sound plays at the leader's position once all boats are placed.
        sl.m_6263_(null, leaderPos.f_82479_, leaderPos.f_82480_, leaderPos.f_82481_,
                SoundEvents.f_11707_,
                SoundSource.HOSTILE, 2.0F, 0.6F);
        return leader;
    }

    /** 선박 한 척에 선원 4명 탑승. 좌석 index 3 선원은 검으로 무장. */
    private static void crewBoat(ServerLevel sl, ArmoredBoat boat, Vec3 spawnPos) {
        // A failed creation breaks the loop, so a boat can end up with fewer than four crew.
        for (int k = 0; k < 4; k++) {
            Pillager crew = EntityType.f_20513_.m_20615_(sl);
            if (crew == null) break;
            crew.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            crew.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            crew.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            crew.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            crew.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
            // 최대 체력 +80.
            AttributeInstance mhp = crew.m_21051_(Attributes.f_22276_);
            // The base value is raised by 80 and health refilled to the new maximum. For example,
            // a base of 24 becomes 104 at full health.
            if (mhp != null) { mhp.m_22100_(mhp.m_22115_() + 80.0); crew.m_21153_(crew.m_21233_()); }
            CompoundTag pdv = crew.getPersistentData();
            pdv.m_128379_("UEArmoredBoatHostileCrew", true);
            // These tags are written before the crew member is added, so it enters the world
            // already linked to its host boat.
            pdv.m_128362_("UEArmoredBoatHostileHost", boat.m_20148_());
            sl.m_7967_(crew);
            crew.m_7998_(boat, true);

            // 좌석 index 3 선원: 검으로 무장하고 체력 +20.
            if (boat.getSeatIndex(crew) == 3) {
                crew.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                AttributeInstance sm = crew.m_21051_(Attributes.f_22276_);
                if (sm != null) { sm.m_22100_(sm.m_22115_() + 20.0); crew.m_21153_(crew.m_21233_()); }
            }
        }
    }
}
