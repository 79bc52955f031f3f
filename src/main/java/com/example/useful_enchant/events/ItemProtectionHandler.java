package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.item.ItemExpireEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side handler for Item Protection.
 *
 *  - When the player dies, the Item Protection level is snapshotted and the resulting drops are tagged
 *    as protected: they become invulnerable and carry an amount of extra lifetime ticks.
 *  - When a protected item would expire, it is granted its extra lifetime once; the item is then marked
 *    as used so the next expiry removes it normally.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ItemProtectionHandler {

    // NBT keys for protected item entities.
    public static final String NBT_ACTIVE       = "UEItemProtectActive";
    public static final String NBT_EXTRA_TICKS  = "UEItemProtectExtraTicks";
    public static final String NBT_USED         = "UEItemProtectUsed";
    // Snapshot of the player's Item Protection book level, captured during LivingDeathEvent at HIGH priority.
    // Read (and cleared) by the drops handler below.
    private static final String NBT_PLAYER_DEATH_LEVEL = "UEItemProtectDeathLevel";

    /** Item lifetime in ticks before it is cleared, mirroring vanilla (6000 = 5 min). */
    private static final int VANILLA_LIFETIME_TICKS = 6000;

    /** Extra lifetime granted per enchantment level (2400 ticks = 2 min). */
    private static final int TICKS_PER_LEVEL = 2400;

    /**
     * For example, level 3 gives 7200 extra ticks, on top of the 6000 base. Zero or negative
     * levels give none.
     */
    public static int extraTicksFor(int level) {
        if (level <= 0) return 0;
        return level * TICKS_PER_LEVEL;
    }

    /**
     * Tags a single item entity as protected if the player has Item Protection.
     */
    public static void tagIfProtected(Player player, ItemEntity ie) {
        // This reads the player's current level, unlike the death path, which uses the snapshot.
        if (player == null || ie == null) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.ITEM_PROTECTION)) return;

        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.ITEM_PROTECTION.get());
        int extra = extraTicksFor(level);
        if (extra <= 0) return;

        CompoundTag pd = ie.getPersistentData();
        if (pd.m_128471_(NBT_ACTIVE)) return;  // never double-tagged

        pd.m_128379_(NBT_ACTIVE, true);
        pd.m_128405_(NBT_EXTRA_TICKS, extra);
        // Protected items cannot be destroyed by damage.
        ie.m_20331_(true);
    }

    /**
     * Snapshot the dying player's Item Protection book level into NBT so the drops handler can tag the
     * player's drops.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerDeathSnapshotLevel(LivingDeathEvent e) {
        // HIGH priority captures the level before default-priority death handlers run.
        if (!(e.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.ITEM_PROTECTION)) return;
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.ITEM_PROTECTION.get());
        // Nothing is written at level 0. The drops handler then reads an absent key and tags
        // nothing.
        if (level <= 0) return;
        player.getPersistentData().m_128405_(NBT_PLAYER_DEATH_LEVEL, level);
    }

    /**
     * Run once when the player dies. Tag protected drops and clear the level snapshot.
     */
    @SubscribeEvent
    public static void onPlayerDeathDrops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        int level = player.getPersistentData().m_128451_(NBT_PLAYER_DEATH_LEVEL);
        // The snapshot is cleared right after reading so it cannot carry over into a later death.
        player.getPersistentData().m_128473_(NBT_PLAYER_DEATH_LEVEL);
        int extra = extraTicksFor(level);
        if (extra <= 0) return;

        for (ItemEntity ie : e.getDrops()) {
            CompoundTag pd = ie.getPersistentData();
            // Items that are already tagged keep their first extra value.
            if (pd.m_128471_(NBT_ACTIVE)) continue;
            pd.m_128379_(NBT_ACTIVE, true);
            pd.m_128405_(NBT_EXTRA_TICKS, extra);
            ie.m_20331_(true);
        }
    }

    /**
     * Fires when an item's lifetime runs out. A protected item that has not used its extra life yet
     * gets it granted here and the removal is cancelled.
     */
    @SubscribeEvent
    public static void onItemExpire(ItemExpireEvent e) {
        ItemEntity ie = e.getEntity();
        if (ie.m_9236_().f_46443_) return;

        CompoundTag pd = ie.getPersistentData();
        if (!pd.m_128471_(NBT_ACTIVE)) return;
        // Protection is one-shot. A second expiry is not intercepted.
        if (pd.m_128471_(NBT_USED)) return;  // already consumed once: let it expire normally

        int extra = pd.m_128451_(NBT_EXTRA_TICKS);
        if (extra <= 0) return;

        // Consume the single extra life so the next expiry actually removes it.
        pd.m_128379_(NBT_USED, true);

        // The grant is capped at Integer.MAX_VALUE >> 1 = 1073741823 ticks. Normal values such as
        // 7200 pass unchanged.
        int grant = Math.min(extra, Integer.MAX_VALUE >> 1);
        e.setExtraLife(grant);
        // Cancelling keeps the entity in the world, and the extra life extends how long it stays.
        e.setCanceled(true);
    }
}
