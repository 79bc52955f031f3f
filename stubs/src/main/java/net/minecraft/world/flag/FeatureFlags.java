// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.flag;

public class FeatureFlags {
    /** VANILLA_SET */
    public static final FeatureFlagSet f_244377_ = new FeatureFlagSet();
}
