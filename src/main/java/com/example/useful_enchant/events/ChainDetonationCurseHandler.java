package com.example.useful_enchant.events;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerExtraInventory;
import com.example.useful_enchant.capability.PlayerExtraInventoryAttachment;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chain Detonation Curse:
 * <p>
 * - On explosion damage, scan inventory for explosive stacks. If found,
 *   consume them all and start a chain of explosions at the player position.
 * - Explosion damage taken within 4 ticks of a trigger is multiplied by 4
 *   (set via LivingHurtEvent).
 * - Cooldown: 20 ticks between triggers (NBT timestamp).
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ChainDetonationCurseHandler {

    /** Per-player trigger cooldown timestamp (game time). */
    private static final String NBT_LAST_TRIGGER = "UEChainDetonLastTrigger";
    public static final String NBT_CHAIN_EXPLOSION = "UEChainDetonExplosion";
    /** Cooldown between triggers in game ticks. */
    private static final int TRIGGER_COOLDOWN_TICKS = 20;
    /** Explosion power per chained detonation. */
    private static final float EXPLOSION_POWER = 4.0f;
    /** Damage multiplier applied to hits that occur right after chain-detonation. */
    private static final float DAMAGE_MULTIPLIER = 4.0f;

    /** Per-player server-side marker set immediately post-trigger so the
     *  hurt-multiplier handler knows this player is currently being chain-exploded.
     *  Value: the tick at which the trigger fired. */
    private static final Map<UUID, Long> PENDING_MARKER = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only explosion damage is relevant.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) return;

        // Checked before config and curse, so any explosion hit inside the window is multiplied,
        // including hits from the chain itself, and a marked player cannot start a new chain. With
        // the marker at tick 100, a hit at tick 104 is neither multiplied nor able to trigger,
        // since cleanup keeps the entry until tick 105.
        if (PENDING_MARKER.containsKey(player.m_20148_())) {
            long marker = PENDING_MARKER.get(player.m_20148_());
            // Window covers differences 0 to 3; a hit of 5 at difference 2 becomes 20.
            if (player.m_9236_().m_46467_() - marker < 4) {  // within 4 ticks of our trigger
                event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
            }
            return;
        }

        if (!EnchantConfig.isEnabled(ModEnchantments.CHAIN_DETONATION_CURSE)) return;
        if (!CurseHelper.has(player, ModEnchantments.CHAIN_DETONATION_CURSE.get())) return;

        // Cooldown.
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(NBT_LAST_TRIGGER);
        // With last at 100, a trigger is allowed again from tick 120.
        if (now - last < TRIGGER_COOLDOWN_TICKS) return;

        // Scan inventory for explosives — consume them all if found.
        int detonableStacks = consumeDetonableStacks(player);
        // The cooldown is only stamped when something was consumed, so explosions while carrying
        // no explosives never start it.
        if (detonableStacks <= 0) return;

        // Mark + trigger.
        player.getPersistentData().m_128356_(NBT_LAST_TRIGGER, now);
        // Counts stacks, not items: one stack of 64 gives one explosion; three or more stacks give
        // 3 to 7.
        int explosionCount;
        if (detonableStacks == 1) explosionCount = 1;
        else if (detonableStacks == 2) explosionCount = 2;
        else explosionCount = 3 + player.m_217043_().m_188503_(5); // 3..7
        triggerChainDetonation(player, explosionCount);
    }

    /** Remove every detonable stack from the player's inventory and
     *  extra inventory. Returns the number of stacks removed. The caller uses
     *  this count to decide how many explosions to fire. */
    private static int consumeDetonableStacks(Player player) {
        // Whole stacks are removed whatever their size, from the main inventory and, when present,
        // the extra inventory.
        int removed = 0;
        Container inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (isDetonable(stack)) {
                inv.m_6836_(i, ItemStack.f_41583_);
                removed++;
            }
        }
        PlayerExtraInventory extra = PlayerExtraInventoryAttachment.getInventory(player);
        if (extra != null) {
            for (int i = 0; i < extra.m_6643_(); i++) {
                ItemStack stack = extra.m_8020_(i);
                if (isDetonable(stack)) {
                    extra.m_6836_(i, ItemStack.f_41583_);
                    removed++;
                }
            }
        }
        return removed;
    }

    /**
     * Empty stacks never count; the rocket bundle counts only while its registry entry is
     * non-null.
     */
    private static boolean isDetonable(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_150930_(Items.f_41996_)) return true;
        if (stack.m_150930_(Items.f_42688_)) return true;
        if (ModBlocks.ROCKET_BUNDLE_ITEM != null
                && stack.m_150930_(ModBlocks.ROCKET_BUNDLE_ITEM.get())) return true;
        return false;
    }

    /** Fire N spaced explosions centered on the player. */
    private static void triggerChainDetonation(Player player, int count) {
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        BlockPos pos = player.m_20183_();
        sl.m_5594_(null, pos, SoundEvents.f_12512_, SoundSource.PLAYERS, 1.5f, 0.9f);
        // Mark the player so onPlayerHurt picks up the 4× multiplier.
        PENDING_MARKER.put(player.m_20148_(), sl.m_46467_());
        // The marker is stored before this loop so hits from these explosions fall inside the
        // multiplier window.
        for (int i = 0; i < count; i++) {
            // slight jitter so multiple explosions don't exactly overlap
            double dx = (player.m_217043_().m_188500_() - 0.5) * 1.5;
            double dy = player.m_217043_().m_188500_() * 0.5;
            double dz = (player.m_217043_().m_188500_() - 0.5) * 1.5;
            sl.m_255391_(player, player.m_20185_() + dx, player.m_20186_() + dy, player.m_20189_() + dz,
                    EXPLOSION_POWER, /*createFire*/ true, Level.ExplosionInteraction.TNT);
        }
    }

    /** Drop PENDING_MARKER entries after the hurt-window has passed. */
    @SubscribeEvent
    public static void cleanupTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (PENDING_MARKER.isEmpty()) return;
        long now = event.getServer().m_129783_().m_46467_();
        // An entry stamped at tick 100 survives until the end of tick 105, outlasting the
        // multiplier window by design of the > 4 test.
        PENDING_MARKER.entrySet().removeIf(e -> now - e.getValue() > 4);
    }
}
