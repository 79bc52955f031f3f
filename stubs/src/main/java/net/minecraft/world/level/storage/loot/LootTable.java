// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    /** EMPTY */
    public static final LootTable f_79105_ = new LootTable();

    /** getRandomItems(params): the empty table gives nothing */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) { return new ObjectArrayList<>(); }
}
