/*
 * Single-slot item handler that accepts only stacks matching ModItems.MAGIC_BOOK or passing
 * m_41619_, with each slot capped at one item.
 */
package com.example.useful_enchant.capability;

import com.example.useful_enchant.items.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * 魔法書スロットのハンドラ実装。単一スロット(size=1)で、受け入れる
 * アイテムは ModItems.MAGIC_BOOK のみ。スロット上限は 1。
 */
public class MagicBookSlotHandler extends ItemStackHandler implements IMagicBookSlotHandler {

    public MagicBookSlotHandler() {
        super(1);
    }

    @Override
    public boolean isItemValid(int slot, net.minecraft.world.item.ItemStack stack) {
        // 魔法書のみ受け入れ
        return stack.m_41619_() || stack.m_150930_(ModItems.MAGIC_BOOK.get());
    }

    @Override
    public int getSlotLimit(int slot) {
        // The limit of 1 holds for any slot index, though the constructor creates just one slot.
        return 1;
    }
}
