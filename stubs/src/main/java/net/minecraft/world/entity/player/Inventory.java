// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Container slots: 0-8 hotbar, 9-35 inventory, 36-39 armour (feet, legs, chest, head), 40 offhand. */
public class Inventory implements Container {
    /** items / armor / offhand */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) { this.f_35978_ = player; }

    /** getSelected */
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /** getFreeSlot: first empty slot of the 36, or -1 */
    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** add: merges into matching stacks (selected, offhand, then in order), then empty slots; true only if all was taken
     *  (creative: what does not fit is deleted, true); a partial add leaves the rest in the stack and answers false */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        if (stack.m_41753_()) {
            merge(f_35974_, f_35977_, stack);
            merge(f_35976_, 0, stack);
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) merge(f_35974_, i, stack);
        }
        int free;
        while (!stack.m_41619_() && (free = m_36050_()) >= 0) {
            f_35974_.set(free, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
        }
        if (!stack.m_41619_() && f_35978_ != null && f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        if (stack.m_41613_() != before) m_6596_();
        return stack.m_41619_();
    }

    private void merge(NonNullList<ItemStack> list, int i, ItemStack stack) {
        if (i < 0 || i >= list.size() || stack.m_41619_()) return;
        ItemStack cur = list.get(i);
        if (cur.m_41619_() || !ItemStack.m_150942_(cur, stack)) return;
        int move = Math.min(stack.m_41613_(), Math.min(cur.m_41741_(), m_6893_()) - cur.m_41613_());
        if (move > 0) { cur.m_41769_(move); stack.m_41774_(move); }
    }

    /** contains: some slot holds the same item with the same tags */
    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> l : compartments) for (ItemStack s : l) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }

    /** dropAll: every stack is dropped around the player */
    public void m_36071_() {
        for (NonNullList<ItemStack> l : compartments) {
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).m_41619_()) {
                    f_35978_.m_7197_(l.get(i), true, false);
                    l.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    /** getTimesChanged */
    public int m_36072_() { return timesChanged; }

    public int m_6643_() { return 41; }

    public boolean m_7983_() {
        for (NonNullList<ItemStack> l : compartments) for (ItemStack s : l) if (!s.m_41619_()) return false;
        return true;
    }

    public ItemStack m_8020_(int slot) {
        if (slot < 0) return ItemStack.f_41583_;
        if (slot < 36) return f_35974_.get(slot);
        if (slot < 40) return f_35975_.get(slot - 36);
        return slot == 40 ? f_35976_.get(0) : ItemStack.f_41583_;
    }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack cur = m_8020_(slot);
        if (cur.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = cur.m_41620_(count);
        if (cur.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack cur = m_8020_(slot);
        if (!cur.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return cur;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 36) f_35974_.set(slot, stack);
        else if (slot >= 36 && slot < 40) f_35975_.set(slot - 36, stack);
        else if (slot == 40) f_35976_.set(0, stack);
    }

    public void m_6596_() { timesChanged++; }

    /**
     * Vanilla tests only isRemoved, so a dead but not yet removed player still passes there.
     */
    public boolean m_6542_(Player player) { return f_35978_.m_6084_() && player.m_20280_(f_35978_) <= 64.0; }

    public void m_6211_() {
        for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.f_41583_);
    }
}
