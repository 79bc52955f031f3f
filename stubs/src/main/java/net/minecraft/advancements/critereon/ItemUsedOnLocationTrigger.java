// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.advancements.critereon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Advancements are not simulated: triggering does nothing. */
public class ItemUsedOnLocationTrigger {
    /** trigger(player, pos, stack) */
    public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) {}
}
