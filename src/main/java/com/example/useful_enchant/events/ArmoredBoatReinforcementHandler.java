package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.example.useful_enchant.entities.DepthChargeEntity;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.entities.TorpedoEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reinforcement-fleet spawner for hostile armored-boat fleets. Sinking a
 * boat of a hostile fleet rolls a fixed chance
 * ({@link #REQUEST_PROBABILITY}); on a hit, a request is queued and
 * <strong>{@link #SPAWN_DELAY_TICKS} game-ticks</strong> later a 5-boat
 * reinforcement fleet spawns on open water about {@link #SPAWN_DISTANCE}
 * blocks from the sink point, heading toward it.
 * <p>
 * The sink position is recorded with its {@code levelKey} and a
 * {@code fireAtGameTime}, so each pending request keeps its own
 * coordinates regardless of what the players do in the meantime.
 * <p>
 * <strong>Boat count:</strong> exactly 5 (1 leader + 4 followers).
 * <p>
 * <strong>Trigger:</strong> a sink counts when an {@link ArmoredBoat}
 * that is not player-owned, belongs to a fleet (has a {@code fleetUuid})
 * and is not itself a reinforcement is destroyed by one of these, as the
 * direct or causing entity of the damage source:
 * <ul>
 *   <li>a player;</li>
 *   <li>an {@link ArmoredBoatGunRound}, {@link TorpedoEntity} or
 *       {@link DepthChargeEntity}; or</li>
 *   <li>a {@link PrimedTnt}.</li>
 * </ul>
 * Reinforcements are built with {@link ArmoredBoat#setReinforcement} so
 * their own deaths do not trigger further reinforcements.
 * <p>
 * Multiple sinks stack — each becomes its own pending entry with its own
 * roll.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatReinforcementHandler {
    /**
     * Holds static handlers only and is never instantiated.
     */
    private ArmoredBoatReinforcementHandler() {}

    // ─── Tunables ─────────────────────────────────────────────────────
    /** Per-sink RNG: P(reinforcement spawns) on a qualifying kill. */
    private static final float REQUEST_PROBABILITY = 0.50f;
    /** Telegraph delay between a lucky sink and spawn. */
    private static final int SPAWN_DELAY_TICKS = 800;          // 40 seconds
    /**
     * Distance from the sink point at which the reinforcement fleet
     * spawns.
     */
    private static final double SPAWN_DISTANCE = 64;           // blocks
    /**
     * Half the side length of the square patch of open water that must
     * surround a spawn candidate (16 gives a 33×33 patch).
     */
    private static final int OPEN_WATER_HALF_SIZE = 16;
    /** How many compass bearings we test before giving up entirely. */
    private static final int ANGLE_ATTEMPTS = 12;
    /** Players within this radius are notified on spawn. */
    private static final double NOTIFICATION_RANGE = 80;

    /**
     * Snapshot of one sink: the point the fleet heads for and the absolute level time at which it
     * fires. Entries never change once queued.
     */
    private static final class PendingRequest {
        final java.util.UUID levelId;
        final double sinkX, sinkY, sinkZ;
        final long fireAtGameTime;

        PendingRequest(java.util.UUID levelId, Vec3 sink, long fireAt) {
            this.levelId = levelId;
            this.sinkX = sink.f_82479_;
            this.sinkY = sink.f_82480_;
            this.sinkZ = sink.f_82481_;
            this.fireAtGameTime = fireAt;
        }
    }

    /**
     * Per-dimension queue protected by a concurrent map. A player may sink
     * multiple boats in the same gameplay tick.
     */
    private static final java.util.concurrent.ConcurrentMap<java.util.UUID, java.util.List<PendingRequest>>
            PENDING = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Builds a name-based UUID from the level's identifier string, so every call for the same
     * level yields the same key and queues for different dimensions never mix.
     */
    private static java.util.UUID levelKey(ServerLevel sl) {
        return java.util.UUID.nameUUIDFromBytes(sl.m_46472_()
            .m_135782_().toString().getBytes());
    }

    // ─── Trigger ──────────────────────────────────────────────────────

    /**
     * Called when a boat dies. We only register sinks for non-owned fleet
     * (non-solo) boats killed by a qualifying attacker.
     */
    public static void onFleetBoatSunk(ArmoredBoat boat, DamageSource source) {
        // Client-side copies of the boat never queue anything, since both the queue and the spawn
        // need a ServerLevel.
        if (!(boat.m_9236_() instanceof ServerLevel sl)) return;

        // Creative-only debug echo. Survival players don't see these
        // messages — debug is for the operator.
        java.util.function.Consumer<String> debug = (reason) -> {
            for (ServerPlayer sp : sl.m_6907_()) {
                if (sp.m_7500_()) {
                    sp.m_213846_(Component.m_237113_(
                        "[Reinforcement debug] " + reason)
                        .m_130940_(ChatFormatting.GRAY));
                }
            }
        };

        // Master config switch for the whole reinforcement-spawn loop.
        if (!com.example.useful_enchant.config.EnchantConfig
                .REINFORCEMENT_FLEET_SPAWN_ENABLED.get()) {
            debug.accept("config REINFORCEMENT_FLEET_SPAWN_ENABLED is OFF");
            return;
        }

        // Only hostile FLEETS trigger. Player-owned boats and solo boats
        // (no fleetUuid) don't escalate.
        if (boat.isOwnedBoat()) {
            debug.accept("boat is player-owned (only hostile fleets trigger)");
            return;
        }
        if (boat.getFleetUuid() == null) {
            debug.accept("boat is solo, no fleetUuid (use the FLEET spawn egg, not the hostile spawn egg)");
            return;
        }

        // Reinforcement protection — without this, a sunk reinforcement
        // would trigger another reinforcement, and the loop would be
        // unbounded.
        if (boat.isReinforcement()) {
            debug.accept("sunk boat IS already a reinforcement (chain summoning disabled)");
            return;
        }

        // Attacker filter.
        if (!isQualifyingAttacker(source)) {
            // The source may be null here; both lookups guard it so the debug line prints "null"
            // instead of throwing.
            Entity d = source == null ? null : source.m_7640_();
            Entity c = source == null ? null : source.m_7639_();
            debug.accept("kill source not qualifying — direct="
                + simpleName(d) + " causing=" + simpleName(c));
            return;
        }

        // Roll for reinforcement on EVERY qualifying sink — chance is
        // RNG-only, not gated by any kill count.
        if (sl.f_46441_.m_188501_() >= REQUEST_PROBABILITY) {
            debug.accept(String.format(
                "RNG miss (P=%.0f%% — try again next sink)",
                REQUEST_PROBABILITY * 100f));
            return;
        }

        // Pending spawn queued, fired SPAWN_DELAY_TICKS later. Queue
        // entries are scoped by levelKey and carry their sink point, so
        // different combat encounters resolve independently.
        long fireAt = sl.m_46467_() + SPAWN_DELAY_TICKS;
        // The boat's position at death becomes the destination. Later movement of players or boats
        // does not change it.
        Vec3 sinkPos = boat.m_20182_();
        java.util.UUID key = levelKey(sl);
        // A list is created on first use for each level and stays in the map, even when empty,
        // until the server stops.
        PENDING.computeIfAbsent(key, k ->
            new java.util.ArrayList<>()).add(
                new PendingRequest(key, sinkPos, fireAt));
        net.minecraft.network.chat.Component msg =
            net.minecraft.network.chat.Component.m_237115_(
                "message.useful_enchant.reinforcement.requested")
                .m_130940_(ChatFormatting.GOLD);
        for (ServerPlayer sp : sl.m_6907_()) {
            if (sp.m_7500_()) sp.m_213846_(msg);
        }
        // Non-Creative players don't see the request — they only
        // get the "arrived" notification.
    }

    /** What we actually print as the attacker label in debug strings. */
    private static String simpleName(Entity e) {
        return e == null ? "null" : e.getClass().getSimpleName();
    }

    /**
     * Attacker predicate: a sink qualifies when either the direct or the
     * causing entity of the damage source is a {@link Player}, an
     * {@link ArmoredBoatGunRound}, a {@link TorpedoEntity}, a
     * {@link DepthChargeEntity} or a {@link PrimedTnt}. Anything else —
     * including a {@code null} source — does not qualify.
     */
    private static boolean isQualifyingAttacker(DamageSource source) {
        // A missing source never qualifies.
        if (source == null) return false;
        Entity direct = source.m_7640_();   // projectile / direct attacker
        Entity causing = source.m_7639_(); // entity that FIRED / owned the thing
        // A player as causing entity qualifies whatever the direct entity is, which covers
        // anything the player fired. The tests can run in any order, because a single match
        // returns true.
        if (causing instanceof Player) return true;
        if (direct instanceof Player) return true;
        if (direct instanceof ArmoredBoatGunRound) return true;
        if (direct instanceof TorpedoEntity) return true;
        if (direct instanceof DepthChargeEntity) return true;
        if (direct instanceof PrimedTnt) return true;
        // These causing-side checks catch cases where one of these entities is recorded as the
        // cause rather than as the direct hit.
        if (causing instanceof ArmoredBoatGunRound) return true;
        if (causing instanceof TorpedoEntity) return true;
        if (causing instanceof DepthChargeEntity) return true;
        if (causing instanceof PrimedTnt) return true;
        return false;
    }

    // ─── Tick pump ────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase and only on the server, so each level works through its queue
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;

        java.util.UUID key = levelKey(sl);
        java.util.List<PendingRequest> list = PENDING.get(key);
        // Levels with no queue, or an emptied one, do no work.
        if (list == null || list.isEmpty()) return;

        long now = sl.m_46467_();
        java.util.Iterator<PendingRequest> it = list.iterator();
        while (it.hasNext()) {
            PendingRequest p = it.next();
            // Entries that are not yet due stay queued. Several due entries can fire in the same
            // tick, each at its own sink point.
            if (now < p.fireAtGameTime) continue;
            // The entry is removed before spawning, so a request fires at most once. A failed
            // search or an exception is not retried.
            it.remove();
            try {
                // An exception from one spawn is swallowed so the remaining due entries in this
                // list still run.
                spawnReinforcementAround(sl, new Vec3(p.sinkX, p.sinkY, p.sinkZ));
            } catch (Exception ignored) { }
        }
    }

    /** Queued requests belong to the world that stopped; never fire them in another one. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Keys are derived from level names, which repeat from one world to the next.
        PENDING.clear();
    }

    // ─── Spawn helper ────────────────────────────────────────────────
    private static void spawnReinforcementAround(ServerLevel sl, Vec3 sinkPos) {
        RandomSource rng = sl.f_46441_;
        // Pick a random outward bearing on the horizontal plane, then
        // test ANGLE_ATTEMPTS evenly spaced bearings from there until a
        // 33×33 surface where every tile is open water turns up. We
        // deliberately don't snap down to the seabed, so the
        // reinforcement is never placed onto a beach.
        double angleOffset = rng.m_188500_() * Math.PI * 2.0;

        // Three radii per bearing: SPAWN_DISTANCE (64), then 68 and 72.
        int attempts = 0;
        // Bearings are 30° apart (360 / 12) and start from a random offset. With three radii each,
        // at most 36 candidates are tested.
        for (int i = 0; i < ANGLE_ATTEMPTS; i++) {
            double angle = angleOffset + (Math.PI * 2.0 * i / ANGLE_ATTEMPTS);
            // radialAdj takes 0, 4 and 8, giving radii of 64, 68 and 72.
            for (int radialAdj = 0; radialAdj <= 8; radialAdj += 4) {
                attempts++;
                double r = SPAWN_DISTANCE + radialAdj;
                // For example, angle 0 with r 64 puts the candidate 64 blocks along +X from the
                // sink, at the same Z.
                double cx = sinkPos.f_82479_ + Math.cos(angle) * r;
                double cz = sinkPos.f_82481_ + Math.sin(angle) * r;

                Vec3 candidate = findOpenWaterSurface(sl, cx,
                    sinkPos.f_82480_, cz);
                if (candidate == null) continue;

                // Yaw facing back toward the sink point.
                double dx = sinkPos.f_82479_ - candidate.f_82479_;
                double dz = sinkPos.f_82481_ - candidate.f_82481_;
                // atan2(-dx, dz) gives 0 when the sink lies toward +Z. For dx = 64, dz = 0 (sink
                // toward +X) it gives -90.
                float fleetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));

                ArmoredBoat leader = spawnReinforcementFleet(sl, candidate,
                    fleetYaw, sinkPos);
                if (leader != null) {
                    notifyNearbyPlayers(sl, candidate);
                    notifyCreativeDebug(sl, String.format(
                        "reinforcement spawned at (%.0f, %.0f) after %d attempts",
                        candidate.f_82479_, candidate.f_82481_, attempts));
                }
                // The first patch found ends the search even if the leader could not be created;
                // the remaining bearings are not tried.
                return;
            }
        }
        // Search expired with no clean patch of water found — skip this
        // round instead of spawning the reinforcement on land.
        notifyCreativeDebug(sl, String.format(
            "spawn search FAILED — no 33×33 open water found within "
            + "%.0f-%.0f blocks of (%.0f, %.0f). Try fighting farther "
            + "out to sea.",
            SPAWN_DISTANCE, SPAWN_DISTANCE + 8,
            sinkPos.f_82479_, sinkPos.f_82481_));
    }

    /** Push debug-tinted notes to Creative players only — survival stays quiet. */
    private static void notifyCreativeDebug(ServerLevel sl, String text) {
        net.minecraft.network.chat.Component msg =
            net.minecraft.network.chat.Component.m_237113_(
                "[Reinforcement debug] " + text)
                .m_130940_(ChatFormatting.GRAY);
        for (ServerPlayer sp : sl.m_6907_()) {
            if (sp.m_7500_()) sp.m_213846_(msg);
        }
    }

    /**
     * Looks for a <em>flat patch of surface water</em> around the given
     * position:
     *
     * <ol>
     *   <li>Find the highest water block with air above it in the column
     *       at the centre, scanning from 4 blocks above down to 8 blocks
     *       below the sink Y.</li>
     *   <li>Check the 33×33 footprint (±{@value #OPEN_WATER_HALF_SIZE})
     *       around the centre. Every tile must be water at the surface
     *       level, with air above and water below. If any tile fails,
     *       the candidate is rejected.</li>
     * </ol>
     *
     * @return the spawn position just above the surface, or {@code null}
     *         if no clean patch exists here
     */
    private static Vec3 findOpenWaterSurface(ServerLevel sl, double x,
            double sinkY, double z) {
        // floor keeps negative coordinates in the right block: -3.2 maps to -4, not -3.
        int centerX = (int) Math.floor(x);
        int centerZ = (int) Math.floor(z);

        // Locate the surface water level — the highest water block with
        // air above, scanning downward from sink Y + 4 to sink Y - 8.
        int waterY = -1;
        // For a sinkY of 62.3 this scans Y 67 down to 54, 14 levels, and the first match from the
        // top wins.
        int yMax = (int) Math.ceil(sinkY) + 4;
        int yMin = (int) Math.floor(sinkY) - 8;
        for (int yProbe = yMax; yProbe >= yMin; yProbe--) {
            BlockPos probe = new BlockPos(centerX, yProbe, centerZ);
            if (!sl.m_6425_(probe).m_205070_(FluidTags.f_13131_)) continue;
            // Surface candidate: water, with air above.
            BlockPos above = probe.m_7494_();
            // The block above must pass both the block test and the fluid test. Covered water is
            // skipped and the scan continues downward.
            if (sl.m_8055_(above).m_60795_()
                    && sl.m_6425_(above).m_76178_()) {
                waterY = yProbe;
                break;
            }
        }
        if (waterY < 0) return null;

        // Patch validation. Every tile in the footprint centred on
        // (centerX, centerZ) MUST have water at the surface level and
        // air above it.
        for (int dx = -OPEN_WATER_HALF_SIZE;
                 dx <= OPEN_WATER_HALF_SIZE; dx++) {
            // 33 × 33 = 1089 tiles, with three lookups each. The first failing tile rejects the
            // candidate at once.
            for (int dz = -OPEN_WATER_HALF_SIZE;
                     dz <= OPEN_WATER_HALF_SIZE; dz++) {
                BlockPos p = new BlockPos(centerX + dx, waterY, centerZ + dz);
                // Every tile is tested at the centre's waterY, so a patch whose surface sits at a
                // different height fails.
                if (!sl.m_6425_(p).m_205070_(FluidTags.f_13131_)) return null;
                if (!sl.m_8055_(p.m_7494_()).m_60795_()) return null;
                // The tile directly below must also be water so the
                // patch isn't just a one-block-deep layer over land.
                if (!sl.m_6425_(p.m_7495_()).m_205070_(FluidTags.f_13131_)) return null;
            }
        }
        // +1.0 so the boats sit just above the surface.
        return new Vec3(centerX + 0.5, waterY + 1.0, centerZ + 0.5);
    }

    /**
     * Spawns a 5-boat reinforcement fleet: a leader at {@code leaderPos}
     * plus four followers at fixed offsets rotated by {@code fleetYaw}.
     * Every boat is marked as a reinforcement and crewed; the leader is
     * given {@code destination} as its destination.
     *
     * @return the leader, or {@code null} if it could not be created
     */
    public static ArmoredBoat spawnReinforcementFleet(ServerLevel sl,
            Vec3 leaderPos, float fleetYaw, Vec3 destination) {
        // Follower offsets (dx, dz) in the leader's frame, rotated into
        // world coordinates below.
        final double[][] SPAWN_OFFSETS = new double[][]{
            new double[]{-10, 14},
            new double[]{+10, 14},
            new double[]{-10, -14},
            new double[]{+10, -14},
        };
        // Leader first.
        ArmoredBoat leader = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
        // A null leader returns null before anything is added to the level.
        if (leader == null) return null;
        leader.m_6034_(leaderPos.f_82479_, leaderPos.f_82480_,
            leaderPos.f_82481_);
        leader.m_146922_(fleetYaw);
        leader.setReinforcement(true);
        sl.m_7967_(leader);
        // The leader's UUID doubles as the new fleet's id.
        java.util.UUID fleetUuid = leader.m_20148_();
        // Index -1 marks the leader. Followers get 0..3 in offset order.
        leader.assignFleet(fleetUuid, fleetUuid, -1);
        leader.setHp(leader.getMaxHp());
        // Only the leader receives the destination. Followers get the fleet id, the leader's UUID
        // and their slot.
        leader.destinationX = destination.f_82479_;
        leader.destinationY = destination.f_82480_;
        leader.destinationZ = destination.f_82481_;
        crewBoatReinforcement(sl, leader, leaderPos);

        // Followers.
        float yawRad = fleetYaw * 0.017453292F;
        double cos = Math.cos(yawRad);
        double sin = Math.sin(yawRad);
        for (int i = 0; i < SPAWN_OFFSETS.length; i++) {
            double localX = SPAWN_OFFSETS[i][0];
            double localZ = SPAWN_OFFSETS[i][1];
            // Rotates the local offset by the fleet yaw. At yaw 0, (-10, 14) lands at (+10, +14)
            // from the leader, on the +Z side toward the sink.
            double worldDX = (-cos * localX) + (-sin * localZ);
            double worldDZ = (-sin * localX) + ( cos * localZ);
            Vec3 followerPos = new Vec3(
                leaderPos.f_82479_ + worldDX,
                leaderPos.f_82480_,
                leaderPos.f_82481_ + worldDZ);
            ArmoredBoat follower = ModEntities.ARMORED_BOAT.get().m_20615_(sl);
            // A follower that cannot be created is skipped, so the fleet may have fewer than five
            // boats while the others keep their indices.
            if (follower == null) continue;
            follower.m_6034_(followerPos.f_82479_, followerPos.f_82480_,
                followerPos.f_82481_);
            follower.m_146922_(fleetYaw);
            follower.setReinforcement(true);
            sl.m_7967_(follower);
            // Slot i matches offset row i, so each index stays paired with its position.
            follower.assignFleet(fleetUuid, leader.m_20148_(), i);
            follower.setHp(follower.getMaxHp());
            crewBoatReinforcement(sl, follower, followerPos);
        }
        // Played once at the leader's position, at volume 2.0 and pitch 0.5.
        sl.m_6263_(null, leaderPos.f_82479_, leaderPos.f_82480_,
            leaderPos.f_82481_, SoundEvents.f_11707_,
            SoundSource.HOSTILE, 2.0F, 0.5F);
        return leader;
    }

    /**
     * Seats four Pillager crew members with boosted max health on the
     * boat, tagged as hostile reinforcement crew of that boat. The crew
     * member that ends up in seat 3 is given a main-hand item.
     */
    private static void crewBoatReinforcement(ServerLevel sl,
            ArmoredBoat boat, Vec3 spawnPos) {
        // Four crew per boat, so up to 20 Pillagers per reinforcement. A crew member that cannot
        // be created is skipped, and its seat stays empty.
        for (int i = 0; i < 4; i++) {
            Pillager crew = EntityType.f_20513_.m_20615_(sl);
            if (crew == null) continue;
            crew.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // Both hands are emptied and their drop chances set to 0, so nothing is carried or
            // dropped from those slots until the seat-3 item below.
            crew.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            crew.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            crew.m_21409_(EquipmentSlot.MAINHAND, 0f);
            crew.m_21409_(EquipmentSlot.OFFHAND, 0f);

            AttributeInstance maxHp = crew.m_21051_(Attributes.f_22276_);
            if (maxHp != null) {
                // Raises the base by 80 and fills health to the new maximum. From a base of 24,
                // that gives 104.
                maxHp.m_22100_(maxHp.m_22115_() + 80);
                crew.m_21153_(crew.m_21233_());
            }

            // These tags mark the crew as hostile reinforcement crew and record the UUID of its
            // boat.
            CompoundTag pd = crew.getPersistentData();
            pd.m_128379_("UEArmoredBoatHostileCrew", true);
            pd.m_128379_("UEArmoredBoatReinforcementCrew", true);
            pd.m_128362_("UEArmoredBoatHostileHost", boat.m_20148_());

            sl.m_7967_(crew);
            crew.m_7998_(boat, true);

            // Checked after mounting because the seat is only known then. If no crew member lands
            // in seat 3, none gets the item.
            if (boat.getSeatIndex(crew) == 3) {
                crew.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            }
        }
    }

    private static void notifyNearbyPlayers(ServerLevel sl, Vec3 spawnPos) {
        // Compares squared distances, with 80² = 6400. A player exactly 80 blocks away is still
        // notified.
        double rSq = NOTIFICATION_RANGE * NOTIFICATION_RANGE;
        for (ServerPlayer sp : sl.m_6907_()) {
            if (sp.m_20238_(spawnPos) > rSq) continue;
            sp.m_5661_(Component.m_237115_(
                "msg.useful_enchant.reinforcement_arrived")
                .m_130940_(ChatFormatting.GOLD), false);
        }
    }
}
