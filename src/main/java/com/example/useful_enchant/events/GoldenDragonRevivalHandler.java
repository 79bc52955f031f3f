package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.GoldenEnderDragon;
import com.example.useful_enchant.entities.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Summons the Golden Ender Dragon via a potion-primed egg and lightning ritual.
 *
 * <p>Lifecycle:
 * <ol>
 *   <li>A regeneration and a strength potion, thrown by a player with the Golden Dragon
 *       Summoning enchant in the magic book slot, prime nearby Golden Dragon Eggs.
 *       Whichever lands last triggers the "ready" chime.</li>
 *   <li>Lightning striking a fully primed egg consumes it and starts a countdown bar.
 *       When the countdown ends, a {@link GoldenEnderDragon} spawns above the egg position.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GoldenDragonRevivalHandler {

    /** Lightning must hit within this squared distance of an eligible egg to consume it. */
    private static final double LIGHTNING_HIT_DIST_SQ = 9.0D;

    /** Potions prime golden dragon eggs within this Chebyshev radius of the impact point. */
    private static final int POTION_SCAN_RADIUS = 3;

    /** 2 minutes = 2400 ticks — non-creative delay before the dragon spawns. */
    private static final long DRAGON_DELAY_TICKS          = 2400L;
    /** 10 s = 200 ticks — shorter delay when the priming player was in creative mode. */
    private static final long DRAGON_DELAY_TICKS_CREATIVE = 200L;

    /** How long a potion prime stays valid. */
    private static final long PRIMED_EXPIRY_TICKS = 1200L; // 60 s

    /** NBT marker key for golden dragons. */
    public static final String NBT_GOLDEN_MARKER = "UEGoldenDragon";

    /** Per-dimension map of currently primed eggs. */
    private static final Map<ResourceKey<Level>, Map<BlockPos, GoldenPrimed>> PRIMED_EGGS =
            new ConcurrentHashMap<>();

    /**
     * Ritual-triggered eggs waiting for their summon when the delay elapses, per dimension.
     * The egg block is consumed immediately; the dragon spawns above the same position later.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, PendingDragon>> PENDING_DRAGONS =
            new ConcurrentHashMap<>();

    /** Per dimension → per egg pos, boss bars shown during the summoning countdown.
     *  Created at ritual trigger; updated each server tick; removed when the dragon spawns.
     *  Each bar's player set tracks players within {@link #COUNTDOWN_VISIBLE_RADIUS_SQ}
     *  of the egg. */
    private static final Map<ResourceKey<Level>, Map<BlockPos, ServerBossEvent>> PENDING_BARS =
            new ConcurrentHashMap<>();

    /** Players within this squared-distance radius (96 blocks) of the egg receive the countdown bar. */
    private static final double COUNTDOWN_VISIBLE_RADIUS_SQ = 9216.0D;

    /**
     * Holds an absolute spawn tick instead of a countdown, so the tick handler only compares it
     * with the level's current time. totalDelay is kept so bar progress is remaining / totalDelay;
     * for example, 1200 ticks left of 2400 gives 0.5.
     */
    private static class PendingDragon {
        /** Tick at which the dragon should spawn. */
        final long execAt;
        /** Total delay; bar progress is normalized against this. */
        final long totalDelay;
        PendingDragon(long execAt, long totalDelay) {
            this.execAt = execAt;
            this.totalDelay = totalDelay;
        }
    }

    /**
     * Per-position prime state. {@code regen}/{@code strength} flip the first time the
     * matching potion splashes; {@code expiry} extends with each refresh.
     */
    private static class GoldenPrimed {
        /**
         * Once set, a flag stays true until the whole entry is dropped. A regen potion on an egg
         * already primed with regen only refreshes owner, expiry and creative.
         */
        boolean regen;
        boolean strength;
        /** UUID of the player whose potion primed this egg. */
        java.util.UUID owner;
        /** Game time (ticks) when this entry decays. Refreshed on each potion touch. */
        long expiry;
        /** True when the priming player was in creative mode at impact time. Selects the
         *  shorter {@link #DRAGON_DELAY_TICKS_CREATIVE} delay. Updated on each potion touch. */
        boolean creative;
    }

    @SubscribeEvent
    public static void onPotionImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownPotion potion)) return;
        if (potion.m_9236_().f_46443_) return;
        if (!(potion.m_9236_() instanceof ServerLevel sl)) return;

        ItemStack stack = potion.m_7846_();
        if (!stack.m_150930_(Items.f_42736_)) return;

        Potion type = PotionUtils.m_43579_(stack);
        boolean isRegen    = type == Potions.f_43587_ || type == Potions.f_43588_ || type == Potions.f_43589_;
        boolean isStrength = type == Potions.f_43590_  || type == Potions.f_43591_  || type == Potions.f_43592_;
        if (!isRegen && !isStrength) return;

        UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] Potion impact: type={}, isRegen={}, isStrength={}, owner={}",
                type, isRegen, isStrength, potion.m_19749_() == null ? "null" : potion.m_19749_().getClass().getSimpleName());

        if (!(potion.m_19749_() instanceof Player player)) {
            UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] potion owner is not a player — skip");
            return;
        }
        if (!EnchantConfig.isEnabled(ModEnchantments.GOLDEN_DRAGON_SUMMONING)) {
            UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] GOLDEN_DRAGON_SUMMONING enchant config disabled");
            return;
        }
        // Requires the enchant in the player's magic book slot.
        int playerLevel = EffectiveEnchant.getBookLevel(player, ModEnchantments.GOLDEN_DRAGON_SUMMONING.get());
        if (playerLevel <= 0) {
            UsefulEnchantMod.LOGGER.info(
                    "[GoldenDragonRevival] player {} lacks GOLDEN_DRAGON_SUMMONING enchant in magic book slot (effective level = {})",
                    player.m_7755_().getString(), playerLevel);
            return;
        }

        // Prime every golden dragon egg within POTION_SCAN_RADIUS of the impact point.
        Vec3 impact = potion.m_20182_();
        Map<BlockPos, GoldenPrimed> map = PRIMED_EGGS.computeIfAbsent(sl.m_46472_(), k -> new ConcurrentHashMap<>());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Math.floor before the int cast makes negative coordinates pick the right block. For
        // example, -0.5 floors to -1, while a plain cast would truncate to 0.
        int cx = (int) Math.floor(impact.f_82479_);
        int cy = (int) Math.floor(impact.f_82480_);
        int cz = (int) Math.floor(impact.f_82481_);
        long now = sl.m_46467_();
        UsefulEnchantMod.LOGGER.info(
                "[GoldenDragonRevival] scanning ({},{},{}) ±{} for golden dragon egg", cx, cy, cz, POTION_SCAN_RADIUS);
        int eggsFound = 0;
        // Scans a 7×7×7 cube (343 positions) centred on the impact block. A single splash primes
        // every egg inside it.
        for (int dx = -POTION_SCAN_RADIUS; dx <= POTION_SCAN_RADIUS; dx++) {
            for (int dy = -POTION_SCAN_RADIUS; dy <= POTION_SCAN_RADIUS; dy++) {
                for (int dz = -POTION_SCAN_RADIUS; dz <= POTION_SCAN_RADIUS; dz++) {
                    cursor.m_122178_(cx + dx, cy + dy, cz + dz);
                    if (!sl.m_8055_(cursor).m_60713_(ModBlocks.GOLDEN_DRAGON_EGG.get())) continue;
                    eggsFound++;
                    // The key must not be the reused cursor, which moves on the next iteration.
                    BlockPos eggPos = cursor.m_7949_();
                    GoldenPrimed gp = map.computeIfAbsent(eggPos, k -> new GoldenPrimed());
                    // Captured before the flags change, so the chime only plays on the transition
                    // to ready. Later potions on a ready egg only extend its expiry.
                    boolean wasReady = gp.regen && gp.strength;
                    // Two-bucket prime: set the matching flag and refresh the owner binding.
                    if (isRegen) gp.regen = true;
                    if (isStrength) gp.strength = true;
                    gp.owner = player.m_20148_();
                    // Every touch resets the window. Regen at tick t and strength at t+1100 keeps
                    // the egg valid until t+2300.
                    gp.expiry = now + PRIMED_EXPIRY_TICKS;
                    // The latest priming player's game mode selects the delay.
                    gp.creative = player.m_150110_().f_35937_;
                    boolean isReady = gp.regen && gp.strength;
                    if (!wasReady && isReady) {
                        // "Ready" chime once both potions have primed the egg.
                        sl.m_5594_(null, eggPos, SoundEvents.f_12616_, SoundSource.HOSTILE, 1.5F, 1.0F);
                    }
                    UsefulEnchantMod.LOGGER.info(
                            "[GoldenDragonRevival] primed egg {} — regen={}, strength={}, ready={}",
                            eggPos, gp.regen, gp.strength, isReady);
                }
            }
        }
        UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] scan complete — eggsFound={}", eggsFound);
    }

    @SubscribeEvent
    public static void onLightningSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LightningBolt bolt)) return;
        if (event.getLevel().f_46443_) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        // Any lightning in the dimension is tested against every primed egg there. The
        // per-dimension map may exist but be empty after the sweep.
        Map<BlockPos, GoldenPrimed> primed = PRIMED_EGGS.get(sl.m_46472_());
        if (primed == null || primed.isEmpty()) {
            UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] lightning at {} — no primed eggs in dim {}",
                    bolt.m_20182_(), sl.m_46472_().m_135782_());
            return;
        }

        Vec3 lp = bolt.m_20182_();
        long now = sl.m_46467_();
        UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] lightning at {} — checking {} primed eggs",
                lp, primed.size());

        // Collect every ready, unexpired egg within LIGHTNING_HIT_DIST_SQ of the strike;
        // a single strike can trigger several eggs.
        List<BlockPos> hit = new ArrayList<>();
        for (Map.Entry<BlockPos, GoldenPrimed> e : primed.entrySet()) {
            GoldenPrimed gp = e.getValue();
            BlockPos pos = e.getKey();
            // Distance is measured to the block centre. distSq <= 9 means the strike landed within
            // 3 blocks of it.
            double dx = pos.m_123341_() + 0.5D - lp.f_82479_;
            double dy = pos.m_123342_() + 0.5D - lp.f_82480_;
            double dz = pos.m_123343_() + 0.5D - lp.f_82481_;
            double distSq = dx * dx + dy * dy + dz * dz;
            UsefulEnchantMod.LOGGER.info(
                    "[GoldenDragonRevival]   egg {} regen={} strength={} expiry={} now={} dist²={} blockMatch={}",
                    pos, gp.regen, gp.strength, gp.expiry, now, distSq,
                    sl.m_8055_(pos).m_60713_(ModBlocks.GOLDEN_DRAGON_EGG.get()));
            if (!(gp.regen && gp.strength)) continue;
            // At exactly the expiry tick the egg is still accepted here. The end-of-tick sweep
            // drops it at that same tick.
            if (now > gp.expiry) continue;
            if (distSq > LIGHTNING_HIT_DIST_SQ) continue;
            // Re-checks the block because the egg can be broken after priming and before the next
            // sweep.
            if (!sl.m_8055_(pos).m_60713_(ModBlocks.GOLDEN_DRAGON_EGG.get())) continue;
            hit.add(pos);
        }
        if (hit.isEmpty()) {
            UsefulEnchantMod.LOGGER.info(
                    "[GoldenDragonRevival] no primed eggs in lightning range — ritual not triggered");
            return;
        }

        // Consume every hit egg and queue its dragon after the delay (2 min non-creative,
        // 10 s creative), shown by a countdown bar.
        Map<BlockPos, PendingDragon> pending = PENDING_DRAGONS.computeIfAbsent(
                sl.m_46472_(), k -> new ConcurrentHashMap<>());
        Map<BlockPos, ServerBossEvent> bars = PENDING_BARS.computeIfAbsent(
                sl.m_46472_(), k -> new ConcurrentHashMap<>());
        // Eggs are removed from primed only after the loop above has finished walking it.
        for (BlockPos eggPos : hit) {
            GoldenPrimed gp = primed.get(eggPos);
            // Delay is chosen by the game mode recorded at priming.
            boolean creative = gp != null && gp.creative;
            long delay = creative ? DRAGON_DELAY_TICKS_CREATIVE : DRAGON_DELAY_TICKS;
            // The prime is dropped before the block is removed, so the egg cannot trigger a second
            // ritual.
            primed.remove(eggPos);
            sl.m_5594_(null, eggPos, SoundEvents.f_12616_, SoundSource.HOSTILE, 2.0F, 1.0F);
            // Remove the egg block.
            sl.m_7471_(eggPos, false);
            long execAt = now + delay;
            pending.put(eggPos, new PendingDragon(execAt, delay));

            // Countdown bar; players are added and removed in updateBarPlayers.
            ServerBossEvent bar = new ServerBossEvent(
                    formatCountdownName(delay),
                    BossEvent.BossBarColor.YELLOW,
                    BossEvent.BossBarOverlay.PROGRESS);
            // The bar starts full; the tick handler shrinks it toward 0 as execAt approaches.
            bar.m_142711_(1.0f);
            bars.put(eggPos, bar);

            UsefulEnchantMod.LOGGER.info(
                    "[GoldenDragonRevival] Egg consumed at {} (dim={}, creative={}), dragon scheduled for tick {} (now={}, delay={}t)",
                    eggPos, sl.m_46472_().m_135782_(), creative, execAt, now, delay);
        }
    }

    /** Format a remaining-tick duration as "m:ss" text for the bar's name. Rounds down to
     *  the nearest second. */
    private static Component formatCountdownName(long remainingTicks) {
        // Negative input clamps to 0. Examples: 2400 ticks gives 120 s, shown as "2:00"; 199 ticks
        // gives 9 s, shown as "0:09".
        long secs = Math.max(0L, remainingTicks) / 20L;
        long m = secs / 60L;
        long s = secs % 60L;
        // Zero-pad seconds so the string width stays fixed.
        String text = String.format("%d:%02d", m, s);
        return Component.m_237110_("event.useful_enchant.golden_dragon_countdown", text);
    }

    /**
     * Once per server tick (after world processing): sweep each level for (a) dragons whose
     * scheduled spawn time just arrived and (b) primed eggs whose {@link GoldenPrimed#expiry}
     * has passed without a trigger.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires for both START and END. Filtering to END handles each tick once.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        for (ServerLevel sl : server.m_129785_()) {
            ResourceKey<Level> dim = sl.m_46472_();
            long now = sl.m_46467_();

            // (b) Drop primed eggs that expired, are unloaded, or are no longer golden eggs.
            Map<BlockPos, GoldenPrimed> primed = PRIMED_EGGS.get(dim);
            if (primed != null) {
                // The load check comes first, so block state is only read for loaded positions.
                // Unloaded eggs lose their prime.
                primed.entrySet().removeIf(entry ->
                        now >= entry.getValue().expiry
                                || !sl.m_46749_(entry.getKey())
                                || !sl.m_8055_(entry.getKey()).m_60713_(ModBlocks.GOLDEN_DRAGON_EGG.get()));
            }

            // (a) Spawn any pending dragon whose countdown has elapsed, and push the current
            // remaining-time fraction to every pending bar in this dim.
            Map<BlockPos, PendingDragon> pending = PENDING_DRAGONS.get(dim);
            Map<BlockPos, ServerBossEvent> bars = PENDING_BARS.get(dim);
            if (pending != null) {
                // An explicit iterator lets a due entry be removed while walking the map.
                java.util.Iterator<Map.Entry<BlockPos, PendingDragon>> it = pending.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<BlockPos, PendingDragon> e = it.next();
                    BlockPos eggPos = e.getKey();
                    PendingDragon pd = e.getValue();
                    long execAt = pd.execAt;
                    ServerBossEvent bar = bars == null ? null : bars.get(eggPos);
                    // The bar is cleared and the entry removed even when spawnGoldenDragon aborts,
                    // so a disabled or failed spawn is not retried.
                    if (now >= execAt) {
                        if (bar != null) bar.m_7706_(); // remove all players
                        if (bars != null) bars.remove(eggPos);
                        spawnGoldenDragon(sl, eggPos);
                        it.remove();
                    } else if (bar != null) {
                        long remaining = execAt - now;
                        // Clamped to [0,1]. For example, 600 ticks left of 2400 gives 0.25.
                        bar.m_142711_(Math.max(0.0f, Math.min(1.0f, (float) remaining / pd.totalDelay)));
                        // Throttled title refresh — the displayed seconds-digit only changes
                        // once per second.
                        if (now % 20L == 0L) {
                            bar.m_6456_(formatCountdownName(remaining));
                        }
                        // Viewers are only re-evaluated while counting down. Once the dragon
                        // spawns, the bar is emptied instead.
                        updateBarPlayers(sl, eggPos, bar);
                    }
                }
            }
        }
    }

    /**
     * Add players in range of the egg to the bar and remove the bar from players who walked
     * too far. Distance uses {@link #COUNTDOWN_VISIBLE_RADIUS_SQ}.
     */
    private static void updateBarPlayers(ServerLevel sl, BlockPos eggPos, ServerBossEvent bar) {
        double cx = eggPos.m_123341_() + 0.5D;
        double cy = eggPos.m_123342_() + 0.5D;
        double cz = eggPos.m_123343_() + 0.5D;
        // A snapshot, so adding or removing players on the bar inside the loop does not disturb
        // this set. Whatever remains afterwards was not found among this level's players.
        Set<ServerPlayer> currentlyOn = new HashSet<>(bar.m_8324_());
        for (ServerPlayer p : sl.m_6907_()) {
            double dx = p.m_20185_() - cx;
            double dy = p.m_20186_() - cy;
            double dz = p.m_20189_() - cz;
            double dSq = dx * dx + dy * dy + dz * dz;
            // 9216 = 96², a 96-block sphere around the egg centre.
            boolean inRange = dSq <= COUNTDOWN_VISIBLE_RADIUS_SQ;
            boolean alreadyOn = currentlyOn.contains(p);
            if (inRange && !alreadyOn) {
                bar.m_6543_(p);
            } else if (!inRange && alreadyOn) {
                bar.m_6539_(p);
            }
            currentlyOn.remove(p);
        }
        // Players still listed are no longer in this level.
        for (ServerPlayer p : currentlyOn) {
            bar.m_6539_(p);
        }
    }

    /** Drop all per-world ritual state when the server stops so it cannot leak into another world. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Players are removed from every bar before the maps are cleared, so no viewer keeps a bar
        // the server no longer updates.
        for (Map<BlockPos, ServerBossEvent> bars : PENDING_BARS.values()) {
            for (ServerBossEvent bar : bars.values()) bar.m_7706_();
        }
        PENDING_BARS.clear();
        PENDING_DRAGONS.clear();
        PRIMED_EGGS.clear();
    }

    private static void spawnGoldenDragon(ServerLevel sl, BlockPos eggPos) {
        UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] spawnGoldenDragon called: eggPos={}, dim={}, gameTime={}",
                eggPos, sl.m_46472_().m_135782_(), sl.m_46467_());
        // Config gate: operators may disable the actual spawn; the egg is already consumed.
        if (!EnchantConfig.isGoldenDragonSpawnEnabled()) {
            UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] Spawn aborted by config (golden_dragon_spawn_enabled = false)");
            return;
        }
        EntityType<? extends GoldenEnderDragon> type = ModEntities.GOLDEN_ENDER_DRAGON.get();
        GoldenEnderDragon dragon = type.m_20615_(sl);
        if (dragon == null) {
            UsefulEnchantMod.LOGGER.warn("[GoldenDragonRevival] EntityType.create returned null — dragon not spawned");
            return;
        }
        // Aims for egg Y + 100 capped at 180, never less than egg Y + 30, and never above
        // sl.m_151558_() - 16. Egg at 64 gives 164; egg at 170 gives 200, unless that limit is
        // lower.
        int targetY = Math.min(sl.m_151558_() - 16, Math.max(eggPos.m_123342_() + 30, Math.min(eggPos.m_123342_() + 100, 180)));
        double sx = eggPos.m_123341_() + 0.5;
        double sy = targetY;
        double sz = eggPos.m_123343_() + 0.5;
        dragon.m_7678_(sx, sy, sz, 0.0f, 0.0f);
        dragon.m_31157_().m_31416_(net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31377_);

        // Set the summon origin before adding the dragon to the level.
        dragon.setSummonOrigin(new net.minecraft.world.phys.Vec3(sx, sy, sz));

        // Enhanced Dragon: the highest ENHANCED_DRAGON book level among nearby non-creative,
        // non-spectator players boosts the dragon's max HP. Applied before addFreshEntity.
        int boost = 0;
        for (ServerPlayer p : sl.m_6907_()) {
            // Range is measured from 50 blocks below the spawn point, not from the dragon or the
            // egg.
            if (p.m_20275_(sx, sy - 50, sz) > 9216.0) continue;   // 96 blocks (squared)
            if (p.m_7500_() || p.m_5833_()) continue;             // spectator/creative skip
            // Config gate — a disabled enchant contributes nothing to the dragon's HP.
            if (!EnchantConfig.isEnabled(ModEnchantments.ENHANCED_DRAGON)) break;
            int lvl = EffectiveEnchant.getBookLevel(p, ModEnchantments.ENHANCED_DRAGON.get());
            if (lvl > boost) boost = lvl;
        }

        if (boost > 0) {
            // Max HP = 2600 × 1.7 × level + 10000.
            double hpMult = boost * 1.7;
            double newMax = 2600.0 * hpMult + 10_000.0;
            dragon.m_21051_(Attributes.f_22276_).m_22100_(newMax);
            // Health is raised together with the max, so the dragon enters the world at full HP.
            dragon.m_21153_((float) newMax);
            // Store the boost level on the dragon's persistent data.
            dragon.getPersistentData().m_128405_("UEGoldenDragonBoost", boost);
            UsefulEnchantMod.LOGGER.info(
                "[GoldenDragonRevival] Enhanced Dragon Lv {} applied: HP {} -> {}",
                boost, 12600, newMax);
        }

        // Add the entity to the level. Returning true means it landed in the world.
        boolean added = sl.m_7967_(dragon);
        UsefulEnchantMod.LOGGER.info("[GoldenDragonRevival] addFreshEntity returned {} for dragon at ({}, {}, {}); HP={}, isAlive={}, isRemoved={}",
                added, sx, sy, sz, dragon.m_21223_(), dragon.m_6084_(), dragon.m_213877_());

        // Explosion at the egg position as the dragon appears.
        sl.m_254849_(null, eggPos.m_123341_() + 0.5D, eggPos.m_123342_() + 0.5D,
                eggPos.m_123343_() + 0.5D, 8.0f, Level.ExplosionInteraction.MOB);
    }
}
