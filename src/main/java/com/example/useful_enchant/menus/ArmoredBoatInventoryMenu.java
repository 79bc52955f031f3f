/*
 * Container menu for an ArmoredBoat's cargo. Its 45 cargo slots come first in a 9×5 grid, followed
 * by 27 player inventory slots and 9 hotbar slots, so menu indices 0–44 are cargo and 45–80 are
 * the player's. Shift-click moves stacks between those two ranges. The menu stays valid only while
 * the player rides a boat whose getCargo() is this exact container instance. The buffer
 * constructor ignores the buffer and builds a blank 45-slot SimpleContainer.
 */
package com.example.useful_enchant.menus;

import com.example.useful_enchant.entities.ArmoredBoat;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ArmoredBoatInventoryMenu extends AbstractContainerMenu {

    public static final int COLS = 9;
    public static final int ROWS = 5;
    public static final int CARGO_SIZE = COLS * ROWS; // 45
    public static final int GUI_LEFT = 16;
    public static final int GUI_TOP = 24;
    public static final int SLOT_SIZE = 18;

    private final Container container;

    public ArmoredBoatInventoryMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        this(id, playerInv, new SimpleContainer(CARGO_SIZE));
    }

    public ArmoredBoatInventoryMenu(int id, Inventory playerInv, Container container) {
        super(ModMenus.ARMORED_BOAT_INVENTORY.get(), id);
        this.container = container;

        // 武装船货物槽位（45格：9列 × 5行）
        for (int row = 0; row < ROWS; ++row) {
            for (int col = 0; col < COLS; ++col) {
                // Indices run row by row. For example, row 1, col 2 is slot 11, drawn at x
                // 16+36=52 and y 24+18=42.
                int idx = row * COLS + col;
                int x = GUI_LEFT + col * SLOT_SIZE;
                int y = GUI_TOP + row * SLOT_SIZE;
                this.m_38897_(new Slot(container, idx, x, y));
            }
        }

        // 玩家物品栏
        int playerInvLeft = GUI_LEFT;
        // The player grid starts 14 pixels below the cargo: 24 + 5×18 + 14 = 128.
        int playerInvTop = GUI_TOP + ROWS * SLOT_SIZE + 14;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9–35 form the main grid, and 0–8 are the hotbar added next, so
                // menu index 45 maps to inventory slot 9.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        playerInvLeft + col * SLOT_SIZE, playerInvTop + row * SLOT_SIZE));
            }
        }
        // 玩家快捷栏 (间隙 +4 像素)
        for (int col = 0; col < 9; ++col) {
            // Hotbar y is 128 + 3×18 + 4 = 186.
            this.m_38897_(new Slot(playerInv, col,
                    playerInvLeft + col * SLOT_SIZE,
                    playerInvTop + 3 * SLOT_SIZE + 4));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return copy;

        ItemStack stack = slot.m_7993_();
        copy = stack.m_41777_();
        int cargoEnd = CARGO_SIZE;
        // 36 is 27 main slots plus 9 hotbar slots, so playerEnd is 81, the total slot count.
        int playerEnd = cargoEnd + 36;

        if (index < cargoEnd) {
            // Cargo stacks go to the player range with the reverse flag true. If nothing moves, an
            // empty stack is returned so the shift-click stops.
            if (!this.m_38903_(stack, cargoEnd, playerEnd, true)) return ItemStack.f_41583_;
        } else {
            if (!this.m_38903_(stack, 0, cargoEnd, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            // A stack that moved only partly keeps its remainder in the slot, and the slot is
            // notified through m_6654_.
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        Entity vehicle = player.m_20202_();
        if (vehicle instanceof ArmoredBoat boat) {
            // The == test binds the menu to this cargo instance, so another boat, or a boat whose
            // cargo object differs, fails.
            return !boat.m_213877_() && !boat.isSinking() && boat.getCargo() == container;
        }
        return false;
    }

    public Container getContainer() {
        return container;
    }
}
