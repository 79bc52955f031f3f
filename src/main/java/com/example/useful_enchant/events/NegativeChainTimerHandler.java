package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerCurses;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Handles the 12-minute and 18-minute negative chain timers.
 *
 * <p>If a player has Negative Chain I and 12 minutes pass without removing it,
 * three curses are chosen at random and added.</p>
 *
 * <p>If a player has Negative Chain II and 18 minutes pass without removing it,
 * five curses are chosen at random and added.</p>
 *
 * <p>Timers are only checked every 20 ticks (~1 second), based on the
 * player's tick count.</p>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class NegativeChainTimerHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Only check every 20 ticks to limit allocations
        if (sp.f_19797_ % 20 != 0) return;

        // 12 minutes is 720,000 ms and 18 minutes is 1,080,000 ms of wall-clock time. The two
        // chains are checked independently, so a player with both can trigger both in one check.
        checkChain(sp, ModEnchantments.NEGATIVE_CHAIN,   12L * 60 * 1000, 3);
        checkChain(sp, ModEnchantments.NEGATIVE_CHAIN_II, 18L * 60 * 1000, 5);
    }

    private static void checkChain(ServerPlayer sp,
                                   RegistryObject<Enchantment> chainObj,
                                   long delayMs, int draw) {
        if (chainObj == null) return;
        Enchantment chainEnch = chainObj.get();
        if (chainEnch == null) return;
        ResourceLocation chainId = ForgeRegistries.ENCHANTMENTS.getKey(chainEnch);
        if (chainId == null) return;

        PlayerCurses curses = com.example.useful_enchant.capability.CurseHelper.get(sp);
        if (curses == null) return;
        if (!curses.has(chainId)) return;   // player doesn't have this chain — skip

        // An expiry of 0 or less means no timer yet. The first check after the chain appears
        // starts it, up to 20 ticks after the chain was gained.
        long expiry = curses.getChainExpiry(chainId);
        if (expiry <= 0) {
            // Start the timer if it's not already running
            curses.setChainExpiry(chainId, System.currentTimeMillis() + delayMs);
            CurseHelper.sync(sp);
            return;
        }

        // This is wall-clock time, so if expiry passed while the player wasn't ticking, the chain
        // fires on the next check.
        if (System.currentTimeMillis() < expiry) return;   // timer still running

        // Timer has expired — trigger the chain!
        triggerChain(sp, chainEnch, draw);
    }

    /**
     * Remove the chain curse and add {@code draw} new random curses.
     */
    private static void triggerChain(ServerPlayer player, Enchantment chainEnch, int draw) {
        // 1. Remove the chain curse itself
        CurseHelper.removeCurse(player, chainEnch);

        // 2. Pick and add replacement curses
        for (int i = 0; i < draw; i++) {
            // Stops at the first null, so fewer than draw curses may be added.
            Enchantment chosen = CurseHelper.pickRandomEligibleCurse(player, chainEnch);
            if (chosen == null) break;   // no more eligible curses available
            CurseHelper.addCurse(player, chosen);
        }
    }
}
