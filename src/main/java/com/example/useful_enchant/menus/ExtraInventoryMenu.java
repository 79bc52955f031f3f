/*
 * Shows an 80-slot extra inventory, 10 columns by 8 rows, above the player's inventory. Slots can
 * be used only up to a count unlocked by the player's EXTRA_INVENTORY level. The registry
 * constructor takes the player's PlayerExtraInventory from the attachment, or a new
 * SimpleContainer when it is null. Every LockableSlot asks the menu for the unlocked count on each
 * check, so the lock follows the current level. Opening and closing on the side without the
 * f_46443_ flag log the container's identity and filled-slot count so the two can be compared.
 */
package com.example.useful_enchant.menus;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.PlayerExtraInventory;
import com.example.useful_enchant.capability.PlayerExtraInventoryAttachment;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class ExtraInventoryMenu extends AbstractContainerMenu {

    public static final int COLS = 10;
    public static final int ROWS = 8;
    public static final int EXTRA_SIZE = COLS * ROWS; // 80
    public static final int GUI_LEFT = 16;
    public static final int GUI_TOP = 24;
    public static final int SLOT_SIZE = 18;

    private final Container container;
    private final Player player;

    /** Factory constructor for the menu type registry. */
    public ExtraInventoryMenu(int containerId, Inventory playerInv) {
        this(containerId, playerInv, getOrCreate(playerInv.f_35978_));
    }

    public ExtraInventoryMenu(int containerId, Inventory playerInv, Container container) {
        super(ModMenus.EXTRA_INVENTORY.get(), containerId);
        this.container = container;
        this.player = playerInv.f_35978_;

        // Diagnostic: which Container instance does this menu see, and how many
        // non-empty slots? Logged on server-side open; pairs with the close log.
        if (player != null && !player.m_9236_().f_46443_) {
            int filled = 0;
            for (int i = 0; i < container.m_6643_(); i++) {
                if (!container.m_8020_(i).m_41619_()) filled++;
            }
            com.example.useful_enchant.UsefulEnchantMod.LOGGER.info(
                    "[ExtraInv] menu OPENED container@{} isCap={} filledSlots={} player={}",
                    System.identityHashCode(container),
                    container instanceof com.example.useful_enchant.capability.PlayerExtraInventory,
                    filled,
                    player.m_7755_().getString());
        }

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // The slot index is row * 10 + col, so unlocking by count opens whole rows from
                // the top. Level 2 unlocks indices 0 to 15, the first two rows.
                int idx = row * COLS + col;
                int x = GUI_LEFT + col * SLOT_SIZE;
                int y = GUI_TOP + row * SLOT_SIZE;
                m_38897_(new LockableSlot(container, idx, x, y, this));
            }
        }

        int playerInvLeft = 25;
        // The player grid starts 14 pixels below the extra grid: 24 + 8 * 18 + 14 = 182.
        int playerInvTop = GUI_TOP + ROWS * SLOT_SIZE + 14;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        playerInvLeft + col * SLOT_SIZE,
                        playerInvTop + row * SLOT_SIZE));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInv, col,
                    playerInvLeft + col * SLOT_SIZE,
                    playerInvTop + 54 + 4));
        }
    }

    /**
     * Returns the player's persistent {@link PlayerExtraInventory} capability,
     * or a fresh SimpleContainer if the player has none.
     */
    private static Container getOrCreate(net.minecraft.world.entity.player.Player p) {
        com.example.useful_enchant.capability.PlayerExtraInventory inv =
                com.example.useful_enchant.capability.PlayerExtraInventoryAttachment.getInventory(p);
        return inv != null ? inv : new SimpleContainer(EXTRA_SIZE);
    }

    public int getUnlockedSlots() {
        // When the config disables the enchantment, nothing is unlocked, whatever the book level.
        if (!EnchantConfig.isEnabled(ModEnchantments.EXTRA_INVENTORY)) return 0;
        int level = EffectiveEnchant.getBookLevel(player,
                com.example.useful_enchant.enchantments.ModEnchantments.EXTRA_INVENTORY.get());
        // Clamped to 0..80. Level 3 gives 24, level 10 or more gives 80, and a negative level
        // gives 0.
        return Math.max(0, Math.min(EXTRA_SIZE, level * 8)); // 8 slots per book level
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return copy;

        ItemStack stack = slot.m_7993_();
        copy = stack.m_41777_();

        int extraEnd = EXTRA_SIZE;
        // The player inventory occupies menu indices 80 to 115.
        int playerInvEnd = extraEnd + 36;

        if (index < extraEnd) {
            if (!this.m_38903_(stack, extraEnd, playerInvEnd, true)) return ItemStack.f_41583_;
        } else {
            // Only shift-click into unlocked slots
            int unlocked = getUnlockedSlots();
            if (unlocked <= 0) return ItemStack.f_41583_;
            // With 16 unlocked, only indices 0 to 15 are targets. When none of them has room,
            // nothing moves and the empty stack is returned.
            if (!this.m_38903_(stack, 0, unlocked, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // No distance or block check, so the menu never closes for validity reasons.
        return true;
    }

    /**
     * Diagnostic: logs the close-time state of the container and of the
     * player's capability, for comparison with the open-time log.
     */
    @Override
    public void m_6877_(Player player) {
        if (!player.m_9236_().f_46443_) {
            int filled = 0;
            for (int i = 0; i < container.m_6643_(); i++) {
                if (!container.m_8020_(i).m_41619_()) filled++;
            }
            com.example.useful_enchant.UsefulEnchantMod.LOGGER.info(
                    "[ExtraInv] menu CLOSED container@{} isCap={} filledSlots={} cap@{} capFilled={} player={}",
                    System.identityHashCode(container),
                    container instanceof com.example.useful_enchant.capability.PlayerExtraInventory,
                    filled,
                    System.identityHashCode(
                            com.example.useful_enchant.capability.PlayerExtraInventoryAttachment.getInventory(player)),
                    capFilledCount(player),
                    player.m_7755_().getString());
        }
        super.m_6877_(player);
    }

    private static int capFilledCount(net.minecraft.world.entity.player.Player p) {
        com.example.useful_enchant.capability.PlayerExtraInventory cap =
                com.example.useful_enchant.capability.PlayerExtraInventoryAttachment.getInventory(p);
        // Returns -1 so the close log can tell a player without the capability apart from one with
        // an empty inventory, which gives 0.
        if (cap == null) return -1;
        int n = 0;
        for (int i = 0; i < cap.m_6643_(); i++) if (!cap.m_8020_(i).m_41619_()) n++;
        return n;
    }

    public Container getContainer() { return container; }

    public static class LockableSlot extends Slot {
        private final ExtraInventoryMenu menu;
        public LockableSlot(Container container, int index, int x, int y, ExtraInventoryMenu menu) {
            super(container, index, x, y);
            this.menu = menu;
        }
        /**
         * Compares the container index, 0 to 79, with the live unlocked count. Both m_5857_ and
         * m_8010_ return this result, so a slot past the count fails both checks.
         */
        public boolean isUnlocked() { return this.getSlotIndex() < menu.getUnlockedSlots(); }
        @Override public boolean m_5857_(ItemStack stack) { return isUnlocked(); }
        @Override public boolean m_8010_(Player player) { return isUnlocked(); }
    }
}
