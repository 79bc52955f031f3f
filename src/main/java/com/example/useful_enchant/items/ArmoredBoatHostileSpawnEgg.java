/*
 * Item that, when used on water, spawns one armored boat crewed by up to four pillagers and plays
 * a hostile-category sound. The use handler checks the hit block's fluid, then spawns on the
 * server side and consumes one item unless the player's ability flag is set. spawnHostileSolo is
 * public and static, so any caller holding a ServerLevel can spawn the same crewed boat. Unlike
 * the fleet item, it assigns no fleet membership.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;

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
 * 적 장갑선 소환 에그.
 * 물에 사용 → 약탈자 선원 4명이 탄 적 장갑선 1척 소환.
 */
public class ArmoredBoatHostileSpawnEgg extends Item {

    public ArmoredBoatHostileSpawnEgg(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        // A miss returns m_19098_, while non-water and failed creation both return m_19100_.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        BlockPos pos = hit.m_82425_();
        FluidState fluid = level.m_6425_(pos);
        if (!fluid.m_205070_(FluidTags.f_13131_)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_ && level instanceof ServerLevel sl) {
            // The boat is centred on the hit block and placed one block above it.
            Vec3 spawnPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
            // 플레이어 시선 기준 180도 회전한 방향.
            ArmoredBoat boat = spawnHostileSolo(sl, spawnPos, player.m_146908_() + 180.0F);
            // If the boat can't be created, the stack is left unconsumed.
            if (boat == null) return InteractionResultHolder.m_19100_(stack);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** 단독 소환 + 선원 4명 탑승. 좌석 index 3 선원은 검으로 무장. */
    public static ArmoredBoat spawnHostileSolo(ServerLevel sl, Vec3 spawnPos, float yaw) {
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
        if (boat == null) return null;
        boat.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        boat.m_146922_(yaw);
        // The boat is added before any crew, so mounting in the loop has an entity in the world to
        // ride.
        sl.m_7967_(boat);

        for (int k = 0; k < 4; k++) {
            Pillager crew = EntityType.f_20513_.m_20615_(sl);
            // The first failed creation stops further crew, leaving the boat partly crewed.
            if (crew == null) break;
            crew.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            crew.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            crew.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            crew.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            crew.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
            AttributeInstance mhp = crew.m_21051_(Attributes.f_22276_);
            // Each crew member gets +80 on its base value and is healed to the new maximum, so a
            // base of 24 becomes 104.
            if (mhp != null) { mhp.m_22100_(mhp.m_22115_() + 80.0); crew.m_21153_(crew.m_21233_()); }
            CompoundTag pdv = crew.getPersistentData();
            pdv.m_128379_("UEArmoredBoatHostileCrew", true);
            // The host boat's UUID is stored on each crew member before it is added to the level.
            pdv.m_128362_("UEArmoredBoatHostileHost", boat.m_20148_());
            sl.m_7967_(crew);
            crew.m_7998_(boat, true);

            // Seat 3 is known only after mounting, and that member gets a sword plus 20 more, 100
            // above base in total.
            if (boat.getSeatIndex(crew) == 3) {
                crew.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                AttributeInstance sm = crew.m_21051_(Attributes.f_22276_);
                if (sm != null) { sm.m_22100_(sm.m_22115_() + 20.0); crew.m_21153_(crew.m_21233_()); }
            }
        }
        // Played once at the spawn point after all crew are placed.
        sl.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                SoundEvents.f_11707_,
                SoundSource.HOSTILE, 1.5F, 0.7F);
        return boat;
    }
}
