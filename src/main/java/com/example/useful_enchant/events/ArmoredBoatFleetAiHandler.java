package com.example.useful_enchant.events;

import com.example.useful_enchant.debug.FleetPerfCounters;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Fleet coordination for {@link ArmoredBoat} entities.
 *
 * <h3>Roles</h3>
 * <ul>
 *   <li><b>Leader</b> — the {@link ArmoredBoat#isFleetLeader()} boat in the group. Runs the
 *       hostile-AI logic (targeting, combat orbit, weapon systems, wander).</li>
 *   <li><b>Followers</b> — the other boats. Compute their desired world position from
 *       the leader's yaw + a fixed {@link #SLOT_OFFSETS fleet slot}, steer toward that slot,
 *       and aim turrets/weapons at the leader's combat target, or at a target of their own
 *       scan when the leader's target is not usable.</li>
 * </ul>
 *
 * <h3>Slot layout</h3>
 * <pre>
 *       FL  FR
 *       -----
 *       |   |     leader (0,0)
 *       -----
 *       BL  BR
 * </pre>
 * Slot offsets are in the LEADER's local frame: +X = right, +Z = forward. Yaw rotates the
 * offset into world space.
 *
 * <h3>Fallback behaviour</h3>
 * If a follower can't find its leader for {@link #LOST_LEADER_TELEPORT_TICKS} consecutive
 * ticks, it is teleported to its slot around the leader's last-known pose and from then on
 * keeps formation around that pose as an anchor. When it re-acquires a live leader, it
 * returns to following it.
 */
public final class ArmoredBoatFleetAiHandler {

    // ── Formation geometry ────────────────────────────────────────────────────
    /** FL, FR, BL, BR offsets (local X = right, Z = forward). */
    private static final double[][] SLOT_OFFSETS = {
        {-10, 14},  // FL
        { 10, 14},  // FR
        {-10,-14},  // BL
        { 10,-14}   // BR
    };

    // ── Leader tuning ─────────────────────────────────────────────────────────
    private static final double LEADER_SPEED_MULT = 0.7;
    /**
     * One block shorter than the fleet-corner scan distance of 25.
     */
    private static final int LEADER_LAND_SCAN_DISTANCE = 24;

    // ── Shared fleet land-scan helper ─────────────────────────────────────────
    /** How far the forward scans from the FL and FR slot positions search for land. */
    private static final int FLEET_FORWARD_SCAN_DISTANCE = 25;

    // ── Follower tuning ───────────────────────────────────────────────────────
    private static final float LEADER_TURN_RATE_DEG_PER_TICK = 2.5f;
    /**
     * Follower turn rates (7° and 12° while sprinting) exceed the leader's 2.5°, so followers can
     * keep their slots through leader turns.
     */
    private static final float FOLLOWER_TURN_RATE_DEG_PER_TICK = 7f;
    /**
     * Hold speed is 0.2 * 0.7 = 0.14, the same as the leader's thrust. Chase (0.2) and sprint
     * (0.3) are faster, so followers can close the gap.
     */
    private static final double FOLLOWER_HOLD_SPEED_MULT = 0.7;   // below 4 blocks of slot
    private static final double FOLLOWER_CHASE_SPEED_MULT = 1.0;  // between 4 and 8 blocks
    private static final double FOLLOWER_SPRINT_SPEED_MULT = 1.5; // beyond 8 blocks — catch up
    private static final double FOLLOWER_NEAR_RADIUS = 4.0;       // hold-position threshold
    private static final double FOLLOWER_SPRINT_RADIUS = 8.0;     // far threshold — boost + faster turn
    private static final float FOLLOWER_SPRINT_TURN_RATE_DEG_PER_TICK = 12f;

    // ── Shared combat tuning ──────────────────────────────────────────────────
    private static final double DETECTION_RANGE = 64.0;
    private static final double COMBAT_ORBIT_RADIUS = 38.0;
    private static final double COMBAT_MIN_DISTANCE = 32.0;
    private static final double COMBAT_MAX_DISTANCE = 46.0;
    private static final double COMBAT_LOSE_RANGE = 128.0;

    // ── Formation recovery: teleport to formation spot after ~5s without progress ──
    /** Distance-to-slot beyond which a boat that isn't approaching counts as stuck. */
    private static final double FORMATION_STUCK_RADIUS = 8.0;
    /** Ticks of no progress toward the slot before teleporting to formation spot. ~5 seconds. */
    private static final int FORMATION_STUCK_TRIGGER_TICKS = 100;
    /** Minimum required distance improvement per tick to count as making progress. */
    private static final double FORMATION_PROGRESS_EPSILON = 0.005;
    /** Ring radius used while searching for a water teleport spot around the slot. */
    private static final int FORMATION_TELEPORT_SEARCH_RADIUS = 16;

    // ── Orphan recovery: teleport to leader's last-known spot after ~10s of lost leader ──
    private static final int LOST_LEADER_TELEPORT_TICKS = 200; // ~10s

    // ── Return codes of checkFleetForwardLand ─────────────────────────────────
    private static final int FORWARD_CLEAR = 0;
    private static final int FORWARD_FL_BLOCKED = 1;      // only FL slot sees land → herd RIGHT
    private static final int FORWARD_FR_BLOCKED = -1;     // only FR slot sees land → herd LEFT
    private static final int FORWARD_BOTH_BLOCKED = 2;    // both block → U-turn

    // ── Destination tuning ────────────────────────────────────────────────────
    /** XZ distance at which a boat counts as having reached its destination. */
    private static final double REINFORCEMENT_DESTINATION_REACH_RADIUS = 24.0;

    private ArmoredBoatFleetAiHandler() {
    }

    // ── Shared fleet land-scan helper ─────────────────────────────────────────
    /**
     * Combined land scan used by both {@link #tickLeaderWander} and
     * {@link #tickLeaderCombat}: computes the world positions of the FL and FR slots around
     * the leader, scans ahead along the leader's yaw from each one, and returns which of
     * them detect land within {@code scanDistance} blocks.
     */
    private static int checkFleetForwardLand(ServerLevel level, ArmoredBoat leader, int scanDistance) {
        float yawRad = leader.m_146908_() * (float) (Math.PI / 180.0);
        double cos = Math.cos(yawRad);
        double sin = Math.sin(yawRad);
        double[] fl = SLOT_OFFSETS[0];
        double[] fr = SLOT_OFFSETS[1];
        // Same rotation as the follower slot math. At yaw 0 the FL slot sits at leader + (10, 14)
        // and FR at leader + (-10, 14). Both scans start at the leader's Y and run along the
        // leader's current yaw, not a desired one.
        double flX = leader.m_20185_() + -cos * fl[0] + -sin * fl[1];
        double flZ = leader.m_20189_() + -sin * fl[0] + cos * fl[1];
        double frX = leader.m_20185_() + -cos * fr[0] + -sin * fr[1];
        double frZ = leader.m_20189_() + -sin * fr[0] + cos * fr[1];

        boolean flBlocked = ArmoredBoatHostileAiHandler.landAheadFromPos(level, flX, leader.m_20186_(), flZ, leader.m_146908_(), scanDistance);
        boolean frBlocked = ArmoredBoatHostileAiHandler.landAheadFromPos(level, frX, leader.m_20186_(), frZ, leader.m_146908_(), scanDistance);

        if (flBlocked && frBlocked) {
            return FORWARD_BOTH_BLOCKED;
        }
        if (flBlocked) {
            return FORWARD_FL_BLOCKED;
        }
        if (frBlocked) {
            return FORWARD_FR_BLOCKED;
        }
        return FORWARD_CLEAR;
    }

    /**
     * Picks the yaw delta for the leader to apply given the result of
     * {@link #checkFleetForwardLand}. Herds around obstacles so no formation corner
     * clips a shoreline. When both forward slots are blocked it scans wide perpendiculars
     * (±90°) to see if a clean side exists; if both are also blocked (the leader is
     * boxed in) it returns 180° to turn around.
     *
     * @param magnitudeDeg the herding offset applied for single-side blocks
     */
    private static float fleetForwardSwerveDelta(ServerLevel level, ArmoredBoat leader, int forwardResult, float magnitudeDeg) {
        switch (forwardResult) {
            case FORWARD_FL_BLOCKED:
                // The return code's sign matches the yaw sign: +1 (FL blocked) gives a positive
                // delta to the right, and -1 gives a negative one to the left.
                return magnitudeDeg;   // front-left corner clips; steer right (positive yaw → right)
            case FORWARD_FR_BLOCKED:
                return -magnitudeDeg;  // front-right corner clips; steer left (negative yaw → left)
            case FORWARD_CLEAR:
                return 0.0f;
            default: {
                // Both forward slots see land — check ±90° perpendiculars to see if any side
                // is clear. If one is, commit to it.
                float yaw = leader.m_146908_();
                float right90 = Mth.m_14177_(yaw + 90.0f);
                float left90 = Mth.m_14177_(yaw - 90.0f);
                boolean rightClear = !ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, leader, right90, FLEET_FORWARD_SCAN_DISTANCE);
                boolean leftClear = !ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, leader, left90, FLEET_FORWARD_SCAN_DISTANCE);
                if (rightClear && !leftClear) {
                    return 90.0f;
                }
                if (leftClear && !rightClear) {
                    return -90.0f;
                }
                // Both perpendiculars blocked too (or both clear) — turn around.
                return 180.0f;
            }
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Entry point
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Ticks a single boat according to its fleet role. A non-leader without a leader UUID,
     * or whose leader is gone with no cached pose, is removed from its fleet. Combat state
     * (target, AI state) is written onto each boat by this handler for both leaders and
     * followers, so each boat's turret / volley cadence operates independently.
     */
    public static void tickFleet(ServerLevel level, ArmoredBoat boat) {
        if (boat.isFleetLeader()) {
            tickLeader(level, boat);
            return;
        }
        UUID leaderUuid = boat.getFleetLeaderUuid();
        if (leaderUuid == null) {
            boat.assignFleet(null, null, -1);
            return;
        }
        Entity leaderEntity = level.m_8791_(leaderUuid);
        // A sinking leader is treated as lost. The cached pose is refreshed every tick the leader
        // is valid, and it is the pose the orphan teleport later uses.
        if (leaderEntity instanceof ArmoredBoat leader && leader.m_6084_() && !leader.isSinking()) {
            boat.lastKnownLeaderX = leader.m_20185_();
            boat.lastKnownLeaderY = leader.m_20186_();
            boat.lastKnownLeaderZ = leader.m_20189_();
            boat.lastKnownLeaderYaw = leader.m_146908_();
            boat.leaderLostTicks = 0;
            // If we were in anchor-chase mode, we just re-acquired the actual leader entity —
            // drop back to formation-live mode and clear the anchor target.
            if (boat.useAnchorAsLeader) {
                // Re-acquiring the real leader ends anchor mode and clears the anchor's target.
                boat.useAnchorAsLeader = false;
                boat.anchorCombatTargetUuid = null;
            }
            tickFollowerLive(level, boat, leader);
            return;
        }
        // Leader entity is gone. If an anchor snapshot is active, keep formation around it;
        // otherwise count lost ticks against the leader's last-known pose.
        if (boat.useAnchorAsLeader && !Double.isNaN(boat.anchorX) && !Double.isNaN(boat.anchorZ)) {
            tickFollowerAnchor(level, boat);
            return;
        }
        // Lost ticks only accumulate when a pose was cached earlier. A follower that never saw its
        // leader leaves the fleet below. While counting, the follower gets no movement or combat
        // tick at all.
        if (!Double.isNaN(boat.lastKnownLeaderX) && !Double.isNaN(boat.lastKnownLeaderZ)) {
            boat.leaderLostTicks++;
            // 200 ticks is about 10 seconds at 20 ticks per second. The teleport reads the
            // lastKnown fields before they are copied into the anchor, and both hold the same
            // values.
            if (boat.leaderLostTicks >= LOST_LEADER_TELEPORT_TICKS) {
                teleportFollowerToCachedSlot(level, boat);
                // Snapshot the leader's last-known pose as the anchor that later ticks keep
                // formation around.
                boat.anchorX = boat.lastKnownLeaderX;
                boat.anchorY = boat.lastKnownLeaderY;
                boat.anchorZ = boat.lastKnownLeaderZ;
                boat.anchorYaw = boat.lastKnownLeaderYaw;
                boat.useAnchorAsLeader = true;
                boat.leaderLostTicks = 0;
                // Stuck tracking is reset so a distance measured against the old pose does not
                // count toward a new stuck teleport around the anchor.
                boat.formationStuckTicks = 0;
                boat.prevDistToSlot = Double.NaN;
            }
            return;
        }
        boat.assignFleet(null, null, -1);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Leader path — full hostile AI
    // ═════════════════════════════════════════════════════════════════════════

    private static void tickLeader(ServerLevel level, ArmoredBoat boat) {
        LivingEntity target = null;
        if (boat.combatTargetUuid != null) {
            Entity e = level.m_8791_(boat.combatTargetUuid);
            // The distance is compared against the squared lose range, 128 * 128 = 16384. A dead
            // or out-of-range target clears the combat state.
            if (e instanceof LivingEntity le && le.m_6084_() && le.m_20280_(boat) <= COMBAT_LOSE_RANGE * COMBAT_LOSE_RANGE) {
                target = le;
            } else {
                boat.combatTargetUuid = null;
                boat.hostileAiState = 0;
            }
        }

        if (target == null) {
            LivingEntity found = null;
            // Hostile scans are throttled to one every 10 game ticks. In between, a leader without
            // a target keeps wandering.
            if (level.m_46467_() >= boat.nextTargetScanGameTime) {
                boat.nextTargetScanGameTime = level.m_46467_() + 10L;
                found = ArmoredBoatHostileAiHandler.findHostileTargetExternal(level, boat);
            }
            if (found != null) {
                boat.combatTargetUuid = found.m_20148_();
                boat.losBrokenTicks = 0;
                boat.hostileAiState = 1;
                // Engaging a target drops any destination pin, so wandering resumes without it
                // after combat.
                boat.destinationX = null;
                boat.destinationY = null;
                boat.destinationZ = null;
                tickLeaderCombat(level, boat, found);
            } else {
                tickLeaderWander(level, boat);
            }
        } else {
            tickLeaderCombat(level, boat, target);
        }
    }

    private static void tickLeaderWander(ServerLevel level, ArmoredBoat boat) {
        // Seeds the odometer on the first wander tick, so the first delta is zero instead of a
        // jump from NaN.
        if (Double.isNaN(boat.wanderPrevX)) {
            boat.wanderPrevX = boat.m_20185_();
            boat.wanderPrevZ = boat.m_20189_();
        }
        double dx = boat.m_20185_() - boat.wanderPrevX;
        double dz = boat.m_20189_() - boat.wanderPrevZ;
        // The remaining wander budget is spent by actual XZ distance moved, not by ticks.
        boat.wanderBlocksRemaining -= (float) Math.sqrt(dx * dx + dz * dz);
        boat.wanderPrevX = boat.m_20185_();
        boat.wanderPrevZ = boat.m_20189_();

        // While a destination is set, steer toward it until within the reach radius.
        if (boat.destinationX != null && boat.destinationY != null && boat.destinationZ != null) {
            double ddx = boat.destinationX - boat.m_20185_();
            double ddz = boat.destinationZ - boat.m_20189_();
            double distSq = ddx * ddx + ddz * ddz;
            // Arrival is measured in XZ only; the destination Y is ignored.
            if (distSq <= REINFORCEMENT_DESTINATION_REACH_RADIUS * REINFORCEMENT_DESTINATION_REACH_RADIUS) {
                // Arrived at destination. Drop the destination pin so natural wandering resumes.
                boat.destinationX = null;
                boat.destinationY = null;
                boat.destinationZ = null;
            } else {
                // Still travelling toward destination: orient toward it (overriding the random
                // heading the previous wander tick may have picked). If land is in the way,
                // the forward-land scan below will swerve us around.
                boat.wanderHeadingDeg = (float) Math.toDegrees(Math.atan2(-ddx, ddz));
            }
        }

        // While the cooldown runs, no land scan or reheading happens, so a swerve gets up to 60
        // ticks to take effect.
        if (boat.wanderSwerveCooldownTicks > 0) {
            boat.wanderSwerveCooldownTicks--;
        } else if (boat.wanderBlocksRemaining <= 0.0f && boat.destinationX == null) {
            // Random-heading roam: only applies when we have no destination pin.
            if (level.f_46441_.m_188501_() < 0.25f) {
                boat.wanderHeadingDeg = level.f_46441_.m_188501_() * 360.0f - 180.0f;
                boat.wanderSwerveCooldownTicks = 60;
            }
            boat.wanderBlocksRemaining = 50.0f + level.f_46441_.m_188501_() * 50.0f;
        } else {
            // Fleet-wide forward scan: cover BOTH the FL slot (swerves right when only it
            // sees land) and the FR slot (swerves left when only it sees land). When both
            // see land, do a wider perpendicular probe — if a side is clear, commit to it;
            // if BOTH sides are also blocked the leader is boxed in and turns around.
            int forwardResult = checkFleetForwardLand(level, boat, FLEET_FORWARD_SCAN_DISTANCE);
            // Fleet-corner scan (25 blocks) takes priority. The leader's own 24-block scan along
            // its current yaw only runs when both corners are clear.
            if (forwardResult != FORWARD_CLEAR) {
                float swerve = fleetForwardSwerveDelta(level, boat, forwardResult, 60.0f);
                boat.wanderHeadingDeg = Mth.m_14177_(boat.wanderHeadingDeg + swerve);
                boat.wanderBlocksRemaining = 15.0f + level.f_46441_.m_188501_() * 15.0f;
                boat.wanderSwerveCooldownTicks = 60;
            } else if (ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, boat, boat.m_146908_(), LEADER_LAND_SCAN_DISTANCE)) {
                // Random side, 45° to 90°. The shorter 15 to 30 block budget brings the next
                // reheading sooner.
                float swerve = (level.f_46441_.m_188499_() ? 1.0f : -1.0f) * (45.0f + level.f_46441_.m_188501_() * 45.0f);
                boat.wanderHeadingDeg = Mth.m_14177_(boat.wanderHeadingDeg + swerve);
                boat.wanderBlocksRemaining = 15.0f + level.f_46441_.m_188501_() * 15.0f;
                boat.wanderSwerveCooldownTicks = 60;
            }
        }

        ArmoredBoatHostileAiHandler.smoothYawTo(boat, boat.wanderHeadingDeg, LEADER_TURN_RATE_DEG_PER_TICK);
        ArmoredBoatHostileAiHandler.applyThrustAlongYaw(boat, 0.2 * LEADER_SPEED_MULT);
    }

    private static void tickLeaderCombat(ServerLevel level, ArmoredBoat boat, LivingEntity target) {
        // Post-decrement: the direction is rerolled when the value before the decrement was 0 or
        // less. The new cooldown is 200 to 399 ticks, and the reroll may pick the same direction.
        if (boat.combatOrbitSwitchCooldown-- <= 0) {
            boat.combatOrbitDir = level.f_46441_.m_188499_() ? 1 : -1;
            boat.combatOrbitSwitchCooldown = 200 + level.f_46441_.m_188503_(200);
        }

        Vec3 toTarget = new Vec3(target.m_20185_() - boat.m_20185_(), 0.0, target.m_20189_() - boat.m_20189_());
        double dist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        Vec3 toTargetUnit = dist > 1.0E-4 ? toTarget.m_82490_(1.0 / dist) : new Vec3(0.0, 0.0, 1.0);
        Vec3 tangent = new Vec3(-toTargetUnit.f_82481_, 0.0, toTargetUnit.f_82479_).m_82490_(boat.combatOrbitDir);
        // Radial push is -1 inside 32 blocks (away from the target), +1 beyond 46 (toward it), and
        // 0 inside the band. Because the tangent is a unit vector perpendicular to the radial
        // unit, a push turns the heading 45° off the pure orbit.
        double radial = dist < COMBAT_MIN_DISTANCE ? -1.0 : dist > COMBAT_MAX_DISTANCE ? 1.0 : 0.0;
        Vec3 heading = toTargetUnit.m_82490_(radial).m_82549_(tangent);
        if (heading.m_82556_() < 1.0E-6) {
            heading = tangent;
        }
        heading = heading.m_82541_();
        float desiredYaw = (float) Math.toDegrees(Math.atan2(-heading.f_82479_, heading.f_82481_));

        // Fleet-wide forward scan — herd the whole squad around obstacles so no corner
        // grinds.
        int fleetForward = checkFleetForwardLand(level, boat, FLEET_FORWARD_SCAN_DISTANCE);
        // The swerve is added to the current yaw, not to the orbit heading, so land avoidance
        // fully overrides the orbit for this tick.
        if (fleetForward != FORWARD_CLEAR) {
            float swerve = fleetForwardSwerveDelta(level, boat, fleetForward, 60.0f);
            desiredYaw = Mth.m_14177_(boat.m_146908_() + swerve);
        } else if (ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, boat, desiredYaw, LEADER_LAND_SCAN_DISTANCE)) {
            float right = Mth.m_14177_(desiredYaw + 60.0f);
            float left = Mth.m_14177_(desiredYaw - 60.0f);
            boolean rightClear = !ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, boat, right, LEADER_LAND_SCAN_DISTANCE);
            boolean leftClear = !ArmoredBoatHostileAiHandler.landAheadAtYawExternal(level, boat, left, LEADER_LAND_SCAN_DISTANCE);
            if (rightClear && !leftClear) {
                desiredYaw = right;
            } else if (leftClear && !rightClear) {
                desiredYaw = left;
            } else if (rightClear && leftClear) {
                desiredYaw = right;
            } else {
                desiredYaw = Mth.m_14177_(desiredYaw + 180.0f);
            }
        }
        ArmoredBoatHostileAiHandler.smoothYawTo(boat, desiredYaw, LEADER_TURN_RATE_DEG_PER_TICK);
        ArmoredBoatHostileAiHandler.applyThrustAlongYaw(boat, 0.2 * LEADER_SPEED_MULT);
        ArmoredBoatHostileAiHandler.aimTurretAtExternal(boat, target);

        double targetDistSq = boat.m_20280_(target);
        // The gun fires only within 56 blocks and only with a live gunner seat. Rockets fire
        // within 64 blocks. Crossbow volleys are ticked on every combat tick without a distance
        // gate here.
        if (ArmoredBoatHostileAiHandler.gunnerSeatAliveExternal(boat) && targetDistSq <= 56.0 * 56.0) {
            ArmoredBoatHostileAiHandler.tickGunBurstExternal(level, boat);
        }
        if (targetDistSq <= 64.0 * 64.0) {
            ArmoredBoatHostileAiHandler.tickRocketVolleysExternal(level, boat, target);
        }
        ArmoredBoatHostileAiHandler.tickCrewCrossbowVolleysExternal(level, boat, target);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Follower path — formation slot + shared combat target + own turret
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Live follower tick — leader entity is present and alive. Uses the leader's current pose
     * and inherits its combat target UUID directly. Thin wrapper around
     * {@link #tickFollowerWithPose} so the anchor-mode path can drive the same
     * formation/combat logic from cached coordinates instead.
     */
    private static void tickFollowerLive(ServerLevel level, ArmoredBoat follower, ArmoredBoat leader) {
        tickFollowerWithPose(level, follower,
                leader.m_20185_(), leader.m_20186_(), leader.m_20189_(), leader.m_146908_(),
                leader.combatTargetUuid);
    }

    /**
     * Anchor-mode follower tick — the leader's entity is gone, so the follower keeps
     * formation around the cached anchor snapshot instead of a live entity pose. Slot math
     * applies identically.
     */
    private static void tickFollowerAnchor(ServerLevel level, ArmoredBoat follower) {
        tickFollowerWithPose(level, follower,
                follower.anchorX, follower.anchorY, follower.anchorZ, follower.anchorYaw,
                follower.anchorCombatTargetUuid);
    }

    /**
     * Shared follower movement + combat routine. Seeks the slot derived from the given
     * "leader pose" (real leader entity's, or the cached anchor when the leader is gone),
     * runs the formation-stuck recovery, tries to inherit a live combat target from
     * {@code inheritedTargetUuid}, and falls back to its own throttled hostile scan otherwise.
     */
    private static void tickFollowerWithPose(ServerLevel level, ArmoredBoat follower,
                                              double leaderX, double leaderY, double leaderZ, float leaderYaw,
                                              UUID inheritedTargetUuid) {
        int slot = follower.getFleetSlot();
        // An invalid slot skips the whole tick, including combat.
        if (slot < 0 || slot >= SLOT_OFFSETS.length) {
            return;
        }
        double[] off = SLOT_OFFSETS[slot];
        float yawRad = leaderYaw * (float) (Math.PI / 180.0);
        double cos = Math.cos(yawRad);
        double sin = Math.sin(yawRad);
        // Rotates the local slot offset into world space; local +X maps to world -X at yaw 0.
        // Example: FL {-10, 14} at yaw 0 gives (+10, +14), and at yaw 90 gives (-14, +10). Forward
        // is (-sin, cos), matching the atan2(-dx, dz) heading used elsewhere.
        double worldDX = -cos * off[0] + -sin * off[1];
        double worldDZ = -sin * off[0] + cos * off[1];
        double slotX = leaderX + worldDX;
        double slotZ = leaderZ + worldDZ;

        Vec3 toSlot = new Vec3(slotX - follower.m_20185_(), 0.0, slotZ - follower.m_20189_());
        double dist = Math.sqrt(toSlot.f_82479_ * toSlot.f_82479_ + toSlot.f_82481_ * toSlot.f_82481_);

        // Stuck detection — robust against oscillation. The stuck counter is reset when the
        // boat makes real progress toward the slot (distance decreases by more than
        // FORMATION_PROGRESS_EPSILON). If the boat veers past the slot and moves away,
        // distance INCREASES so the counter keeps accumulating.
        if (dist > FORMATION_STUCK_RADIUS) {
            // Progress means the distance shrank by more than 0.005 since the last tick. Example:
            // 20.000 then 19.998 still counts as stuck. A NaN previous distance, right after a
            // reset or teleport, never counts as stuck.
            if (!Double.isNaN(follower.prevDistToSlot)
                    && dist >= follower.prevDistToSlot - FORMATION_PROGRESS_EPSILON) {
                follower.formationStuckTicks++;
            } else {
                follower.formationStuckTicks = 0;
            }
            if (follower.formationStuckTicks >= FORMATION_STUCK_TRIGGER_TICKS) {
                // Stuck for ~5s — teleport to formation spot and skip thrust for this tick.
                teleportFollowerToSlot(level, follower, slotX, leaderY, slotZ, leaderYaw);
                follower.formationStuckTicks = 0;
                follower.prevDistToSlot = Double.NaN;
                // Returning here skips thrust and the whole combat section for this tick.
                return;
            }
        } else {
            follower.formationStuckTicks = 0;
        }
        // Stored after the stuck check so the next tick compares against this one. The early
        // return above leaves it NaN instead.
        follower.prevDistToSlot = dist;

        // Three-zone desired-heading logic:
        //   - Far (≥ 8 blocks): BOOSTED sprint toward the slot at 1.5× with faster turn for catch-up
        //   - Close-but-not-yet (4–8 blocks): chase the slot at 1× so we actually approach it
        //   - Near / at-slot (< 4 blocks): align with leader's yaw + ease off to 0.7× speed
        boolean sprinting = false;
        float desiredYaw;
        double speed;
        float turnRate;
        // Inside 4 blocks the follower matches the leader's yaw instead of pointing at the slot,
        // so it holds formation heading.
        if (dist < FOLLOWER_NEAR_RADIUS) {
            desiredYaw = leaderYaw;
            speed = 0.2 * FOLLOWER_HOLD_SPEED_MULT;
            turnRate = FOLLOWER_TURN_RATE_DEG_PER_TICK;
        } else {
            // dist is at least 4 here; the max only guards the division.
            Vec3 dir = toSlot.m_82490_(1.0 / Math.max(1.0e-4, dist));
            desiredYaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
            sprinting = dist >= FOLLOWER_SPRINT_RADIUS;
            double mult = sprinting ? FOLLOWER_SPRINT_SPEED_MULT : FOLLOWER_CHASE_SPEED_MULT;
            speed = 0.2 * mult;
            turnRate = sprinting ? FOLLOWER_SPRINT_TURN_RATE_DEG_PER_TICK : FOLLOWER_TURN_RATE_DEG_PER_TICK;
        }
        ArmoredBoatHostileAiHandler.smoothYawTo(follower, desiredYaw, turnRate);

        // Thrust model:
        //   - Near/hold (< 4 blocks): alignment-gated thrust so we don't drift past the slot
        //     rocking back and forth.
        //   - Chase / sprint (≥ 4 blocks): flat thrust in our current facing direction — the
        //     smoothYawTo lag converges yaw toward desiredYaw while thrusting.
        double thrust;
        if (dist < FOLLOWER_NEAR_RADIUS) {
            // Exactly at the slot the direction is undefined, so full hold speed is used.
            if (dist < 1.0e-4) {
                thrust = speed;
            } else {
                float currentYawRad = follower.m_146908_() * (float) (Math.PI / 180.0);
                double currentFx = -Math.sin(currentYawRad);
                double currentFz = Math.cos(currentYawRad);
                double targetDx = (slotX - follower.m_20185_()) / dist;
                double targetDz = (slotZ - follower.m_20189_()) / dist;
                // This is the cosine of the angle between the current facing and the slot
                // direction. Example: 60° off gives 0.5, so thrust is 0.07. Facing away gives no
                // thrust, which stops overshoot oscillation.
                double alignment = currentFx * targetDx + currentFz * targetDz;
                thrust = speed * Math.max(0.0, alignment);
            }
        } else {
            thrust = speed;
        }
        ArmoredBoatHostileAiHandler.applyThrustAlongYaw(follower, thrust);

        // ── Shared combat target pickup ───────────────────────────────────────
        // Inherit the caller's chosen target if it's still valid, else throttled-scan our own.
        LivingEntity target = null;
        // A valid inherited target always overrides the follower's own target.
        if (inheritedTargetUuid != null) {
            Entity tgt = level.m_8791_(inheritedTargetUuid);
            if (tgt instanceof LivingEntity potentialTarget && potentialTarget.m_6084_()
                    && potentialTarget.m_20280_(follower) <= COMBAT_LOSE_RANGE * COMBAT_LOSE_RANGE) {
                target = potentialTarget;
                follower.combatTargetUuid = inheritedTargetUuid;
                follower.losBrokenTicks = 0;
                follower.hostileAiState = 1;
            }
        }
        if (target == null) {
            long now = level.m_46467_();
            // When the throttled scan runs and finds nothing, an earlier own target is dropped
            // even if it is still valid.
            if (now >= follower.nextTargetScanGameTime) {
                follower.nextTargetScanGameTime = now + 10L;
                target = ArmoredBoatHostileAiHandler.findHostileTargetExternal(level, follower);
            } else {
                // Between scans the follower keeps its own previous target, if that target is
                // still alive and within 128 blocks.
                FleetPerfCounters.incTargetScanThrottled();
                if (follower.combatTargetUuid != null) {
                    Entity own = level.m_8791_(follower.combatTargetUuid);
                    if (own instanceof LivingEntity ownTarget && ownTarget.m_6084_()
                            && ownTarget.m_20280_(follower) <= COMBAT_LOSE_RANGE * COMBAT_LOSE_RANGE) {
                        target = ownTarget;
                    }
                }
            }
            if (target != null) {
                follower.combatTargetUuid = target.m_20148_();
                follower.losBrokenTicks = 0;
                follower.hostileAiState = 1;
            } else {
                follower.combatTargetUuid = null;
                follower.hostileAiState = 0;
            }
        }

        if (target != null) {
            ArmoredBoatHostileAiHandler.aimTurretAtExternal(follower, target);
            double targetDistSq = follower.m_20280_(target);
            // Same weapon ranges as the leader: gun within 56 blocks, rockets within 64 blocks.
            if (ArmoredBoatHostileAiHandler.gunnerSeatAliveExternal(follower) && targetDistSq <= 56.0 * 56.0) {
                ArmoredBoatHostileAiHandler.tickGunBurstExternal(level, follower);
            }
            if (targetDistSq <= 64.0 * 64.0) {
                ArmoredBoatHostileAiHandler.tickRocketVolleysExternal(level, follower, target);
            }
            ArmoredBoatHostileAiHandler.tickCrewCrossbowVolleysExternal(level, follower, target);
        }
    }

    // ── Orphan recovery ──────────────────────────────────────────────────────
    /**
     * Teleport a follower whose leader has been gone for ≥ {@link #LOST_LEADER_TELEPORT_TICKS}
     * to its slot position relative to the leader's last-known pose.
     */
    private static void teleportFollowerToCachedSlot(ServerLevel level, ArmoredBoat follower) {
        int slot = follower.getFleetSlot();
        if (slot < 0 || slot >= SLOT_OFFSETS.length) {
            return;
        }
        // Same rotation as in tickFollowerWithPose, applied to the cached leader pose.
        double[] off = SLOT_OFFSETS[slot];
        float yawRad = follower.lastKnownLeaderYaw * (float) (Math.PI / 180.0);
        double cos = Math.cos(yawRad);
        double sin = Math.sin(yawRad);
        double worldDX = -cos * off[0] + -sin * off[1];
        double worldDZ = -sin * off[0] + cos * off[1];
        double slotX = follower.lastKnownLeaderX + worldDX;
        double slotZ = follower.lastKnownLeaderZ + worldDZ;
        teleportFollowerToSlot(level, follower, slotX, follower.lastKnownLeaderY, slotZ, follower.lastKnownLeaderYaw);
    }

    /**
     * Shared teleport-to-formation-slot routine. Finds a water spot near the provided slot
     * coordinate via {@link #findFleetTeleportSpot}, moves the boat there, stops it and copies
     * {@code slotYaw} onto its heading. Used by both the orphan-recovery path and the
     * stuck-recovery path.
     */
    private static void teleportFollowerToSlot(ServerLevel level, ArmoredBoat follower,
                                                double slotX, double slotY, double slotZ, float slotYaw) {
        BlockPos spot = findFleetTeleportSpot(level, slotX, slotY, slotZ);
        // The +0.5 centres the boat on the chosen block.
        follower.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        follower.m_20334_(0.0, 0.0, 0.0);
        follower.m_146922_(slotYaw);
        follower.f_19859_ = slotYaw;
    }

    /**
     * Searches square rings (step 4) up to {@link #FORMATION_TELEPORT_SEARCH_RADIUS} around the
     * slot for a water block with air above, scanning from 6 above to 10 below the given
     * height, and returns the position just above the first such block in open water.
     */
    private static BlockPos findFleetTeleportSpot(ServerLevel level, double slotX, double slotY, double slotZ) {
        int cx = Mth.m_14107_(slotX);
        int cy = Mth.m_14107_(slotY);
        int cz = Mth.m_14107_(slotZ);
        BlockPos.MutableBlockPos check = new BlockPos.MutableBlockPos();
        // Rings at r = 0, 4, 8, 12, 16. r = 0 checks only the centre column. Each later ring
        // visits only edge points at a step of 4, so r = 4 checks 8 columns.
        for (int r = 0; r <= FORMATION_TELEPORT_SEARCH_RADIUS; r += 4) {
            int step = r == 0 ? 1 : 4;
            for (int dx = -r; dx <= r; dx += step) {
                for (int dz = -r; dz <= r; dz += step) {
                    // Only check ring edges on r>0 (interior already checked at smaller radius)
                    if (r > 0 && Math.abs(dx) < r && Math.abs(dz) < r) {
                        continue;
                    }
                    int x = cx + dx;
                    int z = cz + dz;
                    // Scans top-down from +6 to -10 and takes the first water block with air above
                    // it in the column.
                    for (int dy = 6; dy >= -10; dy--) {
                        check.m_122178_(x, cy + dy, z);
                        if (level.m_6425_(check).m_205070_(FluidTags.f_13131_)
                                && level.m_8055_(check.m_7494_()).m_60795_()) {
                            if (ArmoredBoatHostileAiHandler.isOpenWaterAreaExternal(level, x, cy + dy, z)) {
                                // One above the water block, so the boat is placed on the surface.
                                return new BlockPos(x, cy + dy + 1, z);
                            }
                            // The column is abandoned once its top water surface fails the
                            // open-water check; deeper water in that column is not tried.
                            break;
                        }
                    }
                }
            }
        }
        // Fallback: the slot position itself.
        return new BlockPos(cx, cy, cz);
    }

    /** Keeps the registry import referenced. */
    @SuppressWarnings("unused")
    private static void __keepRegistryImport() {
        ArmoredBoatRegistry.active(null);
    }
}
