// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

/** No loot tables are loaded in the stand-in: every id answers the empty table. */
public class LootDataManager {
    /** getLootTable(id) */
    public LootTable m_278676_(ResourceLocation id) { return LootTable.f_79105_; }
}
