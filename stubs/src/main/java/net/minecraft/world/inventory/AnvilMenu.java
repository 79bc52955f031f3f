// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

/**
 * The anvil: createResult posts AnvilUpdateEvent (as Forge does) and shows the output a listener set, with its
 * cost and material cost. The host has no vanilla repair/enchant combining: with no listener output the result is empty.
 */
public class AnvilMenu extends ItemCombinerMenu {
    /** cost */
    public final DataSlot f_39002_ = DataSlot.m_39401_();
    /** repairItemCountCost / itemName */
    public int f_39000_;
    public String f_39001_ = "";

    public AnvilMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.f_39287_); }

    public AnvilMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.ANVIL, id, inv, access);
        m_38895_(f_39002_);
    }

    /** getCost */
    public int m_39028_() { return f_39002_.m_6501_(); }

    /** createResult */
    @Override
    public void m_6640_() {
        ItemStack left = f_39769_.m_8020_(0);
        ItemStack right = f_39769_.m_8020_(1);
        f_39768_.m_6836_(0, ItemStack.f_41583_);
        f_39002_.m_6422_(0);
        f_39000_ = 0;
        if (left.m_41619_() || right.m_41619_()) return;
        AnvilUpdateEvent e = new AnvilUpdateEvent(left, right, f_39001_, 0, f_39771_);
        if (MinecraftForge.EVENT_BUS.post(e) || e.getOutput().m_41619_()) return;
        f_39768_.m_6836_(0, e.getOutput());
        f_39002_.m_6422_((int) e.getCost());
        f_39000_ = e.getMaterialCost();
        m_38946_();
    }

    @Override
    protected boolean m_6560_(Player player, boolean hasItem) {
        // hasItem is also required here; the game checks only levels and a cost above 0.
        return hasItem && (player.m_150110_().f_35937_ || player.f_36078_ >= f_39002_.m_6501_()) && f_39002_.m_6501_() > 0;
    }

    /** onTake: pays the levels, uses the left input and the material count of the right one */
    @Override
    protected void m_142365_(Player player, ItemStack stack) {
        // Unlike the game, the anvil never gets damaged here.
        if (!player.m_150110_().f_35937_) player.m_6749_(-f_39002_.m_6501_());
        f_39769_.m_6836_(0, ItemStack.f_41583_);
        ItemStack right = f_39769_.m_8020_(1);
        if (f_39000_ > 0 && right.m_41613_() > f_39000_) {
            right.m_41774_(f_39000_);
            f_39769_.m_6836_(1, right);
        } else {
            f_39769_.m_6836_(1, ItemStack.f_41583_);
        }
        f_39002_.m_6422_(0);
    }
}
