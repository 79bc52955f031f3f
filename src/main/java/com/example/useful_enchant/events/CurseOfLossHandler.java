package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In-game effect for the {@link ModEnchantments#CURSE_OF_LOSS Curse of Loss} curse.
 *
 * <p>When a player possessing this curse drops items on death, all dropped
 * {@link ItemEntity} instances have their despawn lifetime set to
 * {@link #LOSS_LIFETIME_TICKS} ticks (3 minutes). Any active {@code UEItemProtect}
 * protection on the item is terminated by clearing its NBT fields and making the
 * entity vulnerable again.</p>
 *
 * <p>Two paths are covered:
 * <ol>
 *   <li>{@link LivingDropsEvent} at {@link EventPriority#LOW} — covers all standard death
 *       drops from a player entity.</li>
 *   <li>{@link #applyToDrop(Player, ItemEntity)} — called directly for a single
 *       item entity.</li>
 * </ol>
 * </p>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CurseOfLossHandler {

    /** Item despawn lifetime imposed by this curse: 3 600 ticks = 3 minutes. */
    private static final int LOSS_LIFETIME_TICKS = 3600;

    // =========================================================================
    // Death-drop path
    // =========================================================================

    /**
     * Shortens the despawn timer of all dropped items when a player with
     * {@link ModEnchantments#CURSE_OF_LOSS Curse of Loss} dies.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onPlayerDeathDrops(LivingDropsEvent event) {
        // LOW priority runs after normal-priority listeners, so it sees the drop list those have
        // already changed.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        // The config switch is checked first; when disabled, even cursed players keep normal drop
        // lifetimes.
        if (!EnchantConfig.isEnabled(ModEnchantments.CURSE_OF_LOSS)) return;
        if (!CurseHelper.has(player, ModEnchantments.CURSE_OF_LOSS.get())) return;

        // Every entity in the drop list is changed, including drops added by earlier listeners.
        for (ItemEntity ie : event.getDrops()) {
            applyLossLifespan(ie);
        }
    }

    // =========================================================================
    // Single-drop path
    // =========================================================================

    /**
     * Applies the loss lifespan to a single drop if {@code player}
     * currently has {@link ModEnchantments#CURSE_OF_LOSS Curse of Loss}.
     *
     * @param player the player whose active curses are checked
     * @param ie     the item entity to potentially mark
     */
    public static void applyToDrop(Player player, ItemEntity ie) {
        if (player == null || ie == null) return;
        if (player.m_9236_().f_46443_) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.CURSE_OF_LOSS)) return;
        if (!CurseHelper.has(player, ModEnchantments.CURSE_OF_LOSS.get())) return;
        applyLossLifespan(ie);
    }

    // =========================================================================
    // Shared helper
    // =========================================================================

    /**
     * Applies the loss lifespan to a single {@link ItemEntity}:
     * <ul>
     *   <li>Sets {@link ItemEntity#lifespan} to {@link #LOSS_LIFETIME_TICKS}.</li>
     *   <li>Clears all {@code UEItemProtect*} NBT keys and makes the entity
     *       vulnerable again.</li>
     * </ul>
     */
    private static void applyLossLifespan(ItemEntity ie) {
        // 3 600 ticks at 20 ticks per second is 180 seconds, whatever lifespan the entity had
        // before.
        ie.lifespan = LOSS_LIFETIME_TICKS;
        // Terminate any running protection window
        CompoundTag persistentData = ie.getPersistentData();
        // The keys are removed rather than zeroed, so a later check finds no protection data at
        // all.
        persistentData.m_128473_("UEItemProtectActive");
        persistentData.m_128473_("UEItemProtectExtraTicks");
        persistentData.m_128473_("UEItemProtectUsed");
        ie.m_20331_(false);
    }
}
