// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A crafting grid that tells its menu about every change. The field "menu" (f_286998_) is read by the mod by reflection. */
public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width;
    private final int height;
    /** menu */
    private final AbstractContainerMenu f_286998_;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        this.f_286998_ = menu;
        this.width = width;
        this.height = height;
    }

    public int m_6643_() { return items.size(); }
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }
    /**
     * A negative slot gives the empty stack here; the game's TransientCraftingContainer guards
     * only slots at or past the size, so a negative one reaches the list and throws.
     */
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    public ItemStack m_8016_(int slot) { return net.minecraft.world.ContainerHelper.m_18966_(items, slot); }
    public ItemStack m_7407_(int slot, int count) {
        ItemStack out = net.minecraft.world.ContainerHelper.m_18969_(items, slot, count);
        if (!out.m_41619_()) f_286998_.m_6199_(this);
        return out;
    }
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        f_286998_.m_6199_(this);
    }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }

    public int m_39346_() { return width; }
    public int m_39347_() { return height; }
    public List<ItemStack> m_280657_() { return List.copyOf(items); }
}
