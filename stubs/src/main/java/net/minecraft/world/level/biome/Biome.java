// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.biome;

/** A biome is only its key here (Level.getBiome answers a holder with the level's biome key). */
public final class Biome {
    public static final Biome HOST = new Biome();

    private Biome() {}
}
