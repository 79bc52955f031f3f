// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** use opens getMenuProvider's menu (the vanilla enchanting menu itself is not part of the stand-in). */
public class EnchantmentTableBlock extends BaseEntityBlock {
    public EnchantmentTableBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        MenuProvider provider = m_7246_(state, level, pos);
        if (provider != null) player.m_5893_(provider);
        return InteractionResult.CONSUME;
    }

    /**
     * Gives null here, unlike vanilla, which makes an EnchantmentTableBlockEntity.
     */
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
