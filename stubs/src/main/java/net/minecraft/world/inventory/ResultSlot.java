// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** Crafting output: taking it uses one of each grid item and puts the recipe's remaining items back. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; }

    @Override
    public void m_142406_(Player p, ItemStack taken) {
        Level level = player.m_9236_();
        NonNullList<ItemStack> rest = level.m_7465_().m_44069_(RecipeType.f_44107_, craftSlots, level);
        for (int i = 0; i < rest.size(); i++) {
            ItemStack cur = craftSlots.m_8020_(i);
            ItemStack back = rest.get(i);
            if (!cur.m_41619_()) craftSlots.m_7407_(i, 1);
            if (back.m_41619_()) continue;
            // A leftover goes to the player even when it matches the slot's item; vanilla stacks
            // it into the slot.
            if (craftSlots.m_8020_(i).m_41619_()) craftSlots.m_6836_(i, back);
            else if (!player.m_150109_().m_36054_(back)) player.m_36176_(back, false);
        }
    }
}
