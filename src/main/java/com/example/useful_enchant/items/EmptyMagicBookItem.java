package com.example.useful_enchant.items;

import net.minecraft.world.item.Item;

/**
 * Blank magic book. The special enchanting table turns it into a {@link MagicBookItem}
 * when it receives its first enchantment.
 */
public class EmptyMagicBookItem extends Item {

    /**
     * A plain item with no overrides. Nothing in this class changes a stack.
     */
    public EmptyMagicBookItem(Properties properties) { super(properties); }
}
