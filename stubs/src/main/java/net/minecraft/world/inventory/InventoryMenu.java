// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * The player's own menu: 0 result, 1-4 2x2 grid, 5-8 armour (head first), 9-35 inventory, 36-44 hotbar,
 * 45 offhand. The field "owner" (f_39703_) is read by the mod by reflection.
 */
public class InventoryMenu extends AbstractContainerMenu {
    /** BLOCK_ATLAS */
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    /** active */
    public final boolean f_39694_;
    /** owner */
    private final Player f_39703_;

    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        this.f_39694_ = active;
        this.f_39703_ = owner;
        m_38897_(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int r = 0; r < 2; r++) for (int c = 0; c < 2; c++) m_38897_(new Slot(craftSlots, c + r * 2, 98 + c * 18, 18 + r * 18));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inv, 39 - i, 8, 8 + i * 18));
        addPlayerSlots(this, inv, 84);
        m_38897_(new Slot(inv, 40, 77, 62));
    }

    /** the 27 inventory slots then the 9 hotbar slots, at the usual places */
    static void addPlayerSlots(AbstractContainerMenu menu, Inventory inv, int top) {
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) menu.m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, top + r * 18));
        for (int c = 0; c < 9; c++) menu.m_38897_(new Slot(inv, c, 8 + c * 18, top + 58));
    }

    /** on the server, the grid's recipe result (or nothing) goes into the result slot */
    static void showCraftResult(Level level, TransientCraftingContainer craftSlots, SimpleContainer resultSlots) {
        if (level.f_46443_) return;
        resultSlots.m_6836_(0, level.m_7465_().m_44015_(RecipeType.f_44107_, craftSlots, level)
                .map(r -> r.m_5874_(craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_));
    }

    public TransientCraftingContainer hostCraftSlots() { return craftSlots; }

    @Override
    public void m_6199_(Container container) {
        if (container == craftSlots) showCraftResult(f_39703_.m_9236_(), craftSlots, resultSlots);
        super.m_6199_(container);
    }

    @Override
    public ItemStack m_7648_(Player p, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Inventory and hotbar items only move between those two ranges; vanilla first sends
        // armour and shields to an empty armour or offhand slot.
        boolean ok = index < 9 || index == 45 ? m_38903_(stack, 9, 45, false)
                : index < 36 ? m_38903_(stack, 36, 45, false) : m_38903_(stack, 9, 36, false);
        if (!ok) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(p, copy);
        return copy;
    }

    @Override
    public boolean m_6875_(Player p) { return true; }

    /** removed: the grid's items go back to the player */
    @Override
    public void m_6877_(Player p) {
        // The result slot is left as it is, unlike vanilla, which clears it here.
        super.m_6877_(p);
        if (!p.m_9236_().f_46443_) m_150411_(p, craftSlots);
    }
}
