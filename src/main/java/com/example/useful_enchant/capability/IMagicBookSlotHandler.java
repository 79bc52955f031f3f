package com.example.useful_enchant.capability;

import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Item handler type for the magic book slot, registered as its own capability.
 */
public interface IMagicBookSlotHandler extends IItemHandlerModifiable {
}
