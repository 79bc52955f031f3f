package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dragon Imitation enchantment.
 *
 * <p>Every {@value #CHECK_INTERVAL_TICKS} ticks, a server-tick scan looks for
 * {@link EndCrystal} entities within {@value #RANGE} blocks of each player with the
 * {@link ModEnchantments#DRAGON_IMITATION Dragon Imitation} enchantment:</p>
 * <ol>
 *   <li><b>Healing</b> — the player receives {@code Regeneration} for
 *       at least {@value #EFFECT_DURATION_TICKS} ticks with amplifier
 *       {@code enchantLevel + crystalCount - 1}, where the crystal count is capped at
 *       {@link #MAX_STACKED_CRYSTALS}.</li>
 *   <li><b>Beams</b> — the nearest crystals (up to {@link #MAX_STACKED_CRYSTALS}) have
 *       their beam target set to the player's feet position and are marked with the
 *       NBT flag {@code UEDragonImitationOverride}.</li>
 *   <li><b>Beam cleanup</b> — overridden crystals that were not claimed by any player in
 *       the current cycle have their beam target cleared and the flag removed.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class DragonImitationHandler {

    // =========================================================================
    // Tuning constants
    // =========================================================================

    /** Maximum range (blocks) within which End Crystals are detected and manipulated. */
    public static final double RANGE = 32.0;
    /**
     * Squared distances are compared so no square root is needed. The cube search box below is
     * trimmed to a 32-block sphere by this test.
     */
    private static final double RANGE_SQ = RANGE * RANGE;

    /**
     * Maximum number of crystals that stack Regeneration and have their beams
     * pointed at the player.
     */
    public static final int MAX_STACKED_CRYSTALS = 4;

    /** Evaluation interval in ticks (half a second). */
    public static final int CHECK_INTERVAL_TICKS = 10;

    /** Minimum duration of the granted Regeneration effect, in ticks. */
    public static final int EFFECT_DURATION_TICKS = 40;

    // =========================================================================
    // Per-level AOE tick handler
    // =========================================================================

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;
        // Uses each level's own time, so the check runs on every tick divisible by 10 in that
        // level.
        if (serverLevel.m_46467_() % CHECK_INTERVAL_TICKS != 0) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.DRAGON_IMITATION)) return;

        // Track which crystals are claimed this tick so we can clean up unclaimed ones after.
        Set<UUID> healingThisTick = new HashSet<>();

        for (net.minecraft.world.entity.player.Player player : serverLevel.m_6907_()) {
            if (player.m_5833_()) continue;

            int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.DRAGON_IMITATION.get());
            if (level <= 0) continue;

            // Range check — collect nearby crystals sorted by distance to the player
            AABB box = player.m_20191_().m_82400_(RANGE);
            // Crystals already removed are filtered out here, so the list holds only live crystals
            // inside the sphere.
            List<EndCrystal> crystals = serverLevel.m_6443_(
                    EndCrystal.class, box,
                    crystal -> !crystal.m_213877_() && crystal.m_20280_(player) <= RANGE_SQ
            );
            if (crystals.isEmpty()) continue;

            crystals.sort(Comparator.comparingDouble(crystal -> crystal.m_20280_(player)));

            // Up to N of the nearest crystals count towards the Regeneration amplifier
            int activeCount = Math.min(MAX_STACKED_CRYSTALS, crystals.size());
            // activeCount is at least 1 here. Example: enchant level 2 with 3 crystals gives
            // amplifier 4; with 6 crystals it is capped at 4, giving 5.
            int amp = level + activeCount - 1; // base amp 'level'... + 1 per extra stacked crystal
            var current = player.m_21124_(MobEffects.f_19605_);
            // The effect is reapplied only when it is missing, has a different amplifier, or has
            // 10 ticks or fewer left. Since the next check is 10 ticks away, it never lapses and
            // is not reset on every cycle.
            if (current == null || current.m_19564_() != amp || current.m_19557_() <= CHECK_INTERVAL_TICKS) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19605_, regenDuration(amp), amp, false, false, true));
            }


            // Target: the player's feet block
            BlockPos targetPos = player.m_20183_();

            // Point the beams of the nearest N crystals at the player and mark them as overridden.
            for (int i = 0; i < activeCount; i++) {
                EndCrystal c = crystals.get(i);
                // Crystals are not claimed exclusively. When two players share a crystal, the
                // player processed later in this loop decides where its beam points.
                c.m_31052_(targetPos);
                c.getPersistentData().m_128379_("UEDragonImitationOverride", true);
                // Track the overridden crystal so it can be released later.
                ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS.add(c.m_20148_());
                // A crystal claimed by any player this cycle is protected from the release pass
                // below.
                healingThisTick.add(c.m_20148_());
            }
        }

        // Release crystals that were overridden earlier but were not claimed by any
        // player this cycle.
        if (!ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS.isEmpty()) {
            // The loop iterates over a copy because entries are removed from the registry set
            // inside it.
            for (UUID id : new ArrayList<>(ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS)) {
                if (healingThisTick.contains(id)) continue; // still healing — leave it
                var e = serverLevel.m_8791_(id);
                // An ID not found in this level may belong to another level, so it is left for
                // that level's own tick to release.
                if (e == null) continue; // not in this level; keep tracking it
                if (e instanceof EndCrystal c && !c.m_213877_()) {
                    if (!c.getPersistentData().m_128471_("UEDragonImitationOverride")) {
                        // Override flag already gone — only stop tracking
                        ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS.remove(id);
                        continue;
                    }
                    c.m_31052_(null);
                    c.getPersistentData().m_128473_("UEDragonImitationOverride");
                    ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS.remove(id);
                } else {
                    // Entity removed — stop tracking
                    ActiveEntityRegistry.ACTIVE_OVERRIDE_BEAM_CRYSTALS.remove(id);
                }
            }
        }
    }

    /** Smallest duration of at least EFFECT_DURATION_TICKS that lands on a Regeneration heal tick. */
    private static int regenDuration(int amp) {
        // Never returns less than 40. The loop ends only once the check accepts some duration at
        // or above that.
        int d = EFFECT_DURATION_TICKS;
        while (!MobEffects.f_19605_.m_6584_(d, amp)) d++;
        return d;
    }

}
