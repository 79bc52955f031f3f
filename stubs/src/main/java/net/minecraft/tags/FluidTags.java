// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    /** WATER */
    public static final TagKey<Fluid> f_13131_ = TagKey.vanilla("fluid", "water", "water", "flowing_water");
    /** LAVA */
    public static final TagKey<Fluid> f_13132_ = TagKey.vanilla("fluid", "lava", "lava", "flowing_lava");
}
