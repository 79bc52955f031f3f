// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    // Mods present in the stand-in: the mod itself and the Patchouli stand-in.
    private final Set<String> loaded = Set.of("useful_enchant", "patchouli", "minecraft", "forge");

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modid) { return loaded.contains(modid); }
}
