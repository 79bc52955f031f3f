// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.effect;

/**
 * Vanilla also gives each category a tooltip formatting.
 */
public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
