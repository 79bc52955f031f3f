// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Falling itself is not simulated here (no onPlace/tick); the mod's blocks fall on their own. */
public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** isFree(state): a falling block can fall into it */
    public static boolean m_53241_(BlockState state) {
        return state.m_60795_() || state.m_60734_() instanceof BaseFireBlock || !state.m_60819_().m_76178_() || state.m_247087_();
    }
    /** getDustColor(state, level, pos) */
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) { return -16777216; }
}
