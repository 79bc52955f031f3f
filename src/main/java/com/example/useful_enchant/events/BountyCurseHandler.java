/*
 * Watches each player for the bounty curse and acts on it at two points. A tick check compares
 * whether the curse is active with a boolean kept in the player's persistent data, and sends one
 * gold server-wide message when the curse appears and one when it goes away. When a cursed player
 * dies, the death handler drops the whole inventory and the magic book slot, gives a player killer
 * one diamond and 28 emeralds, adds up to five more random curses, then removes the bounty curse.
 * Both handlers go through isBountyActive, so a missing registration or a disabled config turns
 * everything off.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Bounty Curse: broadcasts when a player puts the curse on, and
 * resolves the death-reward/penalty when they die.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class BountyCurseHandler {

    private BountyCurseHandler() {}

    /**
     * Persistent-data key that records whether the placed message was sent, so messages go out
     * only when the state changes and not on every check.
     */
    private static final String NBT_ANNOUNCED = "UEBountyAnnounced";
    /**
     * Upper bound only: the loop stops early once no eligible curse is left.
     */
    private static final int EXTRA_CURSES_ON_DEATH = 5;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END-phase filter makes the check run once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        // Runs only when f_19797_ is a multiple of 20 (0, 20, 40...), so a change can go
        // unannounced for up to 19 ticks.
        if (event.player.f_19797_ % 20 != 0) return;
        Player player = event.player;
        boolean active = isBountyActive(player);
        boolean announced = player.getPersistentData().m_128471_(NBT_ANNOUNCED);
        // The flag changes only together with a message. Example: the curse is added, so the next
        // check sends the placed message and sets true; while it stays on, nothing is sent; once
        // it is removed, the lifted message is sent and the flag is set back to false.
        if (active && !announced) {
            broadcastBountyPlaced(player);
            player.getPersistentData().m_128379_(NBT_ANNOUNCED, true);
        } else if (!active && announced) {
            broadcastBountyLifted(player);
            player.getPersistentData().m_128379_(NBT_ANNOUNCED, false);
        }
    }

    /**
     * HIGH priority runs this before normal-priority handlers of the same death event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isBountyActive(player)) return;

        // Drop all inventory first.
        forceDropAllItems(player);

        // Reward: find killer.
        Entity killer = event.getSource().m_7639_();
        // A self-kill or a non-player killer gives no reward.
        if (killer instanceof ServerPlayer killerPlayer && killerPlayer != player) {
            grantReward(killerPlayer);
        }

        // Extra penalty.
        for (int i = 0; i < EXTRA_CURSES_ON_DEATH; i++) {
            // Each pass picks a new random curse; null means none is eligible and ends the loop,
            // so fewer than five can be added.
            Enchantment c = CurseHelper.pickRandomEligibleCurse(player, null);
            if (c == null) break;
            CurseHelper.addCurse(player, c);
        }
        // Lift the bounty itself after the effect fires.
        if (ModEnchantments.BOUNTY_CURSE != null) {
            // Removed last, after the extra curses, so that pickRandomEligibleCurse still sees the
            // bounty while the loop runs.
            CurseHelper.removeCurse(player, ModEnchantments.BOUNTY_CURSE.get());
        }
    }

    /**
     * For each non-empty slot, drops a copy and then empties the slot, so each stack leaves once.
     * Then does the same for slot 0 of the magic book handler, calling syncTo only when a book was
     * taken.
     */
    private static void forceDropAllItems(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;
            player.m_7197_(stack.m_41777_(), true, false);
            inv.m_6836_(i, ItemStack.f_41583_);
        }
        IItemHandler h = MagicBookSlot.getHandler(player);
        // If the handler is absent or not modifiable, the book stays where it is.
        if (h instanceof IItemHandlerModifiable mod) {
            ItemStack book = mod.getStackInSlot(0);
            if (!book.m_41619_()) {
                player.m_7197_(book.m_41777_(), true, false);
                mod.setStackInSlot(0, ItemStack.f_41583_);
                MagicBookSlot.syncTo(player);
            }
        }
    }

    /**
     * Each stack for which m_36054_ returns false is passed to m_36176_ instead.
     */
    private static void grantReward(ServerPlayer killer) {
        ItemStack diamond = new ItemStack(Items.f_42415_, 1);
        ItemStack emeralds = new ItemStack(Items.f_42616_, 28);
        if (!killer.m_150109_().m_36054_(diamond)) killer.m_36176_(diamond, false);
        if (!killer.m_150109_().m_36054_(emeralds)) killer.m_36176_(emeralds, false);
    }

    private static boolean isBountyActive(Player player) {
        // The null check comes first, so get() is never called on a missing registration.
        if (ModEnchantments.BOUNTY_CURSE == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.BOUNTY_CURSE)) return false;
        return CurseHelper.has(player, ModEnchantments.BOUNTY_CURSE.get());
    }

    private static void broadcastBountyPlaced(Player player) {
        MinecraftServer server = player.m_20194_();
        // With no server there is no one to send to, so no message goes out.
        if (server == null) return;
        MutableComponent msg = Component.m_237110_("message.useful_enchant.bounty_placed", new Object[]{player.m_5446_()})
                .m_130940_(ChatFormatting.GOLD);
        server.m_6846_().m_240416_(msg, false);
    }

    private static void broadcastBountyLifted(Player player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        MutableComponent msg = Component.m_237110_("message.useful_enchant.bounty_lifted", new Object[]{player.m_5446_()})
                .m_130940_(ChatFormatting.GOLD);
        server.m_6846_().m_240416_(msg, false);
    }
}
