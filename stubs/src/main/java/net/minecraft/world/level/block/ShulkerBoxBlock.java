// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The box's inventory is not simulated (no block entity). */
public class ShulkerBoxBlock extends BaseEntityBlock {
    public ShulkerBoxBlock(DyeColor color, BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Null here; vanilla makes a ShulkerBoxBlockEntity.
     */
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
