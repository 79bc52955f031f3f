// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level;

/** Passed to explode (the mod passes null); the stand-in's explosion uses block resistances directly. */
public class ExplosionDamageCalculator {
}
