// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Two inputs (slots 0, 1), a result (2), then the player's 36 slots (3-38). */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    /** access / player / inputSlots / resultSlots */
    protected final ContainerLevelAccess f_39770_;
    protected final Player f_39771_;
    protected final Container f_39769_ = new SimpleContainer(2) {
        @Override public void m_6596_() { super.m_6596_(); ItemCombinerMenu.this.m_6199_(this); }
    };
    protected final SimpleContainer f_39768_ = new SimpleContainer(1);

    protected ItemCombinerMenu(MenuType<?> type, int id, Inventory inv, ContainerLevelAccess access) {
        super(type, id);
        this.f_39770_ = access;
        this.f_39771_ = inv.f_35978_;
        m_38897_(new Slot(f_39769_, 0, 27, 47));
        m_38897_(new Slot(f_39769_, 1, 76, 47));
        m_38897_(new Slot(f_39768_, 0, 134, 47) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public boolean m_8010_(Player p) { return ItemCombinerMenu.this.m_6560_(p, m_6657_()); }
            @Override public void m_142406_(Player p, ItemStack stack) { ItemCombinerMenu.this.m_142365_(p, stack); }
        });
        InventoryMenu.addPlayerSlots(this, inv, 84);
    }

    /** mayPickup / onTake / createResult */
    protected abstract boolean m_6560_(Player player, boolean hasItem);
    protected abstract void m_142365_(Player player, ItemStack stack);
    public abstract void m_6640_();

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (container == f_39769_) m_6640_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        f_39770_.m_39292_((level, pos) -> m_150411_(player, f_39769_));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Only the squared distance to the block centre (at most 64, so 8 blocks) is checked here;
        // the game's ItemCombinerMenu also requires the block there to still pass isValidBlock.
        return f_39770_.m_39299_((level, pos) -> player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        boolean ok = index < 3 ? m_38903_(stack, 3, 39, true) : m_38903_(stack, 0, 2, false);
        if (!ok) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, copy);
        return copy;
    }
}
