package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Nether Warden curse: periodic spawning of vanilla Wardens in the Nether.
 *
 * <p>Every 10 minutes, the player rolls against {@link #SPAWN_CHANCE} to spawn a
 * vanilla Warden near them in the Nether dimension.</p>
 *
 * <p><b>Warden modifications:</b></p>
 * <ul>
 *   <li>Damage immunity: selected damage types are cancelled unconditionally</li>
 * </ul>
 *
 * <p>Uses NBT marker {@code "UENetherWarden"} on spawned Wardens to identify them
 * for immunity handling.</p>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class NetherWardenCurseHandler {

    /** NBT key applied to every Warden spawned by this handler, so the damage
     *  handler can identify them and grant damage immunity. */
    public static final String NBT_MARKER = "UENetherWarden";

    /** NBT key storing the last time (ms) we rolled for this player. */
    private static final String NBT_LAST_ROLL = "UENetherWardenLastRoll";

    /** Roll every 10 minutes = 600_000 ms. */
    private static final long ROLL_INTERVAL_MS = 10L * 60L * 1000L;

    /** Spawn chance per interval (1.0 = every roll succeeds). */
    private static final float SPAWN_CHANCE = 1f;

    /** First-roll cooldown: when a player first has the curse, wait this long
     *  before the first roll fires, so the curse doesn't feel like it instantly
     *  gives a Warden. Set to 1 minute. */
    private static final long FIRST_ROLL_DELAY_MS = 1L * 60L * 1000L;

    /**
     * Static-only handler.
     */
    private NetherWardenCurseHandler() {}

    // ------------------------------------------------------------------
    // Periodic spawn roll (fires every 600 seconds)
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        // Only check every 20 ticks (1 second) to limit overhead
        if (event.player.f_19797_ % 20 != 0) return;

        Player player = event.player;

        // Must be in The Nether
        if (player.m_9236_().m_46472_() != Level.f_46429_) return;

        // Must have an active (enabled) Nether Warden Curse
        if (!isCurseActive(player)) return;

        if (!(player.m_9236_() instanceof ServerLevel sl)) return;

        CompoundTag data = player.getPersistentData();
        long now = System.currentTimeMillis();
        // 0 means never rolled. It is stored under a "UE" key, so it survives respawn through
        // PlayerNbtCloneHandler.
        long lastRoll = data.m_128454_(NBT_LAST_ROLL);

        // --- First roll: enforce a cooldown after the curse is first detected ---
        if (lastRoll == 0L) {
            // Start the cooldown from NOW, so the first real roll happens after
            // FIRST_ROLL_DELAY_MS from this point.
            data.m_128356_(NBT_LAST_ROLL, now - ROLL_INTERVAL_MS + FIRST_ROLL_DELAY_MS);
            // Stores now - 600,000 + 60,000 = now - 540,000, so the interval check below passes
            // 60,000 ms (1 minute) later.
            return;
        }

        // The gap is wall-clock time, and time spent outside the Nether still counts, so returning
        // after 10 minutes rolls at once. The timestamp is written before the roll, so a failed
        // roll or failed spawn still waits a full interval.
        if (now - lastRoll < ROLL_INTERVAL_MS) return;

        // Update last-roll timestamp
        data.m_128356_(NBT_LAST_ROLL, now);

        // Roll the dice
        if (player.m_217043_().m_188501_() >= SPAWN_CHANCE) {
            UsefulEnchantMod.LOGGER.info("[NetherWarden] roll failed for {} (chance={})",
                    player.m_7755_().getString(), SPAWN_CHANCE);
            return;
        }
        UsefulEnchantMod.LOGGER.info("[NetherWarden] roll PASSED for {} — attempting spawn",
                player.m_7755_().getString());

        // Success! Spawn a Warden near the player
        spawnNetherWarden(sl, player);
    }

    private static void spawnNetherWarden(ServerLevel sl, Player player) {
        // Spawn attempt against a valid nearby floor. Nether floors/ceilings alternate;
        // a random column may land on air (ceiling-in-air) so retry a few times.
        BlockPos spawnPos = findGroundPos(sl, player.m_20183_());
        // Null after 10 attempts; this roll is still spent.
        if (spawnPos == null) {
            UsefulEnchantMod.LOGGER.info("[NetherWarden] findGroundPos returned null — no suitable spawn floor near {}",
                    player.m_20183_());
            return;
        }

        Warden warden = EntityType.f_217015_.m_262451_(sl, null, null, spawnPos, MobSpawnType.TRIGGERED, true, true);
        if (warden == null) {
            UsefulEnchantMod.LOGGER.warn("[NetherWarden] EntityType.WARDEN.create returned null at {}", spawnPos);
            return;
        }

        // Keep the Warden from despawning
        warden.m_21530_();

        // Mark this Warden so our damage handler can identify it
        warden.getPersistentData().m_128379_(NBT_MARKER, true);
        // Added only after marking, so the damage handler sees the marker on the first hurt event.
        // The sound and log below run even when added is false.
        boolean added = sl.m_7967_(warden);

        // Sound effect at the spawn point.
        sl.m_6263_(null, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5,
                SoundEvents.f_215781_, SoundSource.HOSTILE, 5.0f, 1.0f);

        UsefulEnchantMod.LOGGER.info("[NetherWarden] spawned at {} (added={}) for player={} playerPos={}",
                spawnPos, added, player.m_7755_().getString(), player.m_20183_());
    }

    /**
     * Returns a valid "air column directly above a solid block" position within
     * ~8–20 blocks horizontally of {@code center}. Tries up to 10 random
     * columns; each column scans from +10 down to -15 Y for a floor whose two
     * blocks above are air.
     * Returns null if no suitable position found (avoids spawning in invalid state).
     */
    private static BlockPos findGroundPos(ServerLevel sl, BlockPos center) {
        // At most 10 columns × 26 heights, or 260 floor checks per spawn.
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = sl.f_46441_.m_188500_() * Math.PI * 2;
            // The horizontal radius lies in [8, 20); rounding can shift the column by up to half a
            // block on each axis.
            double radius = 8 + sl.f_46441_.m_188500_() * 12;
            int dx = (int) Math.round(Math.cos(angle) * radius);
            int dz = (int) Math.round(Math.sin(angle) * radius);
            BlockPos column = new BlockPos(center.m_123341_() + dx, center.m_123342_(), center.m_123343_() + dz);

            // Scan +10..-15 for a floor whose two above-blocks are both air
            for (int dy = +10; dy >= -15; dy--) {
                // Scans top-down, so the highest matching floor between +10 and -15 wins.
                BlockPos floor = column.m_7918_(0, dy, 0);
                BlockPos above1 = floor.m_7494_();
                BlockPos above2 = above1.m_7494_();
                if (sl.m_8055_(floor).m_280555_()
                        && sl.m_8055_(above1).m_60795_()
                        && sl.m_8055_(above2).m_60795_()) {
                    // The returned position is the lower of the two air blocks, directly above the
                    // floor.
                    return above1;  // spawn one above the floor, in the air pocket
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // Warden damage immunity — handled here via LivingHurtEvent
    // ------------------------------------------------------------------

    /** Returns true if the player has an enabled Nether Warden Curse. */
    private static boolean isCurseActive(Player player) {
        // A null registry object is treated as an inactive curse rather than an error.
        if (ModEnchantments.NETHER_WARDEN_CURSE == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.NETHER_WARDEN_CURSE)) return false;
        return CurseHelper.has(player, ModEnchantments.NETHER_WARDEN_CURSE.get());
    }

    /**
     * Cancels damage for Wardens with our NBT marker when the damage source
     * matches one of the checked damage types or tags.
     * All other damage applies normally.
     */
    @SubscribeEvent
    public static void onNetherWardenDamage(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Warden warden)) return;
        // Only Wardens carrying the marker get immunity; other Wardens take damage normally.
        if (!warden.getPersistentData().m_128471_(NBT_MARKER)) return;

        DamageSource src = event.getSource();
        // The tag or any of the four damage types cancels the whole hit; all other sources apply
        // normally.
        if (src.m_269533_(DamageTypeTags.f_268745_)
         || src.m_276093_(DamageTypes.f_268546_)
         || src.m_276093_(DamageTypes.f_268434_)
         || src.m_276093_(DamageTypes.f_268468_)
         || src.m_276093_(DamageTypes.f_268631_)) {
            event.setCanceled(true);
        }
    }
}
