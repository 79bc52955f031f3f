// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    /** items */
    public final NonNullList<ItemStack> f_19147_;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... items) {
        this(items.length);
        for (int i = 0; i < items.length; i++) f_19147_.set(i, items[i]);
    }

    public int m_6643_() { return size; }

    public boolean m_7983_() {
        for (ItemStack s : f_19147_) if (!s.m_41619_()) return false;
        return true;
    }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < size ? f_19147_.get(slot) : ItemStack.f_41583_; }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack out = ContainerHelper.m_18969_(f_19147_, slot, count);
        if (!out.m_41619_()) m_6596_();
        return out;
    }

    /**
     * An out-of-range slot gives the empty stack, whereas the game's SimpleContainer reads its
     * list directly there and throws.
     */
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(f_19147_, slot); }

    public void m_6836_(int slot, ItemStack stack) {
        f_19147_.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    /** addItem: merge into matching stacks, then empty slots; returns what did not fit. */
    public ItemStack m_19173_(ItemStack stack) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < size && !rest.m_41619_(); i++) {
            ItemStack cur = f_19147_.get(i);
            if (!cur.m_41619_() && ItemStack.m_150942_(cur, rest)) {
                int move = Math.min(rest.m_41613_(), Math.min(m_6893_(), cur.m_41741_()) - cur.m_41613_());
                if (move > 0) { cur.m_41769_(move); rest.m_41774_(move); }
            }
        }
        for (int i = 0; i < size && !rest.m_41619_(); i++) {
            if (f_19147_.get(i).m_41619_()) { f_19147_.set(i, rest.m_41777_()); rest = ItemStack.f_41583_; }
        }
        m_6596_();
        return rest;
    }

    /**
     * Empty body; the game's SimpleContainer calls each added listener's containerChanged, so
     * nothing observes changes here.
     */
    public void m_6596_() {}

    public boolean m_6542_(Player player) { return true; }

    public void m_6211_() { for (int i = 0; i < size; i++) f_19147_.set(i, ItemStack.f_41583_); m_6596_(); }
}
