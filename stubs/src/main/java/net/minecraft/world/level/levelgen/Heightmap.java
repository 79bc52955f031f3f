// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a block counts for this heightmap (leaves are not modelled, fluids count except on OCEAN_FLOOR). */
        public boolean hostCounts(BlockState s) {
            if (s.m_60795_()) return false;
            if (this == OCEAN_FLOOR) return s.m_60734_().hostProps().hasCollision;
            // Unlike the game, MOTION_BLOCKING counts non-blocking blocks here too.
            return true;
        }
    }
}
