// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /** FISHING */
    public static final LootContextParamSet f_81414_ = new LootContextParamSet();
}
