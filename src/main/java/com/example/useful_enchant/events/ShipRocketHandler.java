package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.RocketBoat;
import com.example.useful_enchant.sounds.ModSounds;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Drives the lifecycle of the high-explosive rockets fired by RocketBoat
 * and ArmoredBoat launchers.
 *
 * <h3>Phasing</h3>
 * <ul>
 *   <li><b>1–8 rise.</b>
 *       The rocket is launched straight up at {@link #SPEED}. On age 9
 *       its velocity is overridden to a 50° cone toward the stored
 *       launch yaw.</li>
 *   <li><b>9 to phaseForwardEnd coast.</b>
 *       No redirects; the rocket keeps its cone velocity. The forward
 *       phase ends at 24 ticks in anti-ground mode, 26 with the pillager
 *       target filter and 52 otherwise.</li>
 *   <li><b>After phaseForwardEnd seek.</b>
 *       Every 2 ticks a proximity check may detonate the rocket; every
 *       {@link #HOMING_REDIRECT_INTERVAL} ticks it re-aims straight at the
 *       best target, up to {@link #HOMING_MAX_REDIRECTS} times.</li>
 * </ul>
 *
 * <h3>Targeting</h3>
 * The target filter is copied from the firer's target mode:
 * <ul>
 *   <li><b>1</b> – players only.</li>
 *   <li><b>2</b> – {@link Raider}s only.</li>
 *   <li><b>anything else</b> – {@link Enemy} mobs, the Ender Dragon,
 *       the Wither and killer rabbits.</li>
 * </ul>
 * Candidates within {@link #EXCLUSION_RADIUS} of the launch position are
 * ignored. Anti-air rockets prefer airborne targets, anti-ground rockets
 * grounded ones; the other kind is only a fallback.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ShipRocketHandler {

    /**
     * The tick and impact handlers, and registration on joining a level, all key on this flag.
     * Because it sits in persistent data, it also identifies rockets loaded back from a save.
     */
    public static final String NBT_MARKER = "UEShipRocket";
    public static final int BUILT_IN_ANTI_AIR_LEVEL = 4;

    private static final String NBT_AGE                  = "UEShipRocketAge";
    private static final String NBT_BOAT_YAW             = "UEShipRocketBoatYaw";
    private static final String NBT_BOAT_X               = "UEShipRocketBoatX";
    private static final String NBT_BOAT_Y               = "UEShipRocketBoatY";
    private static final String NBT_BOAT_Z               = "UEShipRocketBoatZ";
    private static final String NBT_BOAT_UUID_MSB        = "UEShipRocketBoatUuidMsb";
    private static final String NBT_BOAT_UUID_LSB        = "UEShipRocketBoatUuidLsb";
    private static final String NBT_REDIRECTS            = "UEShipRocketRedirectsLeft";
    private static final String NBT_FIRER_CREATIVE       = "UEShipRocketFirerCreative";
    private static final String NBT_FIRE_MODE            = "UEShipRocketFireMode";
    private static final String NBT_TARGET_FILTER        = "UEShipRocketTargetFilter";
    /**
     * Manually locked target UUID. While that target is alive (and is not
     * a raider when the rocket comes from a hostile boat) the rocket homes
     * on it exclusively; otherwise normal target selection applies.
     */
    private static final String NBT_LOCKED_TARGET_MSB    = "UEShipRocketLockedTargetMsb";
    private static final String NBT_LOCKED_TARGET_LSB    = "UEShipRocketLockedTargetLsb";
    private static final String NBT_LAST_TARGET_AGE      = "UEShipRocketLastTargetAge";
    /** After this many ticks without a target the rocket self-discards. */
    private static final int NULL_TARGET_TIMEOUT_TICKS = 240;   // 12 s @ 20 TPS

    /** Fire-mode values stored under {@code UEShipRocketFireMode}. */
    public static final int FIRE_MODE_ANTI_AIR    = 0;
    public static final int FIRE_MODE_ANTI_GROUND = 1;

    /**
     * Ages 1–8 fly straight up; the cone turn is applied when age reaches this value plus 1.
     */
    private static final int PHASE_VERTICAL_TICKS    = 8;
    /** Age at which the forward coast ends and homing begins. */
    private static final int PHASE_FORWARD_TICKS        = 52;  // default / anti-air
    /**
     * Seeking starts the tick after these ages, and the first re-aim comes
     * HOMING_REDIRECT_INTERVAL ticks later. Example: 24 gives a first re-aim at age 28.
     */
    private static final int PHASE_FORWARD_TICKS_GROUND = 24;  // anti-ground mode
    private static final int PHASE_FORWARD_TICKS_PILLAGER = 26; // pillager target filter
    /**
     * 800 ticks is 40 s at 20 TPS and 400 is 20 s. Both exceed the longest seek window: a forward
     * end of 52 plus 40 redirects × 4 ticks reaches age 212.
     */
    private static final int LIFETIME_TICKS          = 800;
    private static final int HOSTILE_LIFETIME_TICKS  = 400;
    // Overdue rockets are force-discarded 100 ticks past their expected lifetime.

    /** Re-pick a target every this many ticks (active seek window). */
    private static final int HOMING_REDIRECT_INTERVAL = 4;
    /** Maximum number of redirects before the rocket stops homing. */
    private static final int HOMING_MAX_REDIRECTS    = 40;
    /**
     * Proximity detonation radius. During the seek phase the rocket checks
     * every 2 ticks and detonates through a forced impact event when the
     * chosen target is within this distance.
     */
    private static final double PROXIMITY_DETONATE_DIST    = 3.5;
    /**
     * Compared against squared distances, so no square root is needed per check: 3.5² = 12.25.
     */
    private static final double PROXIMITY_DETONATE_DIST_SQ =
        PROXIMITY_DETONATE_DIST * PROXIMITY_DETONATE_DIST;
    private static final double DETECTION_RANGE      = 96.0;   // search radius for every targeting mode
    /** Never home onto anything within this many blocks of the launch position. */
    private static final double EXCLUSION_RADIUS     = 12.0;
    /**
     * 2 blocks per tick is 40 blocks per second at 20 TPS. Every velocity this handler sets has
     * this magnitude.
     */
    private static final double SPEED        = 2.0;      // blocks per tick
    /** Flat damage dealt to a directly hit living entity. */
    private static final float  DIRECT_HIT_BONUS_DAMAGE = 16.0f;
    private static final int    FLAME_BURN_SECONDS      = 15;

    /** Explosion power of the impact blast. */
    private static final float EXPLOSION_POWER = 5.0f;

    /** Launch cone elevation is exactly 50° — cos/sin precomputed. */
    private static final double COS_50 = Math.cos(Math.toRadians(50.0));
    private static final double SIN_50 = Math.sin(Math.toRadians(50.0));

    /**
     * Tracked rocket UUIDs across every server level. The set itself is not saved. Rockets loaded
     * back from disk re-enter through onEntityJoin because NBT_MARKER is stored in their
     * persistent data.
     */
    private static final Set<UUID> ACTIVE_ROCKETS = ConcurrentHashMap.newKeySet();

    /** Enables launch/homing logging and the pillager-mode chat diagnostic. */
    public static final AtomicBoolean DEBUG_CHAT_ENABLED = new AtomicBoolean(false);

    // ═══════════════════════════════════════════════════════════════════
    //   SPAWN
    // ═══════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (event.getEntity() instanceof FireworkRocketEntity rocket
                && rocket.getPersistentData().m_128471_(NBT_MARKER)) {
            ACTIVE_ROCKETS.add(rocket.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (event.getEntity() instanceof FireworkRocketEntity rocket
                && rocket.getPersistentData().m_128471_(NBT_MARKER)) {
            ACTIVE_ROCKETS.remove(rocket.m_20148_());
        }
    }

    /**
     * Spawn a HE rocket from {@code boat} in anti-air mode.
     *
     * @param sideIndex 0 offsets the rocket to one side of the boat, any
     *                  other value to the opposite side
     */
    public static void spawnShipRocket(ServerLevel sl, RocketBoat boat, int sideIndex) {
        spawnShipRocket(sl, boat, sideIndex, FIRE_MODE_ANTI_AIR);
    }

    /**
     * @param fireMode {@link #FIRE_MODE_ANTI_AIR} or
     *                 {@link #FIRE_MODE_ANTI_GROUND}; any other value is
     *                 treated as anti-air.
     */
    public static void spawnShipRocket(ServerLevel sl, RocketBoat boat, int sideIndex, int fireMode) {
        // The firer counts as creative when the boat's first passenger is a
        // player with instabuild abilities.
        boolean firerCreative = boat.m_146895_() instanceof Player p
            && p.m_150110_().f_35937_;
        spawnShipRocketFromEntity(sl, boat, sideIndex, fireMode, firerCreative);
    }

    /**
     * Launcher-aware rocket spawn. The spawn position and stored yaw come
     * from {@code launcher}, and its UUID is written into the rocket's NBT
     * so the homing loop and impact handler can look it up again.
     */
    public static void spawnShipRocketFromEntity(ServerLevel sl, Entity launcher, int sideIndex,
                                                 int fireMode, boolean firerCreative) {
        spawnShipRocketFromEntity(sl, launcher, sideIndex, fireMode, firerCreative, null);
    }

    /**
     * Spawn a rocket with an optional locked target. When
     * {@code lockedTarget} is non-null its UUID is stored so the homing
     * loop chases it while it is alive.
     */
    public static void spawnShipRocketFromEntity(ServerLevel sl, Entity launcher, int sideIndex,
                                                 int fireMode, boolean firerCreative,
                                                 LivingEntity lockedTarget) {
        double yawRad = launcher.m_146908_() * (float) (Math.PI / 180.0);
        double sideX = Math.cos(yawRad);
        double sideZ = Math.sin(yawRad);
        // sideIndex 0 maps to -1 along (cos yaw, sin yaw) and every other value to +1. That axis
        // is perpendicular to the forward heading (-sin yaw, cos yaw), so a pair of rockets lands
        // 2 × 0.0625 = 0.125 blocks apart.
        double sideSign = sideIndex == 0 ? -1.0 : 1.0;

        // Small sideways offset so paired rockets don't spawn on top of each other.
        double sideOffset = 0.0625;
        Vec3 origin;
        /* ArmoredBoat rockets launch from the cannon pod, rotated into the
         * boat's yaw frame and raised 1.0 above the boat. Other launchers
         * spawn 0.4 above the top of their bounding box. */
        if (launcher instanceof ArmoredBoat) {
            // The local pod offset has X across the boat, Y up and Z along the forward axis.
            // Rotated by the yaw, yaw 0 gives dx 0.03 and dz -4.34, and yaw 90 gives dx 4.34 and
            // dz 0.03. Forward is +Z at yaw 0 and -X at yaw 90, so -4.34 places the pod behind the
            // boat centre. Y is added without rotation. The body yaw is used here, not the turret
            // or quantized yaw.
            double CANNON_LOCAL_X = 0.03;
            double CANNON_LOCAL_Y = 1.0;
            double CANNON_LOCAL_Z = -4.34;
            double cos = Math.cos(yawRad), sin = Math.sin(yawRad);
            double dx = CANNON_LOCAL_X * cos - CANNON_LOCAL_Z * sin
                      + sideX * sideSign * sideOffset;
            double dz = CANNON_LOCAL_X * sin + CANNON_LOCAL_Z * cos
                      + sideZ * sideSign * sideOffset;
            origin = new Vec3(launcher.m_20185_() + dx,
                              launcher.m_20186_() + CANNON_LOCAL_Y,
                              launcher.m_20189_() + dz);
        } else {
            origin = launcher.m_20182_().m_82520_(
                sideX * sideSign * sideOffset,
                launcher.m_20206_() + 0.4,
                sideZ * sideSign * sideOffset
            );
        }

        ItemStack rocketStack = makeRocketStack();
        FireworkRocketEntity rocket = new FireworkRocketEntity(
            sl, rocketStack, origin.f_82479_, origin.f_82480_, origin.f_82481_, true
        );

        // Vertical straight-up launch.
        rocket.m_20334_(0.0, SPEED, 0.0);
        // Force a velocity sync to clients.
        rocket.f_19812_ = true;
        // Point the rocket along the velocity set above.
        snapRotationToVelocity(rocket);

        /* Override the private firework lifetime field (f_37023_):
         *   • Hostile ArmoredBoat launcher → 400 ticks.
         *   • Anything else → 800 ticks.
         * On failure a warning is logged and the rocket keeps vanilla's
         * lifetime. */
        int lifetimeForThisRocket = launcher instanceof ArmoredBoat ab
                && ArmoredBoat.isHostileArmoredBoat(ab)
            ? HOSTILE_LIFETIME_TICKS
            : LIFETIME_TICKS;
        try {
            ObfuscationReflectionHelper.setPrivateValue(
                FireworkRocketEntity.class, rocket, lifetimeForThisRocket,
                "f_37023_");
            // Readback so a write that lands on the wrong field fails loudly too.
            Integer readback = ObfuscationReflectionHelper
                .getPrivateValue(FireworkRocketEntity.class, rocket, "f_37023_");
            // readback is checked for null before unboxing, so the comparison can't throw. A
            // mismatch is only logged and the rocket still spawns.
            if (readback == null || readback != lifetimeForThisRocket) {
                UsefulEnchantMod.LOGGER.warn(
                    "[RocketSpawn] lifetime override readback mismatch: requested={} actual={}",
                    lifetimeForThisRocket, readback);
            }
        } catch (Exception e) {
            // The failure is logged, not rethrown; the rocket is still tagged and spawned below.
            UsefulEnchantMod.LOGGER.warn(
                "[RocketSpawn] lifetime override threw \u2014 rocket will use vanilla"
                    + " ~22-tick lifetime", e);
        }

        // ── NBT metadata ──────────────────────────────────────────────
        CompoundTag pd = rocket.getPersistentData();
        pd.m_128379_(NBT_MARKER,            true);
        pd.m_128405_(NBT_AGE,               0);
        pd.m_128350_(NBT_BOAT_YAW,          launcher.m_146908_());
        // The launch position is recorded once. The exclusion radius and the launch-area fallback
        // use this point, not where the boat is now.
        pd.m_128347_(NBT_BOAT_X,            launcher.m_20185_());
        pd.m_128347_(NBT_BOAT_Y,            launcher.m_20186_());
        pd.m_128347_(NBT_BOAT_Z,            launcher.m_20189_());
        // The launcher UUID is split into two longs, which the tick, targeting and impact code
        // rebuild with new UUID(msb, lsb).
        pd.m_128356_(NBT_BOAT_UUID_MSB,     launcher.m_20148_().getMostSignificantBits());
        pd.m_128356_(NBT_BOAT_UUID_LSB,     launcher.m_20148_().getLeastSignificantBits());
        // Budget of successful re-aims; ticks without a target don't use it.
        pd.m_128405_(NBT_REDIRECTS,         HOMING_MAX_REDIRECTS);
        pd.m_128379_(NBT_FIRER_CREATIVE,    firerCreative);
        // Anything not explicitly FIRE_MODE_ANTI_GROUND is stored as
        // FIRE_MODE_ANTI_AIR.
        int safeFireMode = fireMode == FIRE_MODE_ANTI_GROUND
            ? FIRE_MODE_ANTI_GROUND : FIRE_MODE_ANTI_AIR;
        // The stored value is always 0 or 1, which the tick code relies on when it tests for
        // FIRE_MODE_ANTI_AIR directly.
        pd.m_128405_(NBT_FIRE_MODE,         safeFireMode);

        // Resolve the firer so the rocket inherits their target-filter mode
        // and, on an ArmoredBoat, their trajectory choice.
        Player firer = null;
        if (launcher instanceof ArmoredBoat boat) {
            // When both seats hold players, seat 0 wins over seat 2.
            if (boat.getSeatedEntity(0) instanceof Player driver) firer = driver;
            else if (boat.getSeatedEntity(2) instanceof Player gunner)    firer = gunner;
        } else if (launcher instanceof RocketBoat rb
                   && rb.m_146895_() instanceof Player p) {
            firer = p;
        }
        // With no player firer, NBT_TARGET_FILTER is never written and later reads as 0 (hostile
        // mobs), and the stored yaw stays the launcher's body yaw.
        if (firer != null) {
            int mode = ArmoredBoatHandler.getTargetMode(firer);
            pd.m_128405_(NBT_TARGET_FILTER, mode);
            // Only ArmoredBoat launchers get a yaw override; others keep
            // the launcher's body yaw.
            if (launcher instanceof ArmoredBoat tboat) {
                int trajMode = ArmoredBoatHandler.getTrajectoryMode(firer);
                // Trajectory mode 1 launches along the turret yaw.
                float chosenYaw = trajMode == 1
                    ? tboat.getTurretYaw()
                    : launcher.m_146908_();
                // Quantize the wrapped yaw to the nearest 45° step.
                chosenYaw = Math.round(Mth.m_14177_(chosenYaw) / 45.0f) * 45.0f;
                // The quantized yaw replaces the body yaw written earlier. Example: wrapped yaw
                // 100 gives 100/45 = 2.22, which rounds to 2 and becomes 90. Wrapped yaw 157.5
                // gives 3.5, which rounds up to 4 and becomes 180. Launch headings are therefore
                // limited to eight directions.
                pd.m_128350_(NBT_BOAT_YAW, chosenYaw);
            }
        }

        // Locked-target storage (may be null). Stored as UUID so the
        // rocket re-resolves it through the level on every lookup.
        if (lockedTarget != null) {
            UUID id = lockedTarget.m_20148_();
            pd.m_128356_(NBT_LOCKED_TARGET_MSB, id.getMostSignificantBits());
            pd.m_128356_(NBT_LOCKED_TARGET_LSB, id.getLeastSignificantBits());
        }

        // Every persistent-data key is written before this call, so onEntityJoin already finds
        // NBT_MARKER when the rocket joins the level.
        sl.m_7967_(rocket);
        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
            ModSounds.ROCKET.get(), SoundSource.NEUTRAL, 4.0f, 1.0f);

        // ── DIAGNOSTIC (DEBUG TOGGLE) ─────────────────────────────────
        // When the debug flag is on, log every launch.
        if (DEBUG_CHAT_ENABLED.get()) {
            String launcherType = launcher.getClass().getSimpleName();
            String firerName = firer == null ? "null" : firer.m_7755_().getString();
            // Reads 0 when no firer was found, the same default that targeting uses.
            int finalMode = pd.m_128451_(NBT_TARGET_FILTER);
            float finalYaw = pd.m_128457_(NBT_BOAT_YAW);
            UsefulEnchantMod.LOGGER.info(
                "[RocketSpawn] launcher={} firer={} mode={} yaw={} origin=({},{},{}) "
                + "boatPos=({},{},{}) lifetime={} active={}",
                launcherType, firerName, finalMode, finalYaw,
                String.format("%.2f", origin.f_82479_), String.format("%.2f", origin.f_82480_),
                String.format("%.2f", origin.f_82481_),
                String.format("%.2f", pd.m_128459_(NBT_BOAT_X)),
                String.format("%.2f", pd.m_128459_(NBT_BOAT_Y)),
                String.format("%.2f", pd.m_128459_(NBT_BOAT_Z)),
                lifetimeForThisRocket,
                ACTIVE_ROCKETS.contains(rocket.m_20148_()));
        }
    }

    /**
     * Builds the item stack handed to the rocket constructor. Its Fireworks tag supplies the
     * explosion effect data. When the reflective override succeeds, the lifetime no longer comes
     * from the Flight value written here.
     */
    private static ItemStack makeRocketStack() {
        ItemStack stack = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 3);

        ListTag explosions = new ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type",      (byte) 1);
        explosion.m_128344_("Flicker",   (byte) 1);
        explosion.m_128344_("Trail",     (byte) 1);
        explosion.m_128385_("Colors",      new int[]{ 0xFFFFFF });
        explosion.m_128385_("FadeColors",  new int[]{ 0x88AAFF });
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);

        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Fireworks", fireworks);
        stack.m_41751_(tag);
        return stack;
    }

    // ═══════════════════════════════════════════════════════════════════
    //   TICK — homing
    // ═══════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        if (ACTIVE_ROCKETS.isEmpty()) return;

        // Snapshot UUIDs — we may remove entries as we go.
        UUID[] uuids = ACTIVE_ROCKETS.toArray(new UUID[0]);
        for (UUID uuid : uuids) {
            Entity entity = sl.m_8791_(uuid);
            // ACTIVE_ROCKETS is shared by all levels, while this handler runs once per server
            // level. A UUID not found here may belong to another level, so it must stay tracked.
            if (entity == null) continue;  // not present in this level; keep tracking it

            if (!(entity instanceof FireworkRocketEntity rocket)) {
                ACTIVE_ROCKETS.remove(uuid);
                continue;
            }
            // Already removed (detonated or discarded): stop tracking.
            if (entity.m_213877_()) {
                ACTIVE_ROCKETS.remove(uuid);
                continue;
            }
            CompoundTag pd = rocket.getPersistentData();
            if (!pd.m_128471_(NBT_MARKER)) {
                ACTIVE_ROCKETS.remove(uuid);
                continue;
            }

            // Age lives in persistent data, so it survives a save and reload. It advances only on
            // ticks of the level that holds the rocket.
            int age = pd.m_128451_(NBT_AGE) + 1;
            pd.m_128405_(NBT_AGE, age);

            /* Force-discard guardrail: a rocket that outlives its expected
             * lifetime by more than 100 ticks is discarded here in case
             * the vanilla lifetime check never fires. */
            int expectedLifetime = LIFETIME_TICKS;
            // Ownerless rockets launched by a hostile ArmoredBoat use the
            // hostile lifetime.
            if (rocket.m_19749_() == null) {
                UUID boatUuidCheck = new UUID(
                        pd.m_128454_(NBT_BOAT_UUID_MSB),
                        pd.m_128454_(NBT_BOAT_UUID_LSB));
                Entity sourceEnt = sl.m_8791_(boatUuidCheck);
                if (sourceEnt instanceof ArmoredBoat ab
                        && ArmoredBoat.isHostileArmoredBoat(ab)) {
                    expectedLifetime = HOSTILE_LIFETIME_TICKS;
                }
            }
            // Example: a lifetime of 800 forces a discard at age 901, and 400 at age 501. If the
            // rocket has an owner, or its launcher can't be found, 800 applies even to a hostile
            // boat's rocket.
            if (age > expectedLifetime + 100) {
                UsefulEnchantMod.LOGGER.warn(
                    "[RocketHoming] Force-discarding overdue rocket: "
                    + "age={} > expectedLifetime+100={}. "
                    + "(vanilla lifetime check failed to fire \u2014 investigate.) "
                    + "rocketPos=({},{},{})",
                    age, expectedLifetime + 100,
                    String.format("%.1f", rocket.m_20185_()),
                    String.format("%.1f", rocket.m_20186_()),
                    String.format("%.1f", rocket.m_20189_()));
                ACTIVE_ROCKETS.remove(uuid);
                rocket.m_146870_();
                continue;
            }

            // ── Phase boundaries ──────────────────────────────────────
            int fireMode = pd.m_128451_(NBT_FIRE_MODE);
            int rocketTargetFilter = pd.m_128451_(NBT_TARGET_FILTER);
            // Anti-ground mode and the pillager filter (2) start seeking
            // earlier than the default 52-tick forward phase.
            int phaseForwardEnd;
            // Anti-ground takes precedence over the pillager filter: anti-ground with filter 2
            // starts seeking after 24 ticks, not 26. A missing filter reads as 0 and gets the
            // 52-tick default.
            if (fireMode == FIRE_MODE_ANTI_GROUND) {
                phaseForwardEnd = PHASE_FORWARD_TICKS_GROUND;
            } else if (rocketTargetFilter == 2) {
                phaseForwardEnd = PHASE_FORWARD_TICKS_PILLAGER;
            } else {
                phaseForwardEnd = PHASE_FORWARD_TICKS;
            }
            // Age is incremented before this test, so the rise covers ages 1–8 and the turn
            // happens exactly once, at age 9. Every phaseForwardEnd is at least 24, so the turn
            // never overlaps seeking.
            if (age == PHASE_VERTICAL_TICKS + 1) {
                // Age 9: 50° cone toward the stored launch yaw.
                float yaw = pd.m_128457_(NBT_BOAT_YAW);
                double yawRad = yaw * (float) (Math.PI / 180.0);
                double fx = -Math.sin(yawRad);
                double fz =  Math.cos(yawRad);
                // Worked numbers: horizontal speed is 2.0 × cos 50° ≈ 1.286 and vertical speed is
                // 2.0 × sin 50° ≈ 1.532, so the magnitude is still 2.0. Yaw 0 heads +Z and yaw 90
                // heads -X.
                double dx = fx * SPEED * COS_50;
                double dy =             SPEED * SIN_50;
                double dz = fz * SPEED * COS_50;
                rocket.m_20334_(dx, dy, dz);
                rocket.f_19812_ = true;
                snapRotationToVelocity(rocket);

            } else if (age > phaseForwardEnd) {
                int redirectsLeft = pd.m_128451_(NBT_REDIRECTS);
                // Only successful re-aims use up the budget; ticks with no target or a coincident
                // target don't decrement it. Example: with a forward end of 52 and a target on
                // every seek tick, re-aims happen at ages 56, 60 ... 212 and the rocket is
                // untracked at 213. After that it keeps its last velocity with no proximity
                // checks, no null-target timeout and no force-discard guard, until it hits
                // something or its own lifetime ends.
                if (redirectsLeft <= 0) {
                    ACTIVE_ROCKETS.remove(uuid);
                    continue;
                }

                // Proximity detonation every 2 ticks: if the current best
                // target is within PROXIMITY_DETONATE_DIST, post a forced
                // impact so onImpact applies its usual friendly-fire checks
                // and detonation. The rocket is dropped from tracking
                // afterwards.
                if (((age - phaseForwardEnd) % 2 == 0)) {
                    // HOMING_REDIRECT_INTERVAL is even, so every redirect tick is also a proximity
                    // tick, and this check runs first. A detonation here therefore skips that
                    // tick's re-aim. Example: a forward end of 52 gives proximity checks at ages
                    // 54, 56, 58 ... and re-aims at 56, 60 .... On redirect ticks pickTarget runs
                    // twice.
                    LivingEntity proximityTarget = pickTarget(sl, rocket);
                    if (proximityTarget != null
                            && proximityTarget.m_20280_(rocket) <= PROXIMITY_DETONATE_DIST_SQ) {
                        EntityHitResult forced = new EntityHitResult(proximityTarget);
                        // Posting calls onImpact and any other impact listeners synchronously,
                        // with the target as the hit entity even though the rocket hasn't touched
                        // it.
                        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(rocket, forced));
                        ACTIVE_ROCKETS.remove(uuid);
                        continue;
                    }
                }

                // ── Seek-redirect every HOMING_REDIRECT_INTERVAL ticks.
                if (((age - phaseForwardEnd) % HOMING_REDIRECT_INTERVAL == 0)) {
                    LivingEntity target = pickTarget(sl, rocket);

                    // Retarget diagnostic (DEBUG toggle).
                    if (DEBUG_CHAT_ENABLED.get()) {
                        String tStr = target == null ? "null"
                            : target.getClass().getSimpleName() + "@("
                              + String.format("%.1f,%.1f,%.1f",
                                    target.m_20185_(), target.m_20186_(), target.m_20189_()) + ")";
                        Entity src = sl.m_8791_(new UUID(
                            pd.m_128454_(NBT_BOAT_UUID_MSB),
                            pd.m_128454_(NBT_BOAT_UUID_LSB)));
                        String launcherType = src == null
                            ? "MISSING" : src.getClass().getSimpleName();
                        UsefulEnchantMod.LOGGER.info(
                            "[RocketHoming] age={} launcher={} mode={} rocketPos=({},{},{}) "
                            + "target={} redirectsLeft={}",
                            age, launcherType, rocketTargetFilter,
                            String.format("%.1f", rocket.m_20185_()),
                            String.format("%.1f", rocket.m_20186_()),
                            String.format("%.1f", rocket.m_20189_()),
                            tStr, redirectsLeft);
                    }

                    if (target == null) {
                        /* No target. After NULL_TARGET_TIMEOUT_TICKS without
                         * one (counted from the last target, or from the end
                         * of the forward phase) the rocket self-discards. */
                        int lastTargetAge = pd.m_128451_(NBT_LAST_TARGET_AGE);
                        // NBT_LAST_TARGET_AGE reads 0 until a target is first found. It is only
                        // ever written with an age past the forward phase, so 0 reliably means no
                        // target has been seen yet.
                        int nullStreakReferenceAge = lastTargetAge > 0 ? lastTargetAge : phaseForwardEnd;
                        // Both ages here fall on redirect ticks, so their difference is always a
                        // multiple of HOMING_REDIRECT_INTERVAL and the 240-tick timeout lands
                        // exactly on a check. Example: with a forward end of 52 and no target ever
                        // found, the rocket is discarded at age 292. If the last target was seen
                        // at age 100, it is discarded at age 340 unless a target reappears first.
                        if (age - nullStreakReferenceAge >= NULL_TARGET_TIMEOUT_TICKS) {
                            ACTIVE_ROCKETS.remove(uuid);
                            rocket.m_146870_();
                            continue;
                        }
                        // Otherwise keep flying along the launch heading:
                        // the 50° cone in anti-air mode, flat otherwise.
                        float yaw = pd.m_128457_(NBT_BOAT_YAW);
                        double yawRad = yaw * (float) (Math.PI / 180.0);
                        double fx = -Math.sin(yawRad);
                        double fz =  Math.cos(yawRad);
                        // The launch heading is re-applied on every redirect tick without a
                        // target, so losing a target snaps the rocket back from its last homing
                        // direction. Anti-air climbs along the 50° cone at about 1.53 blocks per
                        // tick upward; anti-ground flies level at the full 2.0.
                        if (fireMode == FIRE_MODE_ANTI_AIR) {
                            double dx = fx * SPEED * COS_50;
                            double dy =             SPEED * SIN_50;
                            double dz = fz * SPEED * COS_50;
                            rocket.m_20334_(dx, dy, dz);
                        } else {
                            rocket.m_20334_(fx * SPEED, 0, fz * SPEED);
                        }
                        rocket.f_19812_ = true;
                        snapRotationToVelocity(rocket);
                        continue;
                    }

                    // Valid target — reset the null-target timer.
                    pd.m_128405_(NBT_LAST_TARGET_AGE, age);

                    /* Straight-line redirect: direction is
                     * (target center − rocketPos).normalize(), speed is
                     * SPEED. No lookahead, no velocity lerp. */
                    Vec3 toTarget = target.m_20182_()
                            .m_82520_(0, target.m_20206_() * 0.5, 0)
                            .m_82546_(rocket.m_20182_());
                    // The aim point is the target's current position raised by half its height,
                    // with no lead. A squared length below 1e-4 is within 0.01 blocks, where
                    // normalising gives no usable direction. Skipping keeps the current velocity
                    // and does not spend a redirect.
                    if (toTarget.m_82556_() < 1.0e-4) {
                        continue; // target coincident with rocket; skip
                    }
                    Vec3 dir = toTarget.m_82541_();
                    rocket.m_20256_(dir.m_82490_(SPEED));
                    rocket.f_19812_ = true;
                    snapRotationToVelocity(rocket);

                    pd.m_128405_(NBT_REDIRECTS, redirectsLeft - 1);
                }
                // Other ticks: leave the rocket flying on its current velocity.
            }
        }
    }

    /**
     * Re-derive yaw + pitch from the entity's current velocity so it points
     * along its heading. Sets both rot and rotO so the rotation is visible
     * on the very next partial tick.
     */
    private static void snapRotationToVelocity(Entity entity) {
        Vec3 v = entity.m_20184_();
        // Below a squared speed of 1e-6 (0.001 blocks per tick) the heading is undefined, so the
        // previous rotation is kept.
        if (v.m_82556_() < 1.0E-6) return;
        double horiz = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        float pitch = (float) (Mth.m_14136_(v.f_82480_, horiz) * (180.0 / Math.PI));
        float yaw   = (float) (Mth.m_14136_(v.f_82481_, v.f_82479_) * (180.0 / Math.PI)) - 90.0f;
        entity.m_146926_(pitch);
        entity.m_146922_(yaw);
        entity.f_19860_ = pitch;
        entity.f_19859_ = yaw;
    }

    // ═══════════════════════════════════════════════════════════════════
    //   TARGET PICKER
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Returns {@code true} when {@code entity} is a firework rocket marked
     * as one of this mod's ship rockets or rocket-bundle rockets. Impacts
     * on such rockets are cancelled.
     */
    private static boolean isAnyOurRocket(Entity entity) {
        if (!(entity instanceof FireworkRocketEntity)) return false;
        CompoundTag pd = entity.getPersistentData();
        // Bundle rockets are recognised only by their own key. They are never tracked or steered
        // here, because NBT_MARKER gates both.
        return pd.m_128471_(NBT_MARKER)
            || pd.m_128471_("UERocketBundleRocket");
    }

    private static LivingEntity pickTarget(ServerLevel sl, FireworkRocketEntity rocket) {
        CompoundTag pd = rocket.getPersistentData();
        UUID boatUuid = new UUID(
            pd.m_128454_(NBT_BOAT_UUID_MSB),
            pd.m_128454_(NBT_BOAT_UUID_LSB));
        // Rockets from a non-owned ArmoredBoat never target raiders.
        Entity sourceEnt = sl.m_8791_(boatUuid);
        // A launcher that isn't loaded counts as not hostile here, so raiders stay eligible.
        boolean rocketFromHostileBoat =
            sourceEnt instanceof ArmoredBoat sb && !sb.isOwnedBoat();

        // ── PRIORITY PASS: locked target ──────────────────────────────
        // A live locked target is returned directly, unless it is a raider
        // and the rocket comes from a hostile boat. Otherwise normal
        // targeting runs.
        if (pd.m_128441_(NBT_LOCKED_TARGET_MSB) && pd.m_128441_(NBT_LOCKED_TARGET_LSB)) {
            // Both halves must exist; a rocket spawned without a locked target has neither.
            UUID lockedId = new UUID(
                pd.m_128454_(NBT_LOCKED_TARGET_MSB),
                pd.m_128454_(NBT_LOCKED_TARGET_LSB));
            Entity locked = sl.m_8791_(lockedId);
            // A live locked target bypasses every other filter: the launch exclusion radius, the
            // 96-block range, the target filter, the anti-ground exposure check and the preferred
            // kind. Only the hostile-boat raider rule can reject it.
            if (locked instanceof LivingEntity lockedLiving && lockedLiving.m_6084_()) {
                boolean friendlyLock = rocketFromHostileBoat && locked instanceof Raider;
                if (!friendlyLock) return lockedLiving;
            }
        }

        Vec3 boatPos = new Vec3(
            pd.m_128459_(NBT_BOAT_X),
            pd.m_128459_(NBT_BOAT_Y),
            pd.m_128459_(NBT_BOAT_Z));
        boolean firerCreative = pd.m_128471_(NBT_FIRER_CREATIVE);

        int fireMode = pd.m_128451_(NBT_FIRE_MODE);

        int filter = pd.m_128451_(NBT_TARGET_FILTER);

        // Filter 1 = players only, 2 = raiders only, otherwise hostile mobs.
        boolean acceptPlayers = filter == 1;
        // The two flags are exclusive. A players-only rocket never considers mobs, bosses or
        // rabbits, and every other filter never considers players.
        boolean acceptMobs    = filter != 1;
        boolean raidersOnly   = filter == 2;

        LivingEntity bestPreferred   = null;
        // Starting both best distances at 96² = 9216 turns every box scan into a sphere. The boxes
        // reach about 166 blocks at their corners, but only candidates strictly nearer than 96
        // blocks to the rocket can win. Ties keep the first candidate found.
        double       bestPreferredDistSq = DETECTION_RANGE * DETECTION_RANGE;
        LivingEntity bestFallback    = null;
        double       bestFallbackDistSq  = DETECTION_RANGE * DETECTION_RANGE;
        double       exclusionSq         = EXCLUSION_RADIUS * EXCLUSION_RADIUS;

        if (acceptPlayers) {
            // Players are scanned level-wide rather than by box; the 96-block limit comes only
            // from the starting best distance.
            for (Player p : sl.m_6907_()) {
                if (p.m_7500_() || p.m_5833_()) continue;
                // Skip riders of the launching boat + anyone near the launch position.
                if (p.m_20202_() != null
                        && boatUuid.equals(p.m_20202_().m_20148_())) continue;
                if (p.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                if (!passesGroundModeExposureCheck(sl, p, fireMode)) continue;
                double d = p.m_20280_(rocket);
                if (matchesPreferredKind(p, fireMode)) {
                    if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = p; }
                } else {
                    if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = p; }
                }
            }
        }

        if (acceptMobs && !raidersOnly) {
            // Boss pass: the Ender Dragon and the Wither are picked up explicitly.
            AABB bossBox = rocket.m_20191_().m_82400_(DETECTION_RANGE);
            // A boss that also qualifies in the Enemy scan is compared again at the same distance.
            // Because the comparison is strict, that second pass can't change the result for the
            // same entity.
            for (LivingEntity boss : sl.m_6443_(LivingEntity.class, bossBox,
                    e -> (e instanceof EnderDragon || e instanceof WitherBoss)
                         && e.m_6084_())) {
                if (boss.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                if (!passesGroundModeExposureCheck(sl, boss, fireMode)) continue;
                double d = boss.m_20280_(rocket);
                if (matchesPreferredKind(boss, fireMode)) {
                    if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = boss; }
                } else {
                    if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = boss; }
                }
            }
        }

        if (acceptMobs) {
            AABB mobBox = rocket.m_20191_().m_82400_(DETECTION_RANGE);

            // ── DIAGNOSTIC (DEBUG TOGGLE, pillager-mode) ─────────────────
            // Counts how far raiders get through the filters so an empty
            // pillager-mode search can be explained.
            int diagRaidersInBox      = 0;
            // These counters only advance in raiders-only mode and only feed the chat diagnostic
            // below. The exclusion check runs before the faction and raider-only checks, so the
            // outside-exclusion count includes raiders that a hostile boat's rocket will still
            // reject.
            int diagRaidersAlive      = 0;
            int diagRaidersOutsideExclusion = 0;
            int diagRaidersPassExposure = 0;
            for (LivingEntity le : sl.m_45976_(LivingEntity.class, mobBox)) {
                boolean isRaider = le instanceof Raider;
                if (raidersOnly && isRaider) diagRaidersInBox++;

                if (!(le instanceof Enemy) || !le.m_6084_()) continue;
                if (raidersOnly && isRaider) diagRaidersAlive++;
                if (le.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                if (raidersOnly && isRaider) diagRaidersOutsideExclusion++;
                // Hostile-boat rockets never target raiders.
                if (rocketFromHostileBoat && le instanceof Raider) continue;
                // Pillager mode only accepts raiders.
                if (raidersOnly && !(le instanceof Raider)) continue;
                if (!passesGroundModeExposureCheck(sl, le, fireMode)) continue;
                if (raidersOnly && isRaider) diagRaidersPassExposure++;
                double d = le.m_20280_(rocket);
                if (matchesPreferredKind(le, fireMode)) {
                    if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = le; }
                } else {
                    if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = le; }
                }
            }

            if (DEBUG_CHAT_ENABLED.get() && raidersOnly
                    && bestPreferred == null && bestFallback == null) {
                // Only for rockets launched from a player-owned ArmoredBoat.
                Entity src = sourceEnt;
                if (src instanceof ArmoredBoat ab && ab.isOwnedBoat()) {
                    String msg = String.format(
                        "[Rocket debug] pillager mode found NO target. "
                        + "Raiders in 96-block box: total=%d alive=%d "
                        + "outsideExclusion=%d passExposure=%d. "
                        + "Fire mode=%d (0=anti-air, 1=anti-ground).",
                        diagRaidersInBox, diagRaidersAlive,
                        diagRaidersOutsideExclusion, diagRaidersPassExposure,
                        fireMode);
                    // Send to creative-mode players within 96 blocks of the rocket.
                    for (ServerPlayer sp : sl.m_6907_()) {
                        if (sp.m_7500_()
                                && sp.m_20280_(rocket) < 96 * 96) {
                            sp.m_213846_(
                                Component
                                    .m_237113_(msg)
                                    .m_130940_(ChatFormatting.GRAY));
                        }
                    }
                }
            }

            // Rabbits are scanned separately from the Enemy scan, and only the EVIL variant
            // counts. Pillager mode skips them.
            if (!raidersOnly) {
                for (Rabbit r : sl.m_45976_(Rabbit.class, mobBox)) {
                    if (!r.m_6084_()) continue;
                    if (r.m_28554_() != Rabbit.Variant.EVIL) continue;
                    if (r.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                    if (!passesGroundModeExposureCheck(sl, r, fireMode)) continue;
                    double d = r.m_20280_(rocket);
                    if (matchesPreferredKind(r, fireMode)) {
                        if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = r; }
                    } else {
                        if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = r; }
                    }
                }
            }
        }

        /* LAUNCH-AREA FALLBACK.
         *
         * When the rocket is more than 50 blocks from its launch position
         * and nothing was found around it, repeat the mob scans in a box of
         * DETECTION_RANGE centred on the launch position. The same
         * exclusion, raider and exposure filters apply. */
        boolean farFromBoat = rocket.m_20182_().m_82557_(boatPos) > 50.0 * 50.0;
        // This runs only when no candidate of either kind was found and the rocket is more than 50
        // blocks (2500 squared) from the launch position. Only the mob scans repeat here. Players
        // are never rescanned, so filter 1 gains nothing from this block. Distances are still
        // measured from the rocket and stay capped at 96 blocks.
        if (bestPreferred == null && bestFallback == null && farFromBoat) {
            double widerRange = DETECTION_RANGE;
            AABB boatBox = new AABB(
                boatPos.f_82479_ - widerRange, boatPos.f_82480_ - widerRange, boatPos.f_82481_ - widerRange,
                boatPos.f_82479_ + widerRange, boatPos.f_82480_ + widerRange, boatPos.f_82481_ + widerRange);
            if (acceptMobs && !raidersOnly) {
                for (LivingEntity boss : sl.m_6443_(LivingEntity.class, boatBox,
                        e -> (e instanceof EnderDragon || e instanceof WitherBoss)
                             && e.m_6084_())) {
                    if (boss.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                    if (!passesGroundModeExposureCheck(sl, boss, fireMode)) continue;
                    double d = boss.m_20280_(rocket);
                    if (matchesPreferredKind(boss, fireMode)) {
                        if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = boss; }
                    } else {
                        if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = boss; }
                    }
                }
            }
            if (acceptMobs) {
                for (LivingEntity le : sl.m_45976_(LivingEntity.class, boatBox)) {
                    if (!(le instanceof Enemy) || !le.m_6084_()) continue;
                    if (le.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                    if (rocketFromHostileBoat && le instanceof Raider) continue;
                    if (raidersOnly && !(le instanceof Raider)) continue;
                    if (!passesGroundModeExposureCheck(sl, le, fireMode)) continue;
                    double d = le.m_20280_(rocket);
                    if (matchesPreferredKind(le, fireMode)) {
                        if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = le; }
                    } else {
                        if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = le; }
                    }
                }
            }
            if (acceptMobs && !raidersOnly) {
                for (Rabbit r : sl.m_45976_(Rabbit.class, boatBox)) {
                    if (!r.m_6084_()) continue;
                    if (r.m_28554_() != Rabbit.Variant.EVIL) continue;
                    if (r.m_20182_().m_82557_(boatPos) <= exclusionSq) continue;
                    if (!passesGroundModeExposureCheck(sl, r, fireMode)) continue;
                    double d = r.m_20280_(rocket);
                    if (matchesPreferredKind(r, fireMode)) {
                        if (d < bestPreferredDistSq) { bestPreferredDistSq = d; bestPreferred = r; }
                    } else {
                        if (d < bestFallbackDistSq)  { bestFallbackDistSq  = d; bestFallback  = r; }
                    }
                }
            }
        }

        // A candidate of the preferred kind wins even when a fallback candidate is nearer. A null
        // result means nothing passed the filters within 96 blocks of the rocket.
        return bestPreferred != null ? bestPreferred : bestFallback;
    }

    /**
     * Kind-matching rule for both fire modes: anti-air prefers airborne
     * candidates, anti-ground prefers grounded ones; the other kind is
     * only a fallback.
     *
     * A target is "airborne" if it is not on the ground, or if it is a
     * {@link Player} wearing an elytra in the chest slot.
     */
    private static boolean matchesPreferredKind(LivingEntity t, int fireMode) {
        // A player wearing an elytra counts as airborne even while standing, so anti-ground
        // rockets treat such a player only as a fallback.
        boolean airborne = !t.m_20096_()
            || (t instanceof Player p
                && p.m_6844_(EquipmentSlot.CHEST)
                    .m_150930_(Items.f_42741_));
        // Any fire mode other than anti-ground falls through to the anti-air rule.
        if (fireMode == FIRE_MODE_ANTI_GROUND) {
            return !airborne;    // anti-ground prefers grounded targets
        }
        return airborne;         // anti-air prefers airborne targets
    }

    /**
     * Ground-mode exposure check. Outside anti-ground mode every target
     * passes. In anti-ground mode:
     *
     * <ul>
     *   <li>Target above {@link #GROUND_MODE_UNDERGROUND_Y} → always pass.</li>
     *   <li>At/below it → the target's block position must see the sky
     *       <b>AND</b> it must be day.</li>
     * </ul>
     */
    private static boolean passesGroundModeExposureCheck(Level level, LivingEntity target,
                                                         int fireMode) {
        if (fireMode != FIRE_MODE_ANTI_GROUND) return true;
        // The test is strict: a target at exactly y 53.0 still needs sky and daylight, while one
        // at 53.5 passes.
        if (target.m_20186_() > GROUND_MODE_UNDERGROUND_Y) return true;
        return level.m_45527_(target.m_20183_()) && level.m_46461_();
    }

    /** Y level at or below which anti-ground targets need sky exposure. */
    private static final double GROUND_MODE_UNDERGROUND_Y = 53.0;

    // ═══════════════════════════════════════════════════════════════════
    //   IMPACT
    // ═══════════════════════════════════════════════════════════════════

    /**
     * The rocket currently exploding on this thread. Set only for the
     * duration of the explode call in {@link #onImpact} and cleared in a
     * finally block.
     */
    public static final ThreadLocal<FireworkRocketEntity> ACTIVE_ROCKET_EXPLOSION =
        ThreadLocal.withInitial(() -> null);

    /**
     * Ship-rocket impact:
     *   1. Impacts on our own rockets or fleet-friendly entities are
     *      cancelled.
     *   2. A directly hit living entity takes
     *      {@link #DIRECT_HIT_BONUS_DAMAGE} explosion damage and burns for
     *      {@link #FLAME_BURN_SECONDS} seconds.
     *   3. A hostile boat's rocket destroys the block it hits when that
     *      block is {@code Blocks.f_50080_}.
     *   4. Always: an {@link #EXPLOSION_POWER} explosion at the impact
     *      point, distant visuals, and fire on every non-fire-immune,
     *      non-friendly living entity within 5 blocks. Then the rocket is
     *      discarded.
     */
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof FireworkRocketEntity rocket)) return;
        if (rocket.m_9236_().f_46443_) return;
        if (!rocket.getPersistentData().m_128471_(NBT_MARKER)) return;

        // Never hit our own ammo.
        HitResult hit = event.getRayTraceResult();
        // Cancelling stops this handler before any damage, block change or explosion. The forced
        // proximity impact from onTick goes through these same checks.
        if (hit instanceof EntityHitResult ehr && isAnyOurRocket(ehr.m_82443_())) {
            event.setCanceled(true);
            return;
        }
        // Friendly-fire guard: never detonate on same-fleet entities.
        if (hit instanceof EntityHitResult ehr1
                && isFleetFriendlyTarget(rocket, ehr1.m_82443_())) {
            event.setCanceled(true);
            return;
        }

        Vec3 pos = rocket.m_20182_();

        // The flat damage lands before the explosion, so a directly hit entity also takes the
        // blast damage.
        if (hit instanceof EntityHitResult entHit
                && entHit.m_82443_() instanceof LivingEntity living) {
            living.m_6469_(living.m_269291_().m_268994_(rocket, null),
                DIRECT_HIT_BONUS_DAMAGE);
            living.m_20254_(FLAME_BURN_SECONDS);
        }
        // Only a loaded hostile ArmoredBoat launcher qualifies. The block is removed before the
        // explosion runs.
        if (hit instanceof BlockHitResult blockHit) {
            ArmoredBoat launcher = resolveLauncherBoat(rocket);
            if (launcher != null && ArmoredBoat.isHostileArmoredBoat(launcher)) {
                BlockPos blockPos = blockHit.m_82425_();
                if (rocket.m_9236_().m_8055_(blockPos)
                        .m_60713_(Blocks.f_50080_)) {
                    rocket.m_9236_().m_46953_(blockPos, true, rocket);
                }
            }
        }

        // Set immediately before the explosion call so code running inside it can identify this
        // rocket. The finally block clears it even if the explosion throws.
        ACTIVE_ROCKET_EXPLOSION.set(rocket);
        try {
            rocket.m_9236_().m_255391_(
                rocket, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                EXPLOSION_POWER, true,
                Level.ExplosionInteraction.MOB);
        } finally {
            ACTIVE_ROCKET_EXPLOSION.remove();
        }
        broadcastDistantExplosionVisuals(rocket.m_9236_(),
            pos.f_82479_, pos.f_82480_, pos.f_82481_);

        // Ignite non-friendly living entities within 5 blocks.
        AABB box = new AABB(pos, pos).m_82400_(5.0);
        // The box is a cube with a half-width of 5. The distance test below trims it to a 5-block
        // sphere (25 squared) around the rocket.
        for (LivingEntity le : rocket.m_9236_().m_6443_(
                LivingEntity.class, box, e -> !e.m_5825_())) {
            if (le.m_20280_(rocket) <= 5.0 * 5.0
                    && !isFleetFriendlyTarget(rocket, le)) {
                le.m_20254_(FLAME_BURN_SECONDS);
            }
        }
        // After the discard, onTick finds the rocket removed and stops tracking it.
        rocket.m_146870_();
    }

    /**
     * Faction-safety check for rocket detonations.
     *
     * <p>Returns {@code true} (the victim is immune) when:
     *
     * <ul>
     *   <li>The victim IS the rocket's launching boat.</li>
     *   <li>The victim is a passenger of the launching boat.</li>
     *   <li>The victim is an {@link ArmoredBoat} in the same fleet
     *       ({@link ArmoredBoat#isSameFleet}).</li>
     *   <li>The victim rides an ArmoredBoat in the same fleet.</li>
     *   <li>The launcher is hostile and the victim is a hostile-faction
     *       entity ({@link ArmoredBoat#isHostileFactionEntity}).</li>
     * </ul>
     *
     * <p>Returns {@code false} when the launcher can't be resolved or
     * none of the rules match.
     */
    public static boolean isFleetFriendlyTarget(FireworkRocketEntity rocket, Entity victim) {
        // Only ArmoredBoat launchers resolve. A RocketBoat rocket, or one whose launcher isn't
        // loaded, gets no friendly-fire protection, not even for the launcher's own riders.
        ArmoredBoat launcher = resolveLauncherBoat(rocket);
        if (launcher == null) return false;
        if (victim == launcher) return true;
        if (launcher.m_20363_(victim)) return true;
        if (victim instanceof ArmoredBoat ab && ArmoredBoat.isSameFleet(launcher, ab)) return true;
        if (victim.m_20202_() instanceof ArmoredBoat ab2 && ArmoredBoat.isSameFleet(launcher, ab2))
            return true;
        if (ArmoredBoat.isHostileArmoredBoat(launcher)
                && ArmoredBoat.isHostileFactionEntity(victim)) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the {@link ArmoredBoat} (if any) that launched {@code rocket}
     * from the launcher UUID stored in its persistent data. Returns
     * {@code null} when the UUID is missing or zero, the rocket isn't in a
     * server level, the launcher isn't loaded, or the launcher isn't an
     * ArmoredBoat.
     */
    public static ArmoredBoat resolveLauncherBoat(FireworkRocketEntity rocket) {
        CompoundTag pd = rocket.getPersistentData();
        if (!pd.m_128441_(NBT_BOAT_UUID_MSB) || !pd.m_128441_(NBT_BOAT_UUID_LSB)) return null;
        long msb = pd.m_128454_(NBT_BOAT_UUID_MSB);
        long lsb = pd.m_128454_(NBT_BOAT_UUID_LSB);
        if (msb == 0L && lsb == 0L) return null;
        if (!(rocket.m_9236_() instanceof ServerLevel sl)) return null;
        Entity e = sl.m_8791_(new UUID(msb, lsb));
        return e instanceof ArmoredBoat ab ? ab : null;
    }

    /** Sends a long-range explosion particle to every player in the level
     *  and plays a loud explosion sound at the explosion centre. */
    static void broadcastDistantExplosionVisuals(Level level, double x, double y, double z) {
        if (!(level instanceof ServerLevel sl)) return;
        for (ServerPlayer p : sl.m_6907_()) {
            sl.m_8624_(p, ParticleTypes.f_123812_,
                true, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        sl.m_6263_(null, x, y, z,
            SoundEvents.f_11913_,
            SoundSource.BLOCKS, 16.0f,
            0.85f + sl.f_46441_.m_188501_() * 0.3f);
    }

}
