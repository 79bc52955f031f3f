/*
 * Places a LongRocketBoat of the item's wood variant at the exact point where the player's
 * fluid-inclusive ray trace hits. The use handler passes when the trace misses or when the
 * player's eyes lie inside the grown box of an entity along the look direction. It then builds the
 * boat with the variant and the player's yaw and fails if the boat's box is not free. Only the
 * server adds the entity, fires the game event and placement trigger, and shrinks the stack unless
 * the f_35937_ ability flag is set. Both sides award the use statistic.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.entities.LongRocketBoat;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Places a {@link LongRocketBoat} of the item's wood variant where the player
 * is looking.
 */
public class LongRocketBoatItem extends Item {

    private final Boat.Type variant;

    public LongRocketBoatItem(Boat.Type variant, Item.Properties props) {
        super(props);
        this.variant = variant;
    }

    public Boat.Type getVariant() { return variant; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        HitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() == HitResult.Type.MISS) return InteractionResultHolder.m_19098_(stack);
        Vec3 lookVec = player.m_20252_(1.0f);
        // The search box is the player's box stretched 5 blocks along the look vector and grown by
        // 1 on every side; the predicate drops nulls and entities failing its check.
        List<Entity> nearbyEntities = level.m_6249_(
                player,
                player.m_20191_().m_82369_(lookVec.m_82490_(5.0)).m_82400_(1.0),
                e -> e != null && e.m_6087_());
        for (Entity entity : nearbyEntities) {
            Vec3 eyePos = player.m_146892_();
            AABB hitBox = entity.m_20191_().m_82400_(entity.m_6143_());
            // If the player's eyes sit in any such box, each grown by that entity's own margin,
            // the use passes and nothing is placed.
            if (hitBox.m_82390_(eyePos)) {
                return InteractionResultHolder.m_19098_(stack);
            }
        }

        // Entity hits or anything else that is not a block stop here, after the overlap check
        // above.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        Vec3 spawnPos = hit.m_82450_();
        LongRocketBoat boat = new LongRocketBoat(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        boat.m_28464_(variant);
        boat.m_146922_(player.m_146908_());
        // The free-space check runs on both sides, before any entity is added, and a failure keeps
        // the stack.
        if (!level.m_45756_(boat, boat.m_20191_())) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            level.m_7967_(boat);
            level.m_220400_(player, GameEvent.f_157810_, spawnPos);
            if (player instanceof ServerPlayer sp) {
                // The trigger takes a block position, so each coordinate of the hit vector is
                // floored, e.g. (3.7, 64.0, -1.2) becomes (3, 64, -2).
                CriteriaTriggers.f_10591_.m_285767_(
                        sp, new BlockPos((int) Math.floor(spawnPos.f_82479_), (int) Math.floor(spawnPos.f_82480_),
                                (int) Math.floor(spawnPos.f_82481_)), stack);
            }
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
