/*
 * Reads and changes a player's curse set, which is stored by enchantment registry id in the
 * PlayerCurses capability. Every mutator refuses to run on the client and returns a neutral value
 * when the capability or the registry id is missing. After a change it pushes the whole serialized
 * capability to that player. Gauge overflow turns into random curses: addToGauge asks
 * pickRandomEligibleCurse for a candidate and passes it through addCurse. addCurse applies the
 * config and curse-resistance checks, starts the chain-curse timers and notifies the player.
 */
package com.example.useful_enchant.capability;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.effects.ModEffects;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SyncPlayerCursesPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Curse mechanics for the cursing system.
 *
 * Adding a curse is skipped while the player has {@link ModEffects#CURSE_RESISTANCE}.
 *
 * Mutations only run server-side; each change syncs to the client via
 * {@link SyncPlayerCursesPacket}.
 */
public final class CurseHelper {

    private CurseHelper() {}

    public static final int NEGATIVE_CHAIN_DRAW = 3;
    /**
     * The delays are wall-clock milliseconds: 12 minutes is 720,000 ms and 18 minutes is 1,080,000
     * ms.
     */
    public static final long NEGATIVE_CHAIN_DELAY_MS = 12L * 60L * 1000L;
    public static final int NEGATIVE_CHAIN_II_DRAW = 5;
    public static final long NEGATIVE_CHAIN_II_DELAY_MS = 18L * 60L * 1000L;

    // --- Lookups ---

    public static PlayerCurses get(Player player) {
        if (player == null) return null;
        // Returns null when the player has no curse capability. Every caller here checks for that
        // before use.
        return player.getCapability(PlayerCursesProvider.CAPABILITY).orElse(null);
    }

    public static boolean has(Player player, Enchantment enchant) {
        if (player == null || enchant == null) return false;
        PlayerCurses c = get(player);
        if (c == null) return false;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchant);
        return id != null && c.has(id);
    }

    public static boolean has(Player player, RegistryObject<? extends Enchantment> ro) {
        if (ro == null || ro.get() == null) return false;
        return has(player, ro.get());
    }

    /**
     * Ids that no longer resolve in the enchantment registry are skipped, so the list can be
     * shorter than the stored set.
     */
    public static List<Enchantment> getActiveCurses(Player player) {
        PlayerCurses c = get(player);
        if (c == null) return List.of();
        List<Enchantment> out = new ArrayList<>();
        for (ResourceLocation id : c.getActiveCurses()) {
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e != null) out.add(e);
        }
        return out;
    }

    // --- Mutators ---

    public static boolean addCurse(Player player, Enchantment enchant) {
        if (player == null || enchant == null || player.m_9236_().f_46443_) return false;
        if (!EnchantConfig.isCurseAppearanceEnabled(enchant)) return false;

        if (ModEffects.CURSE_RESISTANCE.get() != null
                && player.m_21023_(ModEffects.CURSE_RESISTANCE.get())) {
            return false;
        }

        PlayerCurses c = get(player);
        if (c == null) return false;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchant);
        if (id == null) return false;
        // When add reports no change, this returns before setting a timer, notifying or syncing. A
        // repeat add therefore leaves an existing chain expiry untouched.
        boolean added = c.add(id);
        if (!added) return false;

        // Chain curses get an absolute expiry time, which is now plus their delay. Other curses
        // get none.
        if (ModEnchantments.NEGATIVE_CHAIN != null && enchant == ModEnchantments.NEGATIVE_CHAIN.get()) {
            c.setChainExpiry(id, System.currentTimeMillis() + NEGATIVE_CHAIN_DELAY_MS);
        }
        if (ModEnchantments.NEGATIVE_CHAIN_II != null && enchant == ModEnchantments.NEGATIVE_CHAIN_II.get()) {
            c.setChainExpiry(id, System.currentTimeMillis() + NEGATIVE_CHAIN_II_DELAY_MS);
        }

        // The player is notified before the sync, so the message comes first even if the packet
        // cannot be sent.
        notifyAdd(player, enchant);
        sync(player);
        return true;
    }

    public static boolean removeCurse(Player player, Enchantment enchant) {
        if (player == null || enchant == null || player.m_9236_().f_46443_) return false;
        PlayerCurses c = get(player);
        if (c == null) return false;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchant);
        if (id == null) return false;
        boolean removed = c.remove(id);
        // Nothing is sent when the curse was not held.
        if (removed) sync(player);
        return removed;
    }

    /**
     * Removes a randomly-selected half of the player's active curses. Returns the
     * number removed.
     */
    public static int removeRandomHalf(Player player) {
        if (player == null || player.m_9236_().f_46443_) return 0;
        PlayerCurses c = get(player);
        if (c == null) return 0;
        // A fresh Random is made on each call. The count returned comes from the ids that were
        // actually removed.
        List<ResourceLocation> removed = c.removeRandomHalf(new Random());
        if (!removed.isEmpty()) sync(player);
        return removed.size();
    }

    public static int removeAll(Player player) {
        if (player == null || player.m_9236_().f_46443_) return 0;
        PlayerCurses c = get(player);
        if (c == null) {
            UsefulEnchantMod.LOGGER.info("[CurseHelper] removeAll: no PlayerCurses capability (player={} dim={})",
                    player.m_7755_().getString(), player.m_9236_().m_46472_().m_135782_());
            return 0;
        }
        // The count is taken before clearing, because clearAll leaves nothing to measure
        // afterwards.
        int n = c.getActiveCurses().size();
        c.clearAll();
        UsefulEnchantMod.LOGGER.info("[CurseHelper] removeAll cleared {} curses (player={} dim={})",
                n, player.m_7755_().getString(), player.m_9236_().m_46472_().m_135782_());
        sync(player);
        return n;
    }

    public static void addToGauge(Player player, int amount) {
        if (player == null || amount <= 0 || player.m_9236_().f_46443_) return;
        PlayerCurses c = get(player);
        if (c == null) return;
        // The gauge reports how many times it filled during this addition. Each fill tries to add
        // one curse. No self-duplicate is passed, so curses the player already holds are never
        // picked here. addCurse can still refuse a pick, for example under curse resistance, so
        // fewer curses than triggers can result.
        int triggers = c.addToGauge(amount);
        for (int i = 0; i < triggers; i++) {
            Enchantment chosen = pickRandomEligibleCurse(player, null);
            if (chosen != null) addCurse(player, chosen);
        }
        // This syncs even when no trigger fired, so the client's gauge value stays current.
        sync(player);
    }

    // --- Random curse pool ---

    /**
     * Picks a random, eligible curse to receive. Used by {@link #addToGauge}.
     * Eligibility:
     *   - enchant.isCurse()
     *   - enabled in config (for this mod's curses)
     *   - curse-appearance enabled in config
     *   - not already possessed by the player, unless it is the
     *     "self-duplicate" enchant passed in
     *
     * Returns null when no candidate qualifies.
     */
    public static Enchantment pickRandomEligibleCurse(Player player, Enchantment selfDuplicate) {
        PlayerCurses c = get(player);
        if (c == null) return null;
        List<Enchantment> pool = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (e == null) continue;
            if (!e.m_6589_()) continue;
            if (!isCurseEnabled(e)) continue;
            if (!EnchantConfig.isCurseAppearanceEnabled(e)) continue;
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
            if (id == null) continue;
            if (c.has(id)) {
                if (selfDuplicate == null || e != selfDuplicate) continue;  // a held curse stays eligible only as the requested self-duplicate
            }
            pool.add(e);
        }
        if (pool.isEmpty()) return null;
        // Every candidate in the pool has an equal chance of being picked.
        return pool.get(new Random().nextInt(pool.size()));
    }

    /** Curses from other mods are always enabled; this mod's curses follow the config. */
    private static boolean isCurseEnabled(Enchantment e) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
        if (id == null) return false;
        // The namespace decides which check applies. Only ids under this mod's own namespace are
        // looked up in the config, by their path.
        if (!"useful_enchant".equals(id.m_135827_())) return true;
        return EnchantConfig.isEnabled(id.m_135815_());
    }

    // --- Notifications ---

    public static void notifyAdd(Player player, Enchantment enchant) {
        if (!(player instanceof ServerPlayer sp)) return;
        // The curse name is built at level 1, so the message never shows a level number above
        // that.
        Component name = enchant.m_44700_(1);
        sp.m_213846_(Component.m_237110_("message.useful_enchant.curse_applied", name)
                .m_130940_(ChatFormatting.DARK_PURPLE));
        sp.m_9236_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_12554_, SoundSource.PLAYERS, 0.5F, 0.7F);
    }

    // --- Sync ---

    public static void sync(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        PlayerCurses c = get(player);
        if (c == null) return;
        // The packet goes only to this player and carries the full capability NBT, not just the
        // change.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                new SyncPlayerCursesPacket(c.serializeNBT()));
    }
}
