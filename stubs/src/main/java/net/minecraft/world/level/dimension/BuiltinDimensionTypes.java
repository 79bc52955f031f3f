// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltinDimensionTypes {
    /** OVERWORLD / NETHER / END */
    public static final ResourceKey<DimensionType> f_223538_ = key("overworld");
    public static final ResourceKey<DimensionType> f_223539_ = key("the_nether");
    public static final ResourceKey<DimensionType> f_223540_ = key("the_end");

    private static ResourceKey<DimensionType> key(String id) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension_type")), new ResourceLocation(id));
    }
}
