// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

/** A named set of required parameters; not checked by the stand-in. */
public class LootContextParamSet {
}
