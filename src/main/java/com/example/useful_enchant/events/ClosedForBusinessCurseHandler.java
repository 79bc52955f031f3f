package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Closed for Business Curse: stops the player from interacting
 * with Shulker Boxes.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ClosedForBusinessCurseHandler {

    /**
     * HIGH priority puts the cancel ahead of normal-priority handlers for the same click.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickShulker(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) return;
        Player player = event.getEntity();
        if (player == null) return;
        BlockState state = event.getLevel().m_8055_(event.getPos());
        // The class test matches ShulkerBoxBlock and any subclass, so every colour variant counts.
        if (!(state.m_60734_() instanceof ShulkerBoxBlock)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.CLOSED_FOR_BUSINESS_CURSE)) return;
        if (!CurseHelper.has(player, ModEnchantments.CLOSED_FOR_BUSINESS_CURSE.get())) return;
        // Cancelling stops the interaction, and FAIL is the result the cancelled event reports.
        // The message goes only to the cursed player.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        player.m_5661_(Component.m_237115_("message.useful_enchant.closed_for_business"), true);
    }
}
