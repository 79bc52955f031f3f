/*
 * A bed variant that, on the server, replaces sleeping with an explosion. Using either half
 * removes both halves without drops and creates a power 5 explosion at the head's centre that
 * starts no fire and breaks no blocks. The client only returns CONSUME.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BombBedBlock extends BedBlock {

    public BombBedBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(color, properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.CONSUME;

        BlockPos headPos = pos;
        BlockState headState = state;

        // When the foot half is used, the head is one block in the facing direction. If that block
        // is not this bed, nothing happens.
        if (state.m_61143_(f_49440_) != BedPart.HEAD) {
            Direction facing = state.m_61143_(f_54117_);
            headPos = pos.m_121945_(facing);
            headState = level.m_8055_(headPos);
            if (!headState.m_60713_(this)) return InteractionResult.CONSUME;
        }

        // The foot is found one block from the head, opposite its facing.
        BlockPos footPos = headPos.m_121945_(headState.m_61143_(f_54117_).m_122424_());
        BlockState footState = level.m_8055_(footPos);

        // Remove both halves without drops, then explode at the head
        level.m_7471_(headPos, false);
        // The foot is removed only if it is still this block, so a lone head does not erase an
        // unrelated neighbour.
        if (footState.m_60713_(this)) {
            level.m_7471_(footPos, false);
        }

        Vec3 center = Vec3.m_82512_(headPos);
        level.m_254877_(null, level.m_269111_().m_269488_(center),
                null, center.f_82479_, center.f_82480_, center.f_82481_, 5.0F, false, Level.ExplosionInteraction.NONE);

        return InteractionResult.SUCCESS;
    }
}
