// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** 3x3 crafting: slot 0 result, 1-9 grid, 10-36 inventory, 37-45 hotbar. The field "player" (f_39351_) is read by reflection. */
public class CraftingMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;
    /** player */
    private final Player f_39351_;

    public CraftingMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.f_39287_); }

    public CraftingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access;
        this.f_39351_ = inv.f_35978_;
        m_38897_(new ResultSlot(f_39351_, craftSlots, resultSlots, 0, 124, 35));
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) m_38897_(new Slot(craftSlots, c + r * 3, 30 + c * 18, 17 + r * 18));
        InventoryMenu.addPlayerSlots(this, inv, 84);
    }

    public TransientCraftingContainer hostCraftSlots() { return craftSlots; }

    /** slotsChanged: the server looks the grid up in the recipe manager and shows the result */
    @Override
    public void m_6199_(Container container) {
        // The result is computed from the player's level even when the access is NULL, unlike
        // vanilla, which updates it only through the access.
        if (container == craftSlots) InventoryMenu.showCraftResult(f_39351_.m_9236_(), craftSlots, resultSlots);
        super.m_6199_(container);
    }

    @Override
    public ItemStack m_7648_(Player p, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        boolean ok = index < 10 ? m_38903_(stack, 10, 46, true)
                : index < 37 ? m_38903_(stack, 37, 46, false) : m_38903_(stack, 10, 37, false);
        if (!ok) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(p, copy);
        return copy;
    }

    /** stillValid: the block there is still the vanilla crafting table and the player within 8 blocks of it */
    @Override
    public boolean m_6875_(Player p) {
        return m_38889_(access, p, Blocks.f_50091_);
    }

    @Override
    public void m_6877_(Player p) {
        super.m_6877_(p);
        access.m_39292_((level, pos) -> m_150411_(p, craftSlots));
    }
}
