/*
 * Spawns an armored boat fleet from a held item. Using it ray-casts from the player's view, and
 * the ray may stop on fluids. The hit block's fluid must carry FluidTags.f_13131_. On the server,
 * the handler passes a block-centred position, a yaw turned half a circle from the player's, and
 * the player's own position to ArmoredBoatReinforcementHandler.spawnReinforcementFleet. The stack
 * shrinks only after a leader boat comes back.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.events.ArmoredBoatReinforcementHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Reinforcement fleet spawn egg.
 * Use on water -> a 5-boat reinforcement fleet facing the player, heading for the player's position.
 */
public class ArmoredBoatReinforcementSpawnEgg extends Item {

    public ArmoredBoatReinforcementSpawnEgg(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // ClipContext.Fluid.ANY makes the ray stop at a fluid block instead of passing through to
        // the floor beneath it.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);

        BlockPos pos = hit.m_82425_();
        FluidState fluid = level.m_6425_(pos);
        if (!fluid.m_205070_(FluidTags.f_13131_)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_ && level instanceof ServerLevel sl) {
            // Centre of the hit block, one block up: a hit at (10, 62, -3) gives (10.5, 63.0,
            // -2.5).
            Vec3 leaderPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
            // Adding 180 to the player's yaw turns the fleet to face back toward the player, and
            // the player's current position is the fleet's destination.
            ArmoredBoat leader = ArmoredBoatReinforcementHandler.spawnReinforcementFleet(
                    sl, leaderPos, player.m_146908_() + 180.0F, player.m_20182_());
            // A null leader means nothing spawned, so the item is kept.
            if (leader == null) return InteractionResultHolder.m_19100_(stack);
            // The stack shrinks only after a non-null leader, so a failed spawn never costs an
            // item; it also shrinks only while the player's f_35937_ ability flag is unset.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
