/*
 * Keeps all of MineBlock's arming and detonation but replaces its shapes with a taller outline box
 * and an empty collision shape, so entities pass into the cell instead of standing on it.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** 伪装地雷：体积小、无碰撞箱、可穿行 */
public class DisguisedMineBlock extends MineBlock {
    /** 小体积，相当于中心 5~11、高度 0~10 的方块，玩家可从四周/上方穿行 */
    private static final VoxelShape SHAPE = m_49796_(5, 0, 5, 11, 10, 11);

    public DisguisedMineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // With no collision there is nothing to stand on, so triggering relies on the feet-height
        // check in MineBlock's m_7892_.
        return Shapes.m_83040_();
    }
}
