package com.example.useful_enchant.events;

import com.example.useful_enchant.debug.FleetPerfCounters;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatHostileCrewArrow;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-tick AI for HOSTILE armored boats: unowned boats whose passengers
 * include at least one {@link ArmoredBoatHostileCrewHandler#isHostileBoatCrew
 * hostile-pillager crew member}. Boats that belong to a fleet are handed to
 * {@link ArmoredBoatFleetAiHandler}; single boats wander, pick targets, orbit
 * them and fire the cannon, rocket launcher and crew crossbow.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatHostileAiHandler {

    private ArmoredBoatHostileAiHandler() {}

    /** Target scan radius (blocks) around the boat. */
    private static final double DETECTION_RANGE = 64.0;
    /** Optimal contact-range distance; boat orbits around the target at this radius. */
    private static final double COMBAT_ORBIT_RADIUS = 26.0;
    /** Below this contact distance the captain steers away from the target. */
    private static final double COMBAT_MIN_DISTANCE = 22.0;
    /** Above this contact distance the captain steers toward the target. */
    private static final double COMBAT_MAX_DISTANCE = 32.0;
    /** Combat is dropped if the target leaves this radius. */
    private static final double COMBAT_LOSE_RANGE   = 128.0;
    /** Orbit-direction switch window — random in [MIN..MAX). */
    private static final int COMBAT_ORBIT_SWITCH_MIN_TICKS = 100;
    private static final int COMBAT_ORBIT_SWITCH_MAX_TICKS = 200;

    /** Forward probe distance for terrain detection while wandering and in combat. */
    private static final int LAND_SCAN_DISTANCE = 12;
    /** Maximum heading-turn rate (deg/tick) — keeps the captain from snapping. */
    private static final float AI_TURN_RATE_DEG_PER_TICK = 5.0f;
    /** Cooldown (ticks) after a wander heading change (~1.5 s). */
    private static final int AI_SWERVE_COOLDOWN_TICKS = 30;
    /** Probe distance for the stuck check. */
    private static final int LAND_EMERGENCY_DISTANCE = 7;

    // ---- Reverse-and-rotate stuck handling. ----
    /** Blocks to reverse per stuck event. */
    private static final double REVERSE_DISTANCE = 15.0;
    /** Reverse thrust magnitude (blocks/tick). */
    private static final double REVERSE_THRUST = 0.08000000000000002;
    /** Forward speed along the heading below this counts as no progress. */
    private static final double NO_PROGRESS_THRESHOLD_SPEED = 0.05;
    /** Debounce: this many ticks of ≤ threshold forward-progress => stuck. */
    private static final int NO_PROGRESS_TRIGGER_TICKS = 60;

    // ---- Total-stuck forward-retry escalation & teleport fallback. ----
    /** Per-tick movement below this while reversing counts as a reverse stall. */
    private static final double REVERSE_STALL_DISTANCE_PER_TICK = 0.05;
    /** 3 sec stall in reverse -> reverse is failing too. */
    private static final int REVERSE_STALL_TRIGGER_TICKS = 60;
    /** Forward-retry window after a stalled reverse (~6 s). */
    private static final int FORWARD_ATTEMPT_DURATION_TICKS = 120;
    /** Per-tick displacement below this counts toward being totally stuck. */
    private static final double TOTALLY_STUCK_DISTANCE_PER_TICK = 0.02;
    /** 15 sec sustained totally-stuck -> water teleport. */
    private static final int TOTALLY_STUCK_TRIGGER_TICKS = 300;
    /** Maximum search radius (blocks) around the boat for a teleport spot. */
    private static final int TELEPORT_SEARCH_RADIUS = 64;
    /** Open-water half-size — 5x5 area of water with air above. */
    private static final int TELEPORT_OPEN_WATER_HALF = 2;

    // ---- Crew crossbow weapons (close arrow volley + long-range rocket volley). ----
    /** Below this distance the crew fires the close arrow volley, beyond it the long-range rocket volley. */
    private static final double CREW_RANGE_SWAP_THRESHOLD = 14.0;
    /** Ticks between two close volleys. */
    private static final int CREW_CROSSBOW_CLOSE_VOLLEY_INTERVAL_TICKS = 14;
    /** Arrows per close volley. */
    private static final int CREW_CROSSBOW_ARROW_COUNT = 7;
    /** Half angle of the close-volley spread fan (degrees). */
    private static final float CREW_CROSSBOW_SPREAD_DEG = 8.0f;
    /** Burn seconds set on close-volley arrows. */
    private static final int CREW_ARROW_BURN_SECONDS = 5;
    /** Explosion power of close-volley arrows (no terrain destruction). */
    private static final float CREW_ARROW_EXPLOSION_POWER = 1.6f;
    /** Close-volley arrow launch velocity. */
    private static final float CREW_ARROW_VELOCITY = 5.0f;
    /** Ticks between two long-range volleys. */
    private static final int CREW_CROSSBOW_LONG_VOLLEY_INTERVAL_TICKS = 18;
    /** Rockets per long volley. */
    private static final int CREW_LONG_ROCKET_COUNT = 5;
    /** Half angle of the long-volley spread fan (degrees). */
    private static final float CREW_LONG_SPREAD_DEG = 4.0f;
    /** Burn seconds for the rocket. */
    private static final int CREW_ROCKET_BURN_SECONDS = 2;
    /** Rocket launch velocity. */
    private static final float CREW_ROCKET_VELOCITY = 7.0f;
    /** Rocket explosion power — terrain destruction = 0, damage reduced to 25%. */
    private static final float CREW_ROCKET_EXPLOSION_POWER = 3.0f;
    /** Persistent-data flag marking a crew arrow as a long-range rocket. */
    public static final String NBT_ROCKET_MODE = "UEArmoredBoatCrewRocket";
    /** Target-scan interval (ticks), also the line-of-sight cache lifetime. */
    static final int TARGET_SCAN_INTERVAL_TICKS = 10;
    /** Ticks without line of sight before a combat target is dropped. */
    private static final int LOS_BROKEN_DROP_TICKS = 100;

    /** Unowned boat carrying at least one hostile pillager crew member. */
    private static boolean isHostileBoat(ArmoredBoat boat) {
        // An owned boat is never hostile, whatever its crew.
        if (boat.isOwnedBoat()) return false;
        for (Entity p : boat.m_20197_()) {
            if (p instanceof Pillager pl
                    && ArmoredBoatHostileCrewHandler.isHostileBoatCrew(pl)) return true;
        }
        return false;
    }

    // ----------------------------------------------------------------------
    // Per-server-tick driver
    // ----------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        // END phase only, so each level is handled once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        FleetPerfCounters.incServerTick();
        // Iterate a snapshot to avoid ConcurrentModification if any sub-handler
        // mounts / kills the boat mid-tick.
        for (ArmoredBoat boat : new ArrayList<>(ArmoredBoatRegistry.active(sl))) {
            // Dead or sinking boats get no AI, fleet or single.
            if (!boat.m_6084_() || boat.isSinking()) continue;
            if (!isHostileBoat(boat)) continue;
            // Hostile boats belonging to a fleet are driven by the fleet AI handler.
            if (boat.getFleetUuid() != null) {
                ArmoredBoatFleetAiHandler.tickFleet(sl, boat);
            } else {
                tickAi(sl, boat);
            }
        }
    }

    // ------------------------ helper bridges ------------------------
    // Expose shared-static helpers to ArmoredBoatFleetAiHandler.

    static void aimTurretAtExternal(ArmoredBoat boat, LivingEntity target) { aimTurretAt(boat, target); }
    static boolean gunnerSeatAliveExternal(ArmoredBoat boat) { return gunnerSeatAlive(boat); }
    static void tickGunBurstExternal(ServerLevel sl, ArmoredBoat boat) { tickGunBurst(sl, boat); }
    static void tickRocketVolleysExternal(ServerLevel sl, ArmoredBoat boat, LivingEntity t) { tickRocketVolleysNpc(sl, boat, t); }

    static void tickCrewCrossbowVolleysExternal(ServerLevel sl, ArmoredBoat boat, LivingEntity t) {
        tickCrewCrossbowVolleys(sl, boat, t);
    }


    private static void tickAi(ServerLevel sl, ArmoredBoat boat) {
        // Total-stuck teleport watchdog — fires before stuck detection; if it
        // returns true, this tick is done.
        if (tickTotalStuckWatchdog(sl, boat)) return;

        // ---- Tier 1: strategic target (resolved once up-front) ----
        LivingEntity target = resolveCombatTarget(sl, boat);
        // State 0 is wander and 1 is combat. Losing the target in combat drops back to wander with
        // a fresh leg roll.
        if (target == null && boat.hostileAiState == 1) {
            boat.combatTargetUuid = null;
            boat.hostileAiState = 0;
            boat.wanderBlocksRemaining = 0;   // forces a fresh wander roll
        }

        // ---- Tier 2: anti-stuck retry / normal stuck-detection ----
        if (boat.forwardAttemptTicksLeft > 0) {
            // Forward-retry window: skip stuck checks and go straight to tier 3.
            boat.forwardAttemptTicksLeft--;
            // Cleared every retry tick so the slow speed seen during the retry does not trigger
            // reverse the moment the window ends.
            boat.noProgressTicks = 0;
            // The retry window repeats the tier-3 logic so the boat keeps wandering or fighting
            // while stuck checks are paused.
            if (boat.hostileAiState == 0) {
                LivingEntity found = findHostileTargetThrottled(sl, boat);
                if (found != null) {
                    boat.combatTargetUuid = found.m_20148_();
                    boat.losBrokenTicks = 0;
                    boat.hostileAiState = 1;
                    pickInitialOrbitDir(sl, boat);
                    tickCombat(sl, boat, found);
                    return;
                }
                tickWander(sl, boat);
            } else {
                // State 1 with a null target was already reset to 0 above, so target is non-null
                // on this branch.
                tickCombat(sl, boat, target);
            }
            return;
        }
        // While distance remains, reverse takes precedence over stuck detection and steering; the
        // heading is left unchanged.
        if (boat.reverseBlocksRemaining > 0.0) {
            // Reverse mode: stuck checks off (else oscillation). Tier 3 inside.
            boat.noProgressTicks = 0;   // back-thrust wouldn't move it forward
            tickReverse(sl, boat, target);
            // Cascading reverse: just-finished reverse + still stuck => re-enter reverse.
            if (boat.reverseBlocksRemaining <= 0.0 && isStuck(sl, boat)) {
                boat.reverseBlocksRemaining = REVERSE_DISTANCE;
            }
            return;
        }

        boolean fwdBlocked = forwardBlocked(boat);
        // Counts consecutive slow ticks, including turning or starting from rest. At 60 in a row,
        // reverse starts even with no land ahead.
        if (fwdBlocked) boat.noProgressTicks++;
        else boat.noProgressTicks = 0;
        boolean stuck = isStuck(sl, boat);
        boolean noProg = boat.noProgressTicks >= NO_PROGRESS_TRIGGER_TICKS;

        if (!stuck && !noProg) {
            // Tier 3: targeted scan + wander clock (runs only here).
            if (boat.hostileAiState == 0) {
                LivingEntity found = findHostileTargetThrottled(sl, boat);
                if (found != null) {
                    boat.combatTargetUuid = found.m_20148_();
                    boat.losBrokenTicks = 0;
                    boat.hostileAiState = 1;
                    pickInitialOrbitDir(sl, boat);
                    tickCombat(sl, boat, found);
                    return;
                }
                tickWander(sl, boat);
            } else {
                // As in the retry branch, reaching this else means target was resolved non-null
                // this tick.
                tickCombat(sl, boat, target);
            }
            return;
        }

        // Entering reverse: fresh trigger (stuck OR no-progress).
        boat.reverseBlocksRemaining = REVERSE_DISTANCE;
        // Entering reverse clears the slow-tick count so the 60-tick debounce starts fresh after
        // reverse finishes.
        boat.noProgressTicks = 0;
        tickReverse(sl, boat, target);
    }

    /** True iff the boat's velocity along its heading is below the no-progress threshold. */
    private static boolean forwardBlocked(ArmoredBoat boat) {
        float yawRad = boat.m_146908_() * ((float) Math.PI / 180.0f);
        double fx = -Math.sin(yawRad);
        double fz = Math.cos(yawRad);
        Vec3 m = boat.m_20184_();
        // This is the dot product of velocity with the unit heading. Yaw 0 faces +Z and yaw 90
        // faces -X, so sideways drift counts as no progress.
        double forwardSpeed = m.f_82479_ * fx + m.f_82481_ * fz;
        return forwardSpeed < NO_PROGRESS_THRESHOLD_SPEED;
    }

    /**
     * Terrain probe over {@link #LAND_EMERGENCY_DISTANCE} blocks.
     *
     * <p>The "stuck" condition = direct ahead has land AND both diagonal sides
     * (heading ±60°) have land. If at least one side is clear, the boat is not
     * considered stuck.
     */
    private static boolean isStuck(ServerLevel sl, ArmoredBoat boat) {
        float yaw = boat.m_146908_();
        // Gate 1 — direct ahead
        if (!landAheadAtYaw(sl, boat, yaw, LAND_EMERGENCY_DISTANCE)) return false;
        // Gate 2 + 3 — either diagonal clear counts as safe-enough
        boolean rightClear = !landAheadAtYaw(sl, boat, Mth.m_14177_(yaw + 60f), LAND_EMERGENCY_DISTANCE);
        boolean leftClear  = !landAheadAtYaw(sl, boat, Mth.m_14177_(yaw - 60f), LAND_EMERGENCY_DISTANCE);
        // Stuck needs all three probes (ahead, +60°, -60°) to hit land within 7 blocks.
        return !rightClear && !leftClear;
    }

    /**
     * Reverse state machine. Each tick subtracts this tick's horizontal displacement
     * from the remaining reverse distance and checks for a sustained stall: if the
     * boat moves less than {@link #REVERSE_STALL_DISTANCE_PER_TICK} for
     * {@link #REVERSE_STALL_TRIGGER_TICKS} ticks, reverse is abandoned for a
     * forward-retry window. Combat keeps running while reversing.
     */
    private static void tickReverse(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        // NaN is the "no previous position" marker set after a teleport. The first tick after it
        // measures zero movement, which counts toward the stall.
        if (Double.isNaN(boat.wanderPrevX)) {
            boat.wanderPrevX = boat.m_20185_();
            boat.wanderPrevZ = boat.m_20189_();
        }
        // Reverse and wander share wanderPrevX/Z, so switching between them measures from
        // whichever ran last.
        double dx = boat.m_20185_() - boat.wanderPrevX;
        double dz = boat.m_20189_() - boat.wanderPrevZ;
        double moved = Math.sqrt(dx * dx + dz * dz);
        // Any horizontal displacement counts, not only backward motion, so 15 blocks of drift in
        // any direction ends reverse.
        boat.reverseBlocksRemaining -= moved;
        boat.wanderPrevX = boat.m_20185_();
        boat.wanderPrevZ = boat.m_20189_();

        // ---- Reverse-stall detection (three seconds not moving → forward retry) ----
        if (moved < REVERSE_STALL_DISTANCE_PER_TICK) {
            // Sixty consecutive ticks under 0.05 blocks are needed; one faster tick restarts the
            // count.
            boat.reverseStuckTicks++;
            if (boat.reverseStuckTicks >= REVERSE_STALL_TRIGGER_TICKS) {
                boat.reverseStuckTicks = 0;
                boat.reverseBlocksRemaining = 0.0;
                boat.forwardAttemptTicksLeft = FORWARD_ATTEMPT_DURATION_TICKS;
                // No thrust and no combat on the abort tick; the forward retry then runs for 120
                // ticks.
                return;   // next tick picks up the forward-attempt branch
            }
        } else {
            boat.reverseStuckTicks = 0;
        }

        // Back-thrust along the current heading.
        applyThrustAlongYaw(boat, -REVERSE_THRUST);

        // ---- Combat still runs (cannon / rocket volleys + crew crossbow). ----
        // The captain is backing out but keeps shooting its target.
        if (target != null && boat.hostileAiState == 1) {
            // Weapons fire while reversing, but the hull is not steered toward the target.
            aimTurretAt(boat, target);
            double distSq = boat.m_20280_(target);
            // 3136 = 56² and 4096 = 64², the same cannon and rocket ranges used in tickCombat.
            if (gunnerSeatAlive(boat) && distSq <= 3136.0) tickGunBurst(sl, boat);
            if (distSq <= 4096.0) tickRocketVolleysNpc(sl, boat, target);
            tickCrewCrossbowVolleys(sl, boat, target);
        }
    }

    // ----------------------------------------------------------------------
    // Target acquisition
    // ----------------------------------------------------------------------

    /** Raycast from 1.5 blocks above the boat to the target's eyes; fluids are ignored. */
    private static boolean hasLineOfSight(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        FleetPerfCounters.incLosRaycast();
        Vec3 from = new Vec3(boat.m_20185_(), boat.m_20186_() + 1.5, boat.m_20189_());
        Vec3 to = target.m_146892_();
        // Fluid.NONE lets the ray pass through water, so only collidable blocks break line of
        // sight.
        BlockHitResult hit = sl.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                boat));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /** Calls {@link #findHostileTarget} at most every {@link #TARGET_SCAN_INTERVAL_TICKS} ticks. */
    static LivingEntity findHostileTargetThrottled(ServerLevel sl, ArmoredBoat boat) {
        long now = sl.m_46467_();
        // A throttled call returns null, which callers treat as "nothing found"; a new target can
        // appear at most once per 10 ticks.
        if (now < boat.nextTargetScanGameTime) {
            FleetPerfCounters.incTargetScanThrottled();
            return null;
        }
        boat.nextTargetScanGameTime = now + TARGET_SCAN_INTERVAL_TICKS;
        return findHostileTarget(sl, boat);
    }

    /** Line-of-sight check cached per target for {@link #TARGET_SCAN_INTERVAL_TICKS} ticks. */
    static boolean hasLineOfSightCached(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        long now = sl.m_46467_();
        // The cache is keyed by the target's UUID, so asking about a different target always
        // raycasts and overwrites the entry.
        long msb = target.m_20148_().getMostSignificantBits();
        long lsb = target.m_20148_().getLeastSignificantBits();
        // One entry per boat: alternating between two targets within 10 ticks misses the cache
        // every time.
        if (boat.losCachedTargetMsb == msb && boat.losCachedTargetLsb == lsb && now < boat.losCacheUntil) {
            FleetPerfCounters.incLosCacheHit();
            return boat.losCachedResult;
        }
        boolean result = hasLineOfSight(sl, boat, target);
        boat.losCachedTargetMsb = msb;
        boat.losCachedTargetLsb = lsb;
        boat.losCachedResult = result;
        boat.losCacheUntil = now + TARGET_SCAN_INTERVAL_TICKS;
        return result;
    }

    /**
     * Nearest visible target within {@link #DETECTION_RANGE}: survival players
     * first, then the listed mob types inside the scan box.
     */
    private static LivingEntity findHostileTarget(ServerLevel sl, ArmoredBoat boat) {
        FleetPerfCounters.incTargetScan();
        LivingEntity best = null;
        // The search starts at 64² = 4096, so only entities strictly closer than 64 blocks (3D
        // distance) qualify.
        double bestSq = DETECTION_RANGE * DETECTION_RANGE;
        for (Player p : sl.m_6907_()) {
            // Creative, spectator and dead players are skipped.
            if (!p.m_7500_() && !p.m_5833_() && p.m_6084_()) {
                double d = p.m_20280_(boat);
                // The distance test comes first, so a raycast is spent only on candidates nearer
                // than the current best.
                if (d < bestSq && hasLineOfSight(sl, boat, p)) {
                    best = p;
                    bestSq = d;
                }
            }
        }
        // Mobs must also lie inside this box, 16 below to 32 above the boat. Players are not
        // box-limited, only distance-limited.
        AABB box = new AABB(boat.m_20185_() - DETECTION_RANGE, boat.m_20186_() - 16.0, boat.m_20189_() - DETECTION_RANGE,
                boat.m_20185_() + DETECTION_RANGE, boat.m_20186_() + 32.0, boat.m_20189_() + DETECTION_RANGE);
        // The overall nearest visible entity wins across all loops. Because of the strict "<", an
        // earlier loop keeps the target only on an exact distance tie.
        for (Guardian g : sl.m_6443_(Guardian.class, box, e -> e.m_6084_())) {
            double d = g.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, g)) {
                best = g;
                bestSq = d;
            }
        }
        for (Zombie z : sl.m_6443_(Zombie.class, box, e -> e.m_6084_())) {
            double d = z.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, z)) {
                best = z;
                bestSq = d;
            }
        }
        for (Creeper c : sl.m_6443_(Creeper.class, box, e -> e.m_6084_())) {
            double d = c.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, c)) {
                best = c;
                bestSq = d;
            }
        }
        for (AbstractSkeleton s : sl.m_6443_(AbstractSkeleton.class, box, e -> e.m_6084_())) {
            double d = s.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, s)) {
                best = s;
                bestSq = d;
            }
        }
        for (Warden w : sl.m_6443_(Warden.class, box, e -> e.m_6084_())) {
            double d = w.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, w)) {
                best = w;
                bestSq = d;
            }
        }
        for (AbstractVillager v : sl.m_6443_(AbstractVillager.class, box, e -> e.m_6084_())) {
            double d = v.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, v)) {
                best = v;
                bestSq = d;
            }
        }
        for (IronGolem g : sl.m_6443_(IronGolem.class, box, e -> e.m_6084_())) {
            double d = g.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, g)) {
                best = g;
                bestSq = d;
            }
        }
        for (Spider s : sl.m_6443_(Spider.class, box, e -> e.m_6084_())) {
            double d = s.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, s)) {
                best = s;
                bestSq = d;
            }
        }
        for (SnowGolem sg : sl.m_6443_(SnowGolem.class, box, e -> e.m_6084_())) {
            double d = sg.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, sg)) {
                best = sg;
                bestSq = d;
            }
        }
        for (AbstractPiglin p : sl.m_6443_(AbstractPiglin.class, box, e -> e.m_6084_())) {
            double d = p.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, p)) {
                best = p;
                bestSq = d;
            }
        }
        for (Ghast g : sl.m_6443_(Ghast.class, box, e -> e.m_6084_())) {
            double d = g.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, g)) {
                best = g;
                bestSq = d;
            }
        }
        for (Blaze b : sl.m_6443_(Blaze.class, box, e -> e.m_6084_())) {
            double d = b.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, b)) {
                best = b;
                bestSq = d;
            }
        }
        for (MagmaCube mc : sl.m_6443_(MagmaCube.class, box, e -> e.m_6084_())) {
            double d = mc.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, mc)) {
                best = mc;
                bestSq = d;
            }
        }
        for (Hoglin h : sl.m_6443_(Hoglin.class, box, e -> e.m_6084_())) {
            double d = h.m_20280_(boat);
            if (d < bestSq && hasLineOfSight(sl, boat, h)) {
                best = h;
                bestSq = d;
            }
        }
        return best;
    }

    /**
     * Resolves the current {@link ArmoredBoat#combatTargetUuid}. Drops combat
     * (returns {@code null}) when the target:
     * <ul>
     *   <li>is missing or dead,</li>
     *   <li>left the squared 128-block radius (16384 = 128²),</li>
     *   <li>OR has been out of line of sight for more than
     *       {@link #LOS_BROKEN_DROP_TICKS} ticks running.</li>
     * </ul>
     * Regaining line of sight resets the losBroken counter, so a transient
     * blockage cannot trip the drop logic on its own.
     */
    private static LivingEntity resolveCombatTarget(ServerLevel sl, ArmoredBoat boat) {
        if (boat.combatTargetUuid == null) return null;
        Entity e = sl.m_8791_(boat.combatTargetUuid);
        if (!(e instanceof LivingEntity le)) return null;
        if (!le.m_6084_()) return null;
        // 128² = 16384. Beyond it the target is dropped regardless of line of sight.
        if (le.m_20280_(boat) > COMBAT_LOSE_RANGE * COMBAT_LOSE_RANGE) return null;
        // The result may come from the 10-tick cache, so the counter can keep counting on a stale
        // answer.
        if (hasLineOfSightCached(sl, boat, le)) boat.losBrokenTicks = 0;
        else {
            boat.losBrokenTicks++;
            // The "> 100" check means the drop happens on the 101st consecutive tick without
            // sight.
            if (boat.losBrokenTicks > LOS_BROKEN_DROP_TICKS) return null;
        }
        return le;
    }

    /** Initial orbit pick on wander → combat: random ±1 direction + a 100-200 tick switch cooldown. */
    private static void pickInitialOrbitDir(ServerLevel sl, ArmoredBoat boat) {
        // The orbit direction is always exactly +1 or -1, which the tangent relies on as a sign.
        boat.combatOrbitDir = sl.f_46441_.m_188499_() ? 1 : -1;
        // m_188503_(100) is exclusive of 100, so the cooldown is 100..199 ticks, matching the
        // [MIN..MAX) note.
        boat.combatOrbitSwitchCooldown =
                COMBAT_ORBIT_SWITCH_MIN_TICKS
                        + sl.f_46441_.m_188503_(COMBAT_ORBIT_SWITCH_MAX_TICKS
                        - COMBAT_ORBIT_SWITCH_MIN_TICKS);
    }

    // ----------------------------------------------------------------------
    // Wander AI
    // ----------------------------------------------------------------------

    /**
     * Drives a random heading: after the wander distance runs out a new heading is
     * rolled (25% chance), and land ahead triggers a 75-150° swerve.
     */
    private static void tickWander(ServerLevel sl, ArmoredBoat boat) {
        if (Double.isNaN(boat.wanderPrevX)) {
            boat.wanderPrevX = boat.m_20185_();
            boat.wanderPrevZ = boat.m_20189_();
        }
        double dx = boat.m_20185_() - boat.wanderPrevX;
        double dz = boat.m_20189_() - boat.wanderPrevZ;
        boat.wanderBlocksRemaining -= (float) Math.sqrt(dx * dx + dz * dz);
        boat.wanderPrevX = boat.m_20185_();
        boat.wanderPrevZ = boat.m_20189_();
        // While the cooldown runs, neither the heading roll nor the land probe is done, so the
        // boat can keep heading at land for up to 30 ticks.
        if (boat.wanderSwerveCooldownTicks > 0) {
            boat.wanderSwerveCooldownTicks--;
        } else if (boat.wanderBlocksRemaining <= 0.0f) {
            // With 75% odds the heading is kept and only a new distance is rolled.
            if (sl.f_46441_.m_188501_() < 0.25f) {
                // Gives a heading in [-180, 180).
                boat.wanderHeadingDeg = sl.f_46441_.m_188501_() * 360.0f - 180.0f;
                boat.wanderSwerveCooldownTicks = AI_SWERVE_COOLDOWN_TICKS;
            }
            // The next roll comes after 35..70 blocks.
            boat.wanderBlocksRemaining = 35.0f + sl.f_46441_.m_188501_() * 35.0f;
        } else if (landAhead(sl, boat, LAND_SCAN_DISTANCE)) {
            // Swerves left or right by 75..150°.
            float swerve = (sl.f_46441_.m_188499_() ? 1.0f : -1.0f) * (75.0f + sl.f_46441_.m_188501_() * 75.0f);
            boat.wanderHeadingDeg = Mth.m_14177_(boat.wanderHeadingDeg + swerve);
            // The shorter 12..24-block leg makes the next roll come sooner after a swerve.
            boat.wanderBlocksRemaining = 12.0f + sl.f_46441_.m_188501_() * 12.0f;
            boat.wanderSwerveCooldownTicks = AI_SWERVE_COOLDOWN_TICKS;
        }
        smoothYawTo(boat, boat.wanderHeadingDeg);
        // Adds 0.2 to the velocity every tick; any damping comes from elsewhere.
        applyThrustAlongYaw(boat, 0.2);
    }

    // ----------------------------------------------------------------------
    // Combat AI
    // ----------------------------------------------------------------------

    /** Circle around the target at a fixed radius (chase / back-off outside the band). */
    private static void tickCombat(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        // ---- Flip the orbit direction when the switch cooldown runs out. ----
        if (boat.combatOrbitSwitchCooldown-- <= 0) {
            // The post-decrement compares the old value, so the flip happens on the tick the
            // counter is already 0; it is then reset.
            boat.combatOrbitDir = -boat.combatOrbitDir;
            boat.combatOrbitSwitchCooldown =
                    COMBAT_ORBIT_SWITCH_MIN_TICKS
                            + sl.f_46441_.m_188503_(COMBAT_ORBIT_SWITCH_MAX_TICKS
                            - COMBAT_ORBIT_SWITCH_MIN_TICKS);
        }

        // ---- Direction construction (XZ-projected toward + orbit tangential). ----
        Vec3 toTarget = new Vec3(target.m_20185_() - boat.m_20185_(), 0,
                target.m_20189_() - boat.m_20189_());
        double dist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        // When the boat sits on the target's XZ, it uses an arbitrary +Z direction so the division
        // by dist cannot blow up.
        Vec3 toTargetUnit = dist > 1e-4 ? toTarget.m_82490_(1.0 / dist) : new Vec3(0, 0, 1);
        // Tangent (perpendicular XZ) rotated ±90° — clockwise/counter orbit.
        Vec3 tangent = new Vec3(-toTargetUnit.f_82481_, 0, toTargetUnit.f_82479_)
                .m_82490_(boat.combatOrbitDir);
        double radial;
        if (dist < COMBAT_MIN_DISTANCE)      radial = -1.0;   // too close: pull away
        else if (dist > COMBAT_MAX_DISTANCE) radial =  1.0;   // far away: chase aggressively
        else                                 radial = (COMBAT_ORBIT_RADIUS - dist > 0 ? 0.3 : -0.3) * 0.0; // in-band: purely tangential
        // With radial at ±1 the heading sits 45° between the radial and the tangent. With radial
        // at 0 it is the tangent alone.
        Vec3 heading = toTargetUnit.m_82490_(radial).m_82549_(tangent);
        // Guards against a near-zero vector before normalising. This mainly matters when the
        // direction is degenerate.
        if (heading.m_82556_() < 1e-6) heading = tangent;
        heading = heading.m_82541_();
        // This is the inverse of the (-sin, cos) forward vector used for thrust. For example,
        // heading (0,0,1) gives yaw 0 and (-1,0,0) gives yaw 90.
        float desiredYaw = (float) Math.toDegrees(Math.atan2(-heading.f_82479_, heading.f_82481_));

        // ---- Terrain probe with ±60° scan. ----
        if (landAheadAtYaw(sl, boat, desiredYaw, LAND_SCAN_DISTANCE)) {
            float right = Mth.m_14177_(desiredYaw + 60);
            float left  = Mth.m_14177_(desiredYaw - 60);
            boolean rightClear = !landAheadAtYaw(sl, boat, right, LAND_SCAN_DISTANCE);
            boolean leftClear  = !landAheadAtYaw(sl, boat, left,  LAND_SCAN_DISTANCE);
            // If exactly one of the ±60° probes is clear, that side is taken. If both are clear,
            // right wins. If neither is clear, the boat turns to face the opposite way.
            if      (rightClear && !leftClear)  desiredYaw = right;
            else if (leftClear  && !rightClear) desiredYaw = left;
            else if (rightClear)                desiredYaw = right;
            else                                desiredYaw = Mth.m_14177_(desiredYaw + 180);
        }

        // The turn is capped at 5° per tick, so a full 180° reversal takes 36 ticks to complete.
        smoothYawTo(boat, desiredYaw);
        applyThrustAlongYaw(boat, 0.2);
        aimTurretAt(boat, target);

        // Weapon dispatch: cannon within 56 m (needs a gunner), rocket launcher
        // within 64 m, crew crossbow at any range.
        double targetDistSq = boat.m_20280_(target);
        boolean inGunRange     = targetDistSq <= 56.0 * 56.0;
        boolean inRocketRange  = targetDistSq <= 64.0 * 64.0;
        if (gunnerSeatAlive(boat) && inGunRange)  tickGunBurst(sl, boat);
        if (inRocketRange) tickRocketVolleysNpc(sl, boat, target);
        tickCrewCrossbowVolleys(sl, boat, target);
    }

    /** Seat-2 (gunner) filled with an alive Pillager? Bool gate for cannon dispatch. */
    private static boolean gunnerSeatAlive(ArmoredBoat boat) {
        Entity e = boat.getSeatedEntity(2);
        return e instanceof Pillager p && p.m_6084_();
    }

    // ----------------------------------------------------------------------
    // Steering helpers
    // ----------------------------------------------------------------------

    /**
     * Add a thrust impulse along the boat's current yaw (negative magnitude = reverse).
     * Only applies while the boat is in water.
     */
    static void applyThrustAlongYaw(ArmoredBoat boat, double magnitude) {
        // Out of water no thrust is added, so on land none of the AI paths push the boat.
        if (!boat.m_20072_()) return;
        float yawRad = boat.m_146908_() * ((float) Math.PI / 180.0f);
        double fx = -Math.sin(yawRad);
        double fz = Math.cos(yawRad);
        Vec3 m = boat.m_20184_();
        boat.m_20334_(m.f_82479_ + fx * magnitude, m.f_82480_, m.f_82481_ + fz * magnitude);
    }

    /** Clamp the heading delta to ±{@link #AI_TURN_RATE_DEG_PER_TICK} per tick. */
    private static void smoothYawTo(ArmoredBoat boat, float targetYawDeg) {
        smoothYawTo(boat, targetYawDeg, AI_TURN_RATE_DEG_PER_TICK);
    }

    /** Variant with an explicit turn rate (degrees per tick). */
    static void smoothYawTo(ArmoredBoat boat, float targetYawDeg, float ratePerTickDeg) {
        // Wrapping the delta makes the turn go the short way. For example, yaw 170 → -170 gives a
        // delta of +20, not -340.
        float delta = Mth.m_14177_(targetYawDeg - boat.m_146908_());
        float step = Mth.m_14036_(delta, -ratePerTickDeg, ratePerTickDeg);
        boat.m_146922_(Mth.m_14177_(boat.m_146908_() + step));
    }

    // ----------------------------------------------------------------------
    // Terrain probe
    // ----------------------------------------------------------------------

    /**
     * Package-private bridges for {@code ArmoredBoatFleetAiHandler}, which runs the
     * group path for hostile boats and borrows these private helpers.
     */
    static LivingEntity findHostileTargetExternal(ServerLevel sl, ArmoredBoat boat) {
        return findHostileTarget(sl, boat);
    }
    static boolean landAheadAtYawExternal(ServerLevel sl, ArmoredBoat boat, float yawDeg, int distance) {
        return landAheadAtYaw(sl, boat, yawDeg, distance);
    }

    private static boolean landAhead(ServerLevel sl, ArmoredBoat boat, int distance) {
        return landAheadAtYaw(sl, boat, boat.m_146908_(), distance);
    }

    private static boolean landAheadAtYaw(ServerLevel sl, ArmoredBoat boat, float yawDeg, int distance) {
        return landAheadFromPos(sl, boat.m_20185_(), boat.m_20186_(), boat.m_20189_(), yawDeg, distance);
    }

    /**
     * Walks {@code distance} blocks along {@code yawDeg} at the origin's height; any
     * block that is not water, not air and not {@code Blocks.f_50196_} counts as land.
     */
    static boolean landAheadFromPos(ServerLevel sl, double originX, double originY, double originZ, float yawDeg,
            int distance) {
        float yawRad = yawDeg * ((float) Math.PI / 180.0f);
        double fx = -Math.sin(yawRad);
        double fz = Math.cos(yawRad);
        for (int d = 1; d <= distance; d++) {
            // Only the single block layer at the boat's Y is probed, one block apart from 1 to
            // distance.
            BlockPos pos = BlockPos.m_274561_(originX + fx * d, originY, originZ + fz * d);
            // Land means the fluid there is not water-tagged and the block is neither
            // Blocks.f_50196_ nor air.
            if (!sl.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && !sl.m_8055_(pos).m_60734_().equals(Blocks.f_50196_) && !sl.m_8055_(pos).m_60795_()) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------------
    // Cannon (seat-mounted Pillager fires the gun)
    // ----------------------------------------------------------------------

    /** Aim the turret at the target's eyes; gun pitch is clamped to -25..60 degrees. */
    private static void aimTurretAt(ArmoredBoat boat, LivingEntity target) {
        Vec3 turretWorld = boat.getTurretCenterWorld();   // where the rounds leave
        Vec3 to = target.m_146892_().m_82546_(turretWorld);
        double hDist = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        float yawDeg = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
        float pitchDeg = (float) Math.toDegrees(Math.atan2(to.f_82480_, hDist));
        boat.setTurretYaw(yawDeg);
        // Only pitch is clamped; the turret yaw follows the target all the way round.
        boat.setGunPitch(Mth.m_14036_(pitchDeg, -25f, 60f));
    }

    /**
     * 8-shot burst, 2 ticks apart, then a 20-tick cooldown. Each shot is one
     * {@link ArmoredBoatHandler#fireGunRoundExternal} call.
     */
    private static void tickGunBurst(ServerLevel sl, ArmoredBoat boat) {
        int now = boat.boatTickCount;
        // Begin a new burst when shotsLeft == 0 AND cooldown elapsed.
        if (boat.gunBurstShotsLeft <= 0) {
            // The burst timeline for a start at tick t: shots at t, t+2, ..., t+14. The cooldown
            // ends at t+34, so the next burst can start then.
            if (now < boat.gunBurstCooldownEndsAt) return;
            boat.gunBurstShotsLeft = 8;
            boat.gunNextShotTick = now;   // immediate first shot
        }
        // Returns on off-ticks between shots; boatTickCount drives the timing, not world time.
        if (now < boat.gunNextShotTick) return;
        ArmoredBoatHandler.fireGunRoundExternal(sl, boat);
        boat.gunBurstShotsLeft--;
        if (boat.gunBurstShotsLeft > 0) {
            boat.gunNextShotTick = now + 2;
        } else {
            // burst drained; start the cooldown
            boat.gunBurstCooldownEndsAt = now + 20;
        }
    }

    // ----------------------------------------------------------------------
    // Rocket launcher (NPC volley, no seat required)
    // ----------------------------------------------------------------------

    /**
     * 4-rocket volley, 4 ticks between rockets, alternating launch sides. Each
     * volley is followed by a 20-tick cooldown, extended by 140 ticks after
     * every 20 rockets fired.
     */
    private static void tickRocketVolleysNpc(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        int now = boat.boatTickCount;
        // Start a new volley once the previous one is done and the cooldown elapsed.
        if (boat.rocketsLeftInVolley <= 0 && now >= boat.rocketCooldownEndsAt) {
            boat.rocketsLeftInVolley = 4;   // AI volley goes 4-at-a-time
            boat.rocketNextShotTick = now;
        }
        if (boat.rocketsLeftInVolley <= 0) return;
        if (now < boat.rocketNextShotTick) return;

        // Two launch sides — alternate per shot.
        int sideIndex = (4 - boat.rocketsLeftInVolley) % 2;
        ShipRocketHandler.spawnShipRocketFromEntity(sl, boat, sideIndex,
                0,
                false,
                target);
        boat.rocketsLeftInVolley--;
        // Counts across volleys. With 4 per volley, it reaches exactly 20 on the fifth volley.
        boat.rocketsFiredInMagazine++;
        if (boat.rocketsLeftInVolley > 0) {
            boat.rocketNextShotTick = now + 4;
        } else {
            // Volley done — 20 ticks until the next, +140 after every 20 rockets.
            int cd = 20;
            // The count resets only here, so the 140-tick reload comes every fifth volley.
            if (boat.rocketsFiredInMagazine >= 20) {
                cd += 140;
                boat.rocketsFiredInMagazine = 0;
            }
            boat.rocketCooldownEndsAt = now + cd;
        }
    }

    // ----------------------------------------------------------------------
    // Crew crossbow (seat 3): alternating close-volley / long-rocket by range.
    //   * dist >= 14 m => 5 rocket-flagged arrows, burn 2 s, velocity 7,
    //     explosion power 3.0, ±4° spread
    //   * dist <  14 m => 7 arrows, burn 5 s, velocity 5, explosion power 1.6,
    //     ±8° spread
    // ----------------------------------------------------------------------

    /** Fires the crew volley from an alive seat-3 pillager once its cooldown has elapsed. */
    private static void tickCrewCrossbowVolleys(ServerLevel sl, ArmoredBoat boat, LivingEntity target) {
        Entity seat3 = boat.getSeatedEntity(3);
        if (!(seat3 instanceof Pillager crew)) return;
        if (!crew.m_6084_()) return;

        int now = boat.boatTickCount;
        // One cooldown covers both volley types; the interval that applies is set by the type just
        // fired.
        if (now < boat.crewCrossbowNextShotTick) return;   // cooldown not elapsed yet

        double distSq = boat.m_20280_(target);
        // Range uses the boat's position, not the crew's. At exactly 14 blocks the long-range
        // volley is used.
        boolean longRange = distSq >= CREW_RANGE_SWAP_THRESHOLD * CREW_RANGE_SWAP_THRESHOLD;

        // Aim from the pillager's eye position toward the target's eyes.
        Vec3 origin = new Vec3(crew.m_20185_(), crew.m_20188_(), crew.m_20189_());
        Vec3 aim = target.m_146892_().m_82546_(origin);
        double aimLen = aim.m_82553_();
        // Aiming is skipped when the crew's eyes coincide with the target's, avoiding a division
        // by zero.
        if (aimLen < 1e-4) return;
        Vec3 aimUnit = aim.m_82490_(1.0 / aimLen);
        double yawRad = Math.atan2(-aimUnit.f_82479_, aimUnit.f_82481_);
        // The clamp keeps rounding just past ±1 from making asin return NaN.
        double pitchRad = Math.asin(Mth.m_14008_(aimUnit.f_82480_, -1.0, 1.0));

        if (longRange) {
            fireLongRangeRocketVolley(sl, boat, crew, origin, yawRad, pitchRad);
            boat.crewCrossbowNextShotTick = now + CREW_CROSSBOW_LONG_VOLLEY_INTERVAL_TICKS;
        } else {
            fireCloseRangeArrowVolley(sl, boat, crew, origin, yawRad, pitchRad);
            boat.crewCrossbowNextShotTick = now + CREW_CROSSBOW_CLOSE_VOLLEY_INTERVAL_TICKS;
        }
    }

    /** Close-range volley: 7 arrows in a ±8° fan, 5 s burn, exploding on impact. */
    private static void fireCloseRangeArrowVolley(ServerLevel sl,
                                                  ArmoredBoat boat,
                                                  Pillager crew,
                                                  Vec3 origin,
                                                  double yawRad, double pitchRad) {
        for (int i = 0; i < CREW_CROSSBOW_ARROW_COUNT; i++) {
            // For 7 arrows, t = -1, -2/3, ..., +1, giving yaw offsets -8°, -5.33°, ..., +8°. The
            // count must be at least 2, or the divisor is zero.
            float t = -1.0f + 2.0f * i / (CREW_CROSSBOW_ARROW_COUNT - 1);  // -1..0..+1
            double spreadRad = t * CREW_CROSSBOW_SPREAD_DEG * ((float) Math.PI / 180.0f);
            double newYaw = yawRad + spreadRad;
            double dx = -Math.sin(newYaw) * Math.cos(pitchRad);
            double dy = Math.sin(pitchRad);
            double dz =  Math.cos(newYaw) * Math.cos(pitchRad);
            ArmoredBoatHostileCrewArrow arrow = new ArmoredBoatHostileCrewArrow(sl, crew);
            arrow.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            // Inaccuracy 0, so the fan angles are exact.
            arrow.m_6686_(dx, dy, dz, CREW_ARROW_VELOCITY, 0.0f);
            arrow.m_20254_(CREW_ARROW_BURN_SECONDS);
            // Arrows cannot be picked up.
            arrow.m_36767_((byte) 0);
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            arrow.m_36762_(false);
            arrow.setHostBoatUuid(boat.m_20148_());
            sl.m_7967_(arrow);
        }
    }

    /** Long-range volley: 5 rocket-flagged arrows in a ±4° fan, 2 s burn, velocity 7. */
    private static void fireLongRangeRocketVolley(ServerLevel sl,
                                                  ArmoredBoat boat,
                                                  Pillager crew,
                                                  Vec3 origin,
                                                  double yawRad, double pitchRad) {
        for (int i = 0; i < CREW_LONG_ROCKET_COUNT; i++) {
            // For 5 rockets the yaw offsets are -4°, -2°, 0°, +2°, +4°.
            float t = -1.0f + 2.0f * i / (CREW_LONG_ROCKET_COUNT - 1);  // -1..0..+1
            double spreadRad = t * CREW_LONG_SPREAD_DEG * ((float) Math.PI / 180.0f);
            double newYaw = yawRad + spreadRad;
            double dx = -Math.sin(newYaw) * Math.cos(pitchRad);
            double dy = Math.sin(pitchRad);
            double dz =  Math.cos(newYaw) * Math.cos(pitchRad);
            ArmoredBoatHostileCrewArrow rocket = new ArmoredBoatHostileCrewArrow(sl, crew);
            rocket.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            rocket.m_6686_(dx, dy, dz, CREW_ROCKET_VELOCITY, 0.0f);
            rocket.m_20254_(CREW_ROCKET_BURN_SECONDS);
            rocket.m_36767_((byte) 0);
            rocket.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            rocket.m_36762_(false);
            rocket.setHostBoatUuid(boat.m_20148_());
            // Flag read on impact (explosion power) and by onCrewRocketExplosionDamage.
            rocket.getPersistentData().m_128379_(NBT_ROCKET_MODE, true);
            sl.m_7967_(rocket);
        }
    }

    // ----------------------------------------------------------------------
    // Crew arrow impact explosions.
    // ----------------------------------------------------------------------

    /** Crew arrow whose explosion is currently being created on this thread, if any. */
    public static final ThreadLocal<ArmoredBoatHostileCrewArrow>
            ACTIVE_CREW_ARROW_EXPLOSION = ThreadLocal.withInitial(() -> null);

    /**
     * Crew arrows explode at the hit position without breaking blocks. Hits on
     * hostile armored boats (or their parts) and on hostile crew are cancelled.
     */
    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ArmoredBoatHostileCrewArrow arrow)) return;
        // Client-side impacts are ignored; the explosion happens only on the server.
        if (arrow.m_9236_().f_46443_) return;
        UUID hostBoatUuid = arrow.getHostBoatUuid();
        // Crew arrows with no host boat UUID get no explosion and no friendly-fire check here.
        if (hostBoatUuid == null) return;

        // Do not damage hostile boats.
        if (event.getRayTraceResult() instanceof EntityHitResult ehr) {
            Entity hit = ehr.m_82443_();
            if (hit instanceof ArmoredBoat ab
                    && ArmoredBoat.isHostileArmoredBoat(ab)) {
                // Any hostile armored boat is spared, not just the one that fired. Cancelling plus
                // discarding means no hit, no explosion and no arrow left behind.
                event.setCanceled(true);
                arrow.m_146870_();
                return;
            }
            if (hit instanceof PartEntity<?> pe
                    && pe.getParent() instanceof ArmoredBoat ab2
                    && ArmoredBoat.isHostileArmoredBoat(ab2)) {
                event.setCanceled(true);
                arrow.m_146870_();
                return;
            }
            // Nor the hostile pillager crew.
            if (hit instanceof Pillager pl
                    && ArmoredBoatHostileCrewHandler.isHostileBoatCrew(pl)) {
                event.setCanceled(true);
                arrow.m_146870_();
                return;
            }
        }

        // Explosion power: 3.0 for rockets, 1.6 for close-volley arrows; no block interaction.
        boolean rocketMode = arrow.getPersistentData().m_128471_(NBT_ROCKET_MODE);
        float power = rocketMode ? CREW_ROCKET_EXPLOSION_POWER : CREW_ARROW_EXPLOSION_POWER;
        Vec3 loc = event.getRayTraceResult().m_82450_();
        ServerLevel sl = (ServerLevel) arrow.m_9236_();

        // Lets handlers running during explosion creation find the source arrow. The finally-block
        // removal keeps it from applying to later explosions on this thread, even if explode
        // throws.
        ACTIVE_CREW_ARROW_EXPLOSION.set(arrow);
        try {
            // ExplosionInteraction.NONE leaves blocks intact.
            sl.m_254849_(arrow, loc.f_82479_, loc.f_82480_, loc.f_82481_, power,
                    Level.ExplosionInteraction.NONE);
        } finally {
            ACTIVE_CREW_ARROW_EXPLOSION.remove();
        }
        // Discarded right after exploding, so each arrow explodes once.
        arrow.m_146870_();
    }

    // ----------------------------------------------------------------------
    // Total-stuck & teleport fallback.
    //
    // If the boat moves less than TOTALLY_STUCK_DISTANCE_PER_TICK per tick for
    // TOTALLY_STUCK_TRIGGER_TICKS ticks, it is teleported to a nearby 5x5 open-water
    // spot within TELEPORT_SEARCH_RADIUS and its movement state is reset.
    // ----------------------------------------------------------------------

    /**
     * Counts ticks of near-zero movement. Returns true if the teleport fires this
     * tick (caller should skip the rest of the path).
     */
    private static boolean tickTotalStuckWatchdog(ServerLevel sl, ArmoredBoat boat) {
        double dx = boat.m_20185_() - boat.f_19790_;
        double dz = boat.m_20189_() - boat.f_19792_;
        // Moves under 0.02 blocks per tick count toward the teleport; 300 such ticks in a row (15
        // s at 20 ticks per second) trigger it. Any tick above the threshold restarts the count.
        double moved = Math.sqrt(dx * dx + dz * dz);
        if (moved < TOTALLY_STUCK_DISTANCE_PER_TICK) {
            boat.totallyStuckTicks++;
            if (boat.totallyStuckTicks < TOTALLY_STUCK_TRIGGER_TICKS) return false;
            BlockPos spot = findOpenWaterSpot(sl, boat);
            // With no spot found, the counter restarts, so the next search happens only after
            // another 300 still ticks rather than every tick.
            if (spot == null) {
                // No spot found. Reset counter anyway so we don't re-run the
                // search every single tick.
                boat.totallyStuckTicks = 0;
                return false;
            }
            // Apply teleport + movement-state reset.
            boat.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
            boat.m_20334_(0, 0, 0);   // speed reset, no carry-forward
            boat.totallyStuckTicks = 0;
            boat.reverseBlocksRemaining = 0.0;
            boat.reverseStuckTicks = 0;
            boat.forwardAttemptTicksLeft = 0;
            boat.noProgressTicks = 0;
            boat.wanderBlocksRemaining = 0.0f;
            boat.wanderSwerveCooldownTicks = 0;
            // NaN makes wander and reverse re-seed their previous position, so the teleport jump
            // is not counted as distance travelled.
            boat.wanderPrevX = Double.NaN;
            boat.wanderPrevZ = Double.NaN;
            // True tells tickAi to skip targeting, stuck checks and steering for this tick.
            return true;
        }
        // The boat moved this tick — reset the counter.
        boat.totallyStuckTicks = 0;
        return false;
    }

    /**
     * Hollow-square scan: for r = 8, 12, 16, ... up to {@link #TELEPORT_SEARCH_RADIUS},
     * visits the rim of the square on a 4-block grid. In each column the first water
     * block with air above (scanning from 8 above to 16 below the boat) is tested
     * with {@link #isOpenWaterArea}; the spot above it is returned on success.
     * Returns the first match — not necessarily the closest. Deterministic (no Random).
     */
    private static BlockPos findOpenWaterSpot(ServerLevel sl, ArmoredBoat boat) {
        int cx = Mth.m_14107_(boat.m_20185_());
        int cy = Mth.m_14107_(boat.m_20186_());
        int cz = Mth.m_14107_(boat.m_20189_());
        BlockPos.MutableBlockPos check = new BlockPos.MutableBlockPos();
        // Search outward in rings 4 blocks apart.
        for (int r = 8; r <= TELEPORT_SEARCH_RADIUS; r += 4) {
            // Iterate the rim only — interior was already covered by r-4's rim.
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dz = -r; dz <= r; dz += 4) {
                    // Offsets are multiples of 4 and r is too, so this keeps only points with |dx|
                    // == r or |dz| == r. The inner grid with both offsets at most 4 is never
                    // visited, so a spot that close to the boat is never picked.
                    if (Math.abs(dx) < r - 3 && Math.abs(dz) < r - 3) continue;
                    int x = cx + dx, z = cz + dz;
                    // Scans from 8 above to 16 below the boat's block; the first water block with
                    // air above is treated as this column's surface.
                    for (int dy = 8; dy >= -16; dy--) {
                        check.m_122178_(x, cy + dy, z);
                        if (!sl.m_6425_(check).m_205070_(FluidTags.f_13131_)) continue;
                        if (!sl.m_8055_(check.m_7494_()).m_60795_()) {
                            // The block above is not air — not the water surface.
                            continue;
                        }
                        // Water surface found — verify the 5x5 open-water region;
                        // this column is done either way.
                        if (isOpenWaterArea(sl, x, cy + dy, z)) {
                            return new BlockPos(x, cy + dy + 1, z);
                        }
                        // Only the first surface in a column is tried; a failed area check gives
                        // up the whole column rather than looking lower.
                        break;
                    }
                }
            }
        }
        return null;
    }

    /** Bridge for {@code ArmoredBoatFleetAiHandler}, so fleet boats use the same open-water check. */
    static boolean isOpenWaterAreaExternal(ServerLevel sl, int cx, int cy, int cz) {
        return isOpenWaterArea(sl, cx, cy, cz);
    }

    /**
     * Validate a 5x5 open-water area at ({@code cx, cy, cz}): water at cy and cy-1,
     * air at cy+1 in every column.
     */
    private static boolean isOpenWaterArea(ServerLevel sl, int cx, int cy, int cz) {
        // Needs water two blocks deep and air above in all 25 columns, so each candidate costs up
        // to 75 block reads.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -TELEPORT_OPEN_WATER_HALF; dx <= TELEPORT_OPEN_WATER_HALF; dx++) {
            for (int dz = -TELEPORT_OPEN_WATER_HALF; dz <= TELEPORT_OPEN_WATER_HALF; dz++) {
                pos.m_122178_(cx + dx, cy,     cz + dz);
                if (!sl.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return false;
                pos.m_122178_(cx + dx, cy + 1, cz + dz);
                if (!sl.m_8055_(pos).m_60795_()) return false;
                pos.m_122178_(cx + dx, cy - 1, cz + dz);
                if (!sl.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return false;
            }
        }
        return true;
    }

    // ----------------------------------------------------------------------
    // Crew-rocket blast-damage reduction.
    // ----------------------------------------------------------------------

    /** Explosion damage from crew rockets is scaled to 25%. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCrewRocketExplosionDamage(LivingHurtEvent event) {
        DamageSource src = event.getSource();
        if (!(src.m_7640_() instanceof ArmoredBoatHostileCrewArrow arrow)) return;
        if (!arrow.getPersistentData().m_128471_(NBT_ROCKET_MODE)) return;
        // Only the two listed damage types are scaled; other damage from a rocket arrow keeps its
        // full amount.
        if (!src.m_276093_(DamageTypes.f_268565_) &&
                !src.m_276093_(DamageTypes.f_268448_)) return;
        // LOWEST priority runs after other handlers, so the 25% applies to the amount they left.
        event.setAmount(event.getAmount() * 0.25f);
    }

    // ----------------------------------------------------------------------

    /** When the hostile crew member in seat 2 dies, the living pillager in seat 1 takes seat 2. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        // Seat promotion is done only on the server.
        if (pillager.m_9236_().f_46443_) return;
        if (!ArmoredBoatHostileCrewHandler.isHostileBoatCrew(pillager)) return;
        if (!(pillager.m_20202_() instanceof ArmoredBoat boat)) return;
        int deadSeat = boat.getSeatIndex(pillager);
        // Only a death in seat 2 triggers promotion; deaths in other seats leave the seating
        // unchanged.
        if (deadSeat != 2) return;
        // Promote navigator (seat 1) → seat 2 (gunner).
        Entity nav = boat.getSeatedEntity(1);
        if (nav instanceof Pillager navPil
                && navPil.m_6084_()) {
            boat.seatPlayerAt(navPil, 2);
        }
    }
}
