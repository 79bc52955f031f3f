// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    /** FISHING_TREASURE */
    public static final ResourceLocation f_78722_ = new ResourceLocation("minecraft", "gameplay/fishing/treasure");
}
