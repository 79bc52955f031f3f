/*
 * A multipart warship entity keeps hit points, rocket ammo, reload flags, turret angles and seat
 * assignments in synced entity data, and keeps owner, fleet membership and cargo in plain fields
 * saved to NBT. Each server tick advances boatTickCount and counts a sinking boat down until it is
 * discarded. Otherwise the tick matches seats to the rider list, applies the seat-0 driver's
 * input, then applies buoyancy and damping. Both sides then place the five hull parts along the
 * keel. Damage lowers HP, and reaching 0 starts sinking, notifies ArmoredBoatReinforcementHandler
 * and marks surviving pillager crew for a last stand.
 */
package com.example.useful_enchant.entities;

import com.example.useful_enchant.events.ArmoredBoatReinforcementHandler;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Armored Boat: a large multipart warship with its own int HP, four seats
 * (0 driver, 1 navigator, 2 gunner, 3 rear crossbow), a turret, homing rockets and a 45-slot cargo.
 * Player boats have an owner; boats without one are hostile (pillager crews, fleets).
 * Weapons and AI are run by the handlers in events/ through the public fields below.
 */
public class ArmoredBoat extends Entity {
    public static final int MAX_HP = 1000;
    /**
     * getMaxHp uses this cap only while the REINFORCEMENT flag is set, and setHp clamps to
     * whichever cap is current.
     */
    public static final int REINFORCEMENT_MAX_HP = 1500;
    public static final int MAX_ROCKET_AMMO = 200;
    public static final int SEAT_COUNT = 4;
    /**
     * Ticks from HP reaching 0 to the boat being discarded, five seconds at 20 ticks a second.
     */
    public static final int SINK_TICKS = 100;

    // Seat positions in boat space (x to the left, y up, z forward)
    private static final double[][] SEATS = {
            {0.0, 0.2, 1.66}, {0.0, 0.2, 0.66}, {0.03, 0.2, -0.75}, {0.0, 0.2, -2.88}};
    // Hull parts spaced along the keel
    private static final double[] PART_Z = {-4.0, -2.0, 0.0, 2.0, 4.0};

    /**
     * Each registration takes the next synced-data id for this class, so the order of these static
     * fields fixes the ids on both sides.
     */
    private static final EntityDataAccessor<Boolean> OWNED =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> REINFORCEMENT =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SINKING =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> GUN_RELOADING =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ROCKET_RELOADING =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> HP =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROCKET_AMMO =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> TURRET_YAW =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GUN_PITCH =
            SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135029_);
    // Entity id seated in each seat, -1 = empty
    @SuppressWarnings("unchecked")
    private static final EntityDataAccessor<Integer>[] SEAT_IDS = new EntityDataAccessor[SEAT_COUNT];
    static {
        // One integer key per seat, each holding the entity id of whoever sits there.
        for (int i = 0; i < SEAT_COUNT; i++) {
            SEAT_IDS[i] = SynchedEntityData.m_135353_(ArmoredBoat.class, EntityDataSerializers.f_135028_);
        }
    }

    /**
     * Only the server-side field holds the UUID and it goes to NBT; clients see just the OWNED
     * flag that setOwnerUuid derives from it.
     */
    private UUID ownerUuid;
    private UUID fleetUuid;
    private UUID fleetLeaderUuid;
    /**
     * -1 stands for leader or no fleet, the same value assignFleet receives to leave a fleet.
     */
    private int fleetSlot = -1;
    /**
     * Counts up while sinking; startSinking resets it and save/load keep it, so a reloaded wreck
     * resumes its countdown.
     */
    private int sinkTicks;
    private final SimpleContainer cargo = new SimpleContainer(45);
    /**
     * One hull part per PART_Z entry, built in the constructor and repositioned every tick.
     */
    private final ArmoredBoatHullPart[] parts = new ArmoredBoatHullPart[PART_Z.length];

    // Weapon timers (compared to boatTickCount)
    public int boatTickCount, gunBurstShotsLeft, gunNextShotTick, gunBurstCooldownEndsAt;
    public int rocketsLeftInVolley, rocketNextShotTick, rocketCooldownEndsAt, rocketsFiredInMagazine,
            rocketVolleyFireMode, crewCrossbowNextShotTick;

    // Hostile AI state
    public int hostileAiState;
    public UUID combatTargetUuid;
    public float wanderBlocksRemaining, wanderHeadingDeg;
    public int wanderSwerveCooldownTicks;
    public double wanderPrevX = Double.NaN, wanderPrevZ = Double.NaN;
    public double reverseBlocksRemaining;
    public int reverseStuckTicks, forwardAttemptTicksLeft, noProgressTicks, totallyStuckTicks, losBrokenTicks;
    public int combatOrbitDir = 1, combatOrbitSwitchCooldown;
    public long nextTargetScanGameTime, losCachedTargetMsb, losCachedTargetLsb, losCacheUntil;
    public boolean losCachedResult;

    // Fleet AI state
    public double lastKnownLeaderX = Double.NaN, lastKnownLeaderY = Double.NaN, lastKnownLeaderZ = Double.NaN;
    public double anchorX = Double.NaN, anchorY = Double.NaN, anchorZ = Double.NaN, prevDistToSlot = Double.NaN;
    public float lastKnownLeaderYaw, anchorYaw;
    public int leaderLostTicks, formationStuckTicks;
    public boolean useAnchorAsLeader;
    public UUID anchorCombatTargetUuid;
    /**
     * Boxed so that null can mean no destination.
     */
    public Double destinationX, destinationY, destinationZ;

    // Turret angles for the model, interpolated between ticks
    public float renderTurretYaw, renderTurretYawO, renderGunPitch, renderGunPitchO;

    /**
     * Each part is 3 wide and 2.5 tall; centred from z -4 to 4 they cover the keel from -5.5 to
     * 5.5, about 11 blocks.
     */
    public ArmoredBoat(EntityType<? extends ArmoredBoat> type, Level level) {
        super(type, level);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new ArmoredBoatHullPart(this, EntityDimensions.m_20395_(3.0F, 2.5F));
        }
    }

    /**
     * HP starts at MAX_HP even for a reinforcement, because the flag is still false here; loading
     * sets the flag first and then HP, which lifts that limit.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNED, false);
        this.f_19804_.m_135372_(REINFORCEMENT, false);
        this.f_19804_.m_135372_(SINKING, false);
        this.f_19804_.m_135372_(GUN_RELOADING, false);
        this.f_19804_.m_135372_(ROCKET_RELOADING, false);
        this.f_19804_.m_135372_(HP, MAX_HP);
        this.f_19804_.m_135372_(ROCKET_AMMO, MAX_ROCKET_AMMO);
        this.f_19804_.m_135372_(TURRET_YAW, 0.0F);
        this.f_19804_.m_135372_(GUN_PITCH, 0.0F);
        for (EntityDataAccessor<Integer> seat : SEAT_IDS) this.f_19804_.m_135372_(seat, -1);
    }

    // ----- Synced state -----

    public boolean isOwnedBoat() { return this.f_19804_.m_135370_(OWNED); }
    /**
     * Passing null clears OWNED, which makes the boat hostile under the faction checks below.
     */
    public void setOwnerUuid(UUID uuid) {
        this.ownerUuid = uuid;
        this.f_19804_.m_135381_(OWNED, uuid != null);
    }

    public boolean isReinforcement() { return this.f_19804_.m_135370_(REINFORCEMENT); }
    public void setReinforcement(boolean value) { this.f_19804_.m_135381_(REINFORCEMENT, value); }

    public int getHp() { return this.f_19804_.m_135370_(HP); }
    /**
     * Clamped to 0..getMaxHp(): with 40 HP left a 100-point hit stores 0, not -60, and setHp(1400)
     * keeps 1400 on a reinforcement but stores 1000 on a normal boat.
     */
    public void setHp(int hp) { this.f_19804_.m_135381_(HP, Math.max(0, Math.min(getMaxHp(), hp))); }
    public int getMaxHp() { return isReinforcement() ? REINFORCEMENT_MAX_HP : MAX_HP; }

    public boolean isSinking() { return this.f_19804_.m_135370_(SINKING); }

    public int getHomingRocketAmmo() { return this.f_19804_.m_135370_(ROCKET_AMMO); }
    /**
     * Floored at 0 only; no upper clamp to MAX_ROCKET_AMMO is applied here.
     */
    public void setHomingRocketAmmo(int ammo) { this.f_19804_.m_135381_(ROCKET_AMMO, Math.max(0, ammo)); }

    public boolean isGunReloading() { return this.f_19804_.m_135370_(GUN_RELOADING); }
    public void setGunReloading(boolean value) { this.f_19804_.m_135381_(GUN_RELOADING, value); }
    public boolean isRocketReloading() { return this.f_19804_.m_135370_(ROCKET_RELOADING); }
    public void setRocketReloading(boolean value) { this.f_19804_.m_135381_(ROCKET_RELOADING, value); }

    /** World yaw of the turret in degrees. */
    public float getTurretYaw() { return this.f_19804_.m_135370_(TURRET_YAW); }
    public void setTurretYaw(float yaw) { this.f_19804_.m_135381_(TURRET_YAW, yaw); }
    /** Gun elevation in degrees, positive = up. */
    public float getGunPitch() { return this.f_19804_.m_135370_(GUN_PITCH); }
    public void setGunPitch(float pitch) { this.f_19804_.m_135381_(GUN_PITCH, pitch); }

    /**
     * Returns the boat's own container, so changes made through it are changes to the cargo.
     */
    public Container getCargo() { return cargo; }

    // ----- Fleet -----

    public UUID getFleetUuid() { return fleetUuid; }
    public UUID getFleetLeaderUuid() { return fleetLeaderUuid; }
    public int getFleetSlot() { return fleetSlot; }
    /**
     * Compares this boat's UUID with the stored leader; with no fleet the leader is null and the
     * result is false.
     */
    public boolean isFleetLeader() { return this.m_20148_().equals(fleetLeaderUuid); }

    /** Joins a fleet (slot -1 = leader or none); (null, null, -1) leaves it. */
    public void assignFleet(UUID fleetUuid, UUID leaderUuid, int slot) {
        this.fleetUuid = fleetUuid;
        this.fleetLeaderUuid = leaderUuid;
        this.fleetSlot = slot;
    }

    // ----- Factions -----

    /** Not player-owned means hostile. */
    public static boolean isHostileArmoredBoat(ArmoredBoat boat) {
        return boat != null && !boat.isOwnedBoat();
    }

    public static boolean isHostileVsHostile(ArmoredBoat a, ArmoredBoat b) {
        return isHostileArmoredBoat(a) && isHostileArmoredBoat(b);
    }

    /** Pillager side: raiders, flagged boat crews, hostile boats and their hull parts. */
    public static boolean isHostileFactionEntity(Entity e) {
        // A hull part is swapped for its parent first, so a hit on any part is judged as a hit on
        // the boat.
        if (e instanceof PartEntity<?> part) e = part.getParent();
        if (e instanceof ArmoredBoat boat) return isHostileArmoredBoat(boat);
        // Non-boat entities count if they are raiders or carry the UEArmoredBoatHostileCrew flag
        // in persistent data; null gives false.
        return e instanceof Raider
                || (e != null && e.getPersistentData().m_128471_("UEArmoredBoatHostileCrew"));
    }

    public static boolean isSameFleet(ArmoredBoat a, ArmoredBoat b) {
        if (a == null || b == null) return false;
        // The same instance always matches, even outside a fleet; otherwise both need the same
        // non-null fleet UUID.
        return a == b || (a.fleetUuid != null && a.fleetUuid.equals(b.fleetUuid));
    }

    // ----- Geometry -----

    /** Boat-space point (x to the left, y up, z forward) to world space. */
    private static Vec3 toWorld(double x, double y, double z, float yawDeg, double lx, double ly, double lz) {
        // Rotates the local offset about the vertical axis by yaw and adds the origin. At yaw 0
        // local z=1 lands at +z; at yaw 90 (sin 1, cos 0) it lands at x-1, and local x=1 lands at
        // z+1.
        double rad = yawDeg * (Math.PI / 180.0);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        return new Vec3(x + lx * cos - lz * sin, y + ly, z + lx * sin + lz * cos);
    }

    /** Turret centre (gun pivot) for a boat pose. */
    public static Vec3 computeTurretCenterWorld(double x, double y, double z, float yawDeg) {
        // A fixed local offset of 0.03 left, 1.9 up and 0.72 back, just above the gunner seat at
        // (0.03, -0.75). The static form accepts any pose, not only the current one.
        return toWorld(x, y, z, yawDeg, 0.03, 1.9, -0.72);
    }

    public Vec3 getTurretCenterWorld() {
        return computeTurretCenterWorld(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_());
    }

    // ----- Multipart -----

    @Override
    public boolean isMultipartEntity() { return true; }

    @Override
    public PartEntity<?>[] getParts() { return parts; }

    // ----- Seats -----

    private int seatId(int seat) { return this.f_19804_.m_135370_(SEAT_IDS[seat]); }

    /** Server: drops riders that left and puts new riders into the first free seats, in mount order. */
    private void updateSeats() {
        // Only the server rewrites seats; clients just read the synced ids.
        if (this.m_9236_().f_46443_) return;
        List<Entity> riders = this.m_20197_();
        for (int i = 0; i < SEAT_COUNT; i++) {
            // First pass frees each seat whose id no longer resolves to an entity, or whose entity
            // is no longer a rider.
            Entity e = seatId(i) < 0 ? null : this.m_9236_().m_6815_(seatId(i));
            if (e == null || !riders.contains(e)) this.f_19804_.m_135381_(SEAT_IDS[i], -1);
        }
        // Second pass gives each unseated rider the lowest free index, in rider-list order; a
        // rider that finds no free seat stays unseated and getSeatIndex reports -1.
        for (Entity rider : riders) {
            if (findSeat(rider) >= 0) continue;
            for (int i = 0; i < SEAT_COUNT; i++) {
                if (seatId(i) < 0) { this.f_19804_.m_135381_(SEAT_IDS[i], rider.m_19879_()); break; }
            }
        }
    }

    // Compared by UUID so a client copy of the same player matches too
    private int findSeat(Entity e) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            Entity seated = seatId(i) < 0 ? null : this.m_9236_().m_6815_(seatId(i));
            if (seated != null && seated.m_20148_().equals(e.m_20148_())) return i;
        }
        return -1;
    }

    /** Seat 0..3 of a passenger, -1 if not seated. */
    public int getSeatIndex(Entity passenger) {
        if (passenger == null) return -1;
        // Seats are refreshed first on the server, so a rider that mounted this tick is found.
        updateSeats();
        return findSeat(passenger);
    }

    public Entity getSeatedEntity(int seat) {
        if (seat < 0 || seat >= SEAT_COUNT) return null;
        updateSeats();
        return seatId(seat) < 0 ? null : this.m_9236_().m_6815_(seatId(seat));
    }

    /** Moves a passenger to a seat; whoever sat there takes the passenger's old seat. */
    public void seatPlayerAt(Entity passenger, int seat) {
        // Ignored unless the seat is in range and the passenger is a current rider.
        if (seat < 0 || seat >= SEAT_COUNT || !this.m_20197_().contains(passenger)) return;
        int from = getSeatIndex(passenger);
        if (from == seat) return;
        // The two occupants swap: with the player in 0 and a pillager in 1, seatPlayerAt(player,
        // 1) leaves the pillager in 0. If the passenger had no seat, the old occupant is
        // overwritten and the next updateSeats puts it in the first free seat.
        int occupant = seatId(seat);
        this.f_19804_.m_135381_(SEAT_IDS[seat], passenger.m_19879_());
        if (from >= 0) this.f_19804_.m_135381_(SEAT_IDS[from], occupant);
        // Repositions every rider at once, so both swapped riders jump to their new seat
        // coordinates in this call.
        for (Entity rider : this.m_20197_()) m_7332_(rider);
    }

    /**
     * Accepts a new non-forced rider while fewer than SEAT_COUNT ride.
     */
    @Override
    protected boolean m_7310_(Entity passenger) { return this.m_20197_().size() < SEAT_COUNT; }

    // Riders sit on their seats
    @Override
    public void m_7332_(Entity passenger) {
        // Unseated riders are left where they are; seated ones go to their seat offset, rotated by
        // the boat's yaw.
        int seat = getSeatIndex(passenger);
        if (seat < 0) return;
        Vec3 p = toWorld(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(),
                SEATS[seat][0], SEATS[seat][1], SEATS[seat][2]);
        passenger.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
    }

    // ----- Tick -----

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The previous render angles are kept before the synced ones are copied, so the model can
        // interpolate between the last two ticks.
        this.renderTurretYawO = this.renderTurretYaw;
        this.renderGunPitchO = this.renderGunPitch;
        this.renderTurretYaw = getTurretYaw();
        this.renderGunPitch = getGunPitch();

        if (!this.m_9236_().f_46443_) {
            // Advances only on the server, including while sinking.
            this.boatTickCount++;
            // At SINK_TICKS the boat is discarded, and the return skips seats, steering, motion
            // and hull parts on that tick.
            if (isSinking() && ++this.sinkTicks >= SINK_TICKS) {
                this.m_146870_();
                return;
            }
            // Order matters: seats are settled before steer looks up the seat-0 driver, and steer
            // changes motion before move applies it.
            updateSeats();
            steer();
            move();
        }
        // Runs on both sides, so hull parts follow the boat on clients too.
        for (int i = 0; i < parts.length; i++) {
            Vec3 p = toWorld(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0, 0.0, PART_Z[i]);
            parts[i].m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
        }
    }

    /** The seat-0 player steers like a boat: strafe keys turn, forward/back keys push. */
    private void steer() {
        // Nothing steers while sinking, or when seat 0 is empty or holds a non-player.
        if (isSinking() || !(getSeatedEntity(0) instanceof Player driver)) return;
        // Turns 3 degrees per unit of strafe input each tick, and positive strafe lowers yaw: full
        // strafe 1.0 turns yaw 90 into 87.
        this.m_146922_(this.m_146908_() - driver.f_20900_ * 3.0F);
        // Only the sign of the forward input counts: any forward input gives 0.2, any backward
        // input 0.05 astern.
        double thrust = driver.f_20902_ > 0 ? 0.2 : driver.f_20902_ < 0 ? -0.05 : 0.0;
        // Thrust applies only when the boat's own y is in water, so a grounded boat can turn but
        // not push.
        if (thrust == 0.0 || !isWater(this.m_20186_())) return;
        double rad = this.m_146908_() * (Math.PI / 180.0);
        Vec3 m = this.m_20184_();
        // Pushes along the heading: yaw 0 pushes +z and yaw 90 pushes -x, the same forward axis
        // that toWorld uses.
        this.m_20334_(m.f_82479_ - Math.sin(rad) * thrust, m.f_82480_, m.f_82481_ + Math.cos(rad) * thrust);
    }

    /** Applies the motion: floats a little below the water surface, falls through air, sinks when destroyed. */
    private void move() {
        Vec3 m = this.m_20184_();
        double y = this.m_20186_();
        // Vertical speed is picked by the checks below, not integrated, except while falling. With
        // water in block 62 and air above, a boat at y 63.0 finds water only at 62.95 and drops
        // 0.04 to 62.96. There water at its own y holds it, so it rests wherever y is in water but
        // y+0.2 is not, i.e. 62.8 to 63.0.
        double vy;
        if (isSinking()) vy = -0.05;
        else if (isWater(y + 0.2)) vy = 0.04;          // too deep: rise
        else if (isWater(y)) vy = 0.0;                  // floating
        else if (isWater(y - 0.05) || this.m_9236_().m_8055_(BlockPos.m_274561_(this.m_20185_(), y - 0.05, this.m_20189_())).m_60795_())
            vy = Math.max(m.f_82480_ - 0.04, -1.0);     // settle or fall
        else vy = 0.0;                                  // resting on ground
        // Moves by last tick's horizontal motion plus the chosen vertical speed, and block
        // collision can clip the move.
        this.m_6478_(MoverType.SELF, new Vec3(m.f_82479_, vy, m.f_82481_));
        // Stored motion is rebuilt from the values read before the move. Halving means steady
        // forward input settles at v = (v + 0.2) / 2 = 0.2, so the boat moves 0.4 blocks a tick.
        this.m_20334_(m.f_82479_ * 0.5, vy, m.f_82481_ * 0.5);
    }

    /**
     * Samples only the block at the boat's centre x,z and the given y, not the whole hull.
     */
    private boolean isWater(double y) {
        return this.m_9236_().m_6425_(BlockPos.m_274561_(this.m_20185_(), y, this.m_20189_())).m_205070_(FluidTags.f_13131_);
    }

    // ----- Damage and boarding -----

    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Clients, removed boats and boats already sinking ignore damage and report false, so
        // sinking can start only once.
        if (this.m_9236_().f_46443_ || this.m_213877_() || isSinking()) return false;
        // Damage rounds up to whole HP: 0.1 costs 1, 7.5 costs 8.
        setHp(getHp() - (int) Math.ceil(amount));
        if (getHp() <= 0) startSinking(source);
        return true;
    }

    /** HP ran out: sink, ask for reinforcements and leave the surviving crew to a last stand. */
    private void startSinking(DamageSource source) {
        // SINKING is set before the reinforcement handler runs, so the handler already sees a
        // sinking boat.
        this.f_19804_.m_135381_(SINKING, true);
        this.sinkTicks = 0;
        ArmoredBoatReinforcementHandler.onFleetBoatSunk(this, source);
        // Only living pillager riders get the last-stand flag and this boat's UUID; other riders
        // are left untouched.
        for (Entity rider : this.m_20197_()) {
            if (rider instanceof Pillager crew && crew.m_6084_()) {
                crew.getPersistentData().m_128379_("UEArmoredBoatLastStand", true);
                crew.getPersistentData().m_128362_("UEArmoredBoatLastStandHost", this.m_20148_());
            }
        }
    }

    /** Right-click boards the player into the first free seat. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (isSinking() || player.m_20202_() == this) return InteractionResult.PASS;
        // The client reports success without mounting and leaves the actual mount to the server.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        // A non-forced mount, so it fails once m_7310_ sees four riders aboard.
        return player.m_7998_(this, false) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    // ----- Save / load -----

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Missing UUIDs are left out rather than written, and loading turns each absent key back
        // into null.
        if (ownerUuid != null) tag.m_128362_("Owner", ownerUuid);
        if (fleetUuid != null) tag.m_128362_("Fleet", fleetUuid);
        if (fleetLeaderUuid != null) tag.m_128362_("FleetLeader", fleetLeaderUuid);
        tag.m_128405_("FleetSlot", fleetSlot);
        tag.m_128379_("Reinforcement", isReinforcement());
        tag.m_128405_("Hp", getHp());
        tag.m_128379_("Sinking", isSinking());
        tag.m_128405_("SinkTicks", sinkTicks);
        tag.m_128405_("RocketAmmo", getHomingRocketAmmo());
        // Empty slots are skipped; each stack carries its slot index as a byte, which is enough
        // for 45 slots.
        ListTag list = new ListTag();
        for (int i = 0; i < cargo.m_6643_(); i++) {
            ItemStack stack = cargo.m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag slot = new CompoundTag();
            slot.m_128344_("Slot", (byte) i);
            stack.m_41739_(slot);
            list.add(slot);
        }
        tag.m_128365_("Cargo", list);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Order matters: the reinforcement flag must be set before setHp, or a saved 1500 HP would
        // be clamped to the normal 1000.
        setOwnerUuid(tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null);
        assignFleet(tag.m_128403_("Fleet") ? tag.m_128342_("Fleet") : null,
                tag.m_128403_("FleetLeader") ? tag.m_128342_("FleetLeader") : null,
                tag.m_128441_("FleetSlot") ? tag.m_128451_("FleetSlot") : -1);
        setReinforcement(tag.m_128471_("Reinforcement"));
        // A missing Hp key means full health at the current cap.
        setHp(tag.m_128441_("Hp") ? tag.m_128451_("Hp") : getMaxHp());
        this.f_19804_.m_135381_(SINKING, tag.m_128471_("Sinking"));
        this.sinkTicks = tag.m_128451_("SinkTicks");
        setHomingRocketAmmo(tag.m_128441_("RocketAmmo") ? tag.m_128451_("RocketAmmo") : MAX_ROCKET_AMMO);
        // 10 is the compound tag type, so only compound entries are read.
        ListTag list = tag.m_128437_("Cargo", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag slot = list.m_128728_(i);
            // Masking with 255 reads the byte unsigned, and indexes past the container size are
            // dropped. Slots missing from the list keep what the container already held.
            int index = slot.m_128445_("Slot") & 255;
            if (index < cargo.m_6643_()) cargo.m_6836_(index, ItemStack.m_41712_(slot));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
