// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The three dimension types: natural, fixed time, build height. */
public class DimensionType {
    private static final DimensionType OVERWORLD = new DimensionType(true, false, -64, 384);
    private static final DimensionType NETHER = new DimensionType(false, true, 0, 256);
    private static final DimensionType END = new DimensionType(false, true, 0, 256);

    private final boolean natural, fixedTime;
    private final int minY, height;

    private DimensionType(boolean natural, boolean fixedTime, int minY, int height) {
        this.natural = natural; this.fixedTime = fixedTime; this.minY = minY; this.height = height;
    }

    public static DimensionType hostFor(ResourceKey<Level> dim) {
        return dim.equals(Level.f_46429_) ? NETHER : dim.equals(Level.f_46430_) ? END : OVERWORLD;
    }
    public static ResourceKey<DimensionType> hostKeyFor(ResourceKey<Level> dim) {
        return dim.equals(Level.f_46429_) ? BuiltinDimensionTypes.f_223539_ : dim.equals(Level.f_46430_) ? BuiltinDimensionTypes.f_223540_ : BuiltinDimensionTypes.f_223538_;
    }

    /** natural() */
    public boolean f_63858_() { return natural; }
    public boolean hostFixedTime() { return fixedTime; }
    public boolean hostSkyLight() { return this == OVERWORLD; } // the nether and the end have no sky light
    public int hostMinY() { return minY; }
    public int hostHeight() { return height; }
}
