// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    /** IS_DEEP_OCEAN */
    public static final TagKey<Biome> f_207602_ = TagKey.vanilla("worldgen/biome", "is_deep_ocean",
            "deep_ocean", "deep_cold_ocean", "deep_lukewarm_ocean", "deep_frozen_ocean");
    /** IS_OCEAN */
    public static final TagKey<Biome> f_207603_ = TagKey.vanilla("worldgen/biome", "is_ocean",
            "deep_ocean", "deep_cold_ocean", "deep_lukewarm_ocean", "deep_frozen_ocean",
            "ocean", "cold_ocean", "lukewarm_ocean", "warm_ocean", "frozen_ocean");
}
