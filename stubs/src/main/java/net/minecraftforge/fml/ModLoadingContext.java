// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    // Configs registered by the mod (the host reads them; values start at their defaults).
    public final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "useful_enchant";

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeModId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.hostLoadDefaults();
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /**
     * This ignores fileName, while Forge names the config file after it.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        registerConfig(type, spec);
    }
}
