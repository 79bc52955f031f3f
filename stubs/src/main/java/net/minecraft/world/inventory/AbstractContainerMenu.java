// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Slots over containers, data slots and the carried (cursor) stack. One JVM plays both sides:
 * broadcastChanges copies the slot stacks, data slot values and carried stack into hostClientMenu
 * (the client-side menu made from the MenuType factory) when one is attached.
 */
public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    /** Host: the client-side twin of this server menu, kept in step by broadcastChanges. */
    public AbstractContainerMenu hostClientMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlot */
    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public List<DataSlot> hostDataSlots() { return dataSlots; }

    /** getSlot */
    public Slot m_38853_(int index) { return f_38839_.get(index); }

    /** getItems */
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> out = NonNullList.m_122779_();
        for (Slot s : f_38839_) out.add(s.m_7993_());
        return out;
    }

    /** getCarried / setCarried / setRemoteCarried */
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public void m_150422_(ItemStack stack) { remoteCarried = stack.m_41777_(); }
    public ItemStack hostRemoteCarried() { return remoteCarried; }

    /** broadcastChanges */
    public void m_38946_() {
        AbstractContainerMenu c = hostClientMenu;
        if (c == null || c == this) return;
        for (int i = 0; i < f_38839_.size() && i < c.f_38839_.size(); i++) {
            ItemStack mine = f_38839_.get(i).m_7993_();
            Slot theirs = c.f_38839_.get(i);
            if (!ItemStack.m_41728_(mine, theirs.m_7993_())) theirs.f_40218_.m_6836_(theirs.getSlotIndex(), mine.m_41777_());
        }
        for (int i = 0; i < dataSlots.size() && i < c.dataSlots.size(); i++) {
            if (c.dataSlots.get(i).m_6501_() != dataSlots.get(i).m_6501_()) c.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
        }
        if (!ItemStack.m_41728_(carried, c.carried)) c.carried = carried.m_41777_();
    }

    /** slotsChanged */
    public void m_6199_(Container container) { m_38946_(); }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id) { return false; }

    /** quickMoveStack / stillValid */
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    /** removed: the carried stack goes back to the player */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** clearContainer: the container's items go to the player's inventory, or are dropped */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8016_(i);
            if (!s.m_41619_() && !player.m_150109_().m_36054_(s)) player.m_36176_(s, false);
        }
    }

    /** stillValid(access, player, block): the block is still there and the player within 8 blocks */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** moveItemStackTo: merges into matching stacks of [start, end), then puts the rest in the first empty slot; true if anything moved */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack cur = slot.m_7993_();
                if (!cur.m_41619_() && ItemStack.m_150942_(stack, cur)) {
                    int max = slot.m_5866_(stack);
                    int move = Math.min(stack.m_41613_(), max - cur.m_41613_());
                    if (move > 0) {
                        cur.m_41769_(move);
                        stack.m_41774_(move);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                return true;
            }
        }
        return moved;
    }

    /**
     * clicked (PICKUP and QUICK_MOVE): PICKUP with button 0 takes/places/swaps the whole stack,
     * button 1 takes half or places one. QUICK_MOVE calls quickMoveStack.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Out-of-range ids do nothing, including the game's outside-click id, for which the game
        // drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            // Called once; the game repeats quickMoveStack while it returns a stack of the slot's
            // item.
            if (slot.m_8010_(player)) m_7648_(player, slotId);
            return;
        }
        // SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL do nothing here.
        if (type != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int n = button == 0 ? carried.m_41613_() : 1;
                slot.m_5852_(carried.m_41620_(Math.min(n, slot.m_5866_(carried))));
            }
        } else if (carried.m_41619_()) {
            if (slot.m_8010_(player)) {
                int n = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.m_6201_(n);
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried) && ItemStack.m_150942_(inSlot, carried)) {
            int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
            if (n > 0) { inSlot.m_41769_(n); carried.m_41774_(n); slot.m_6654_(); }
        } else if (slot.m_5857_(carried) && slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
            ItemStack old = inSlot;
            slot.m_5852_(carried);
            carried = old;
        }
    }
}
