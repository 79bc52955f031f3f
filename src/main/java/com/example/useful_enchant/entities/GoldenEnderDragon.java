/*
 * Makes a boss variant of the Ender Dragon that, on each server tick, runs the inherited dragon
 * logic and then adds its own layer: moving the patrol nodes and orbiting the nearest player,
 * keeping the dragon inside an altitude band and a horizontal leash, regenerating, showing a
 * proximity boss bar, firing timed minion and lightning events, and driving a random attack state
 * machine. Damage enters through m_6469_, which filters sources, records player attackers and,
 * after a hit lands, checks HP thresholds whose curse, night, invincibility and invisibility
 * effects each fire once. Part hits arrive at m_31120_ and are sent back through m_6469_, so both
 * paths share the same filters. GoldenDragonAttacks and CurseHelper carry out the attacks and
 * curses, while the counters in this class decide when each one runs.
 */
package com.example.useful_enchant.entities;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.events.GoldenDragonAttacks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The fight state is kept in private fields that are never written to persistent data. Only the
 * golden marker and the summon origin are stored there.
 */
public class GoldenEnderDragon extends EnderDragon {

    /**
     * IDLE means no custom attack is running. chooseAttack picks evenly among the other eight
     * values, and tickActiveAttack dispatches on whichever one is current.
     */
    public enum AttackPhase {
        IDLE,
        HOMING,
        CARPET,
        CHARGE,
        POISON,
        GROUND_SUMMON,
        FIRE_BURST,
        WITHER_POTION_STORM,
        FAST_PHANTOM_SUMMON
    }

    /**
     * Drives the attack state machine. While IDLE it waits for attackCooldown to run out. Any
     * other value is ticked by tickActiveAttack until endAttack sets it back to IDLE.
     */
    private AttackPhase currentAttack = AttackPhase.IDLE;
    /**
     * Counts ticks since the current attack began. It is incremented after each dispatch, so every
     * handler sees 0 on its first tick.
     */
    private int attackTimer = 0;
    /**
     * Counts the waves already fired; each attack handler ends once this reaches its own limit.
     */
    private int attackStep = 0;
    /**
     * Counted down once per tick in m_8107_, before the death-animation check, and set again by
     * each endAttack call.
     */
    private int attackCooldown = 60;  // first attack 3s after spawn
    /**
     * While positive, m_6469_ refuses every damage source. It drops by one per tick and is set to
     * 60 by CARPET, 400 by the half-HP trigger, or any value through setInvincibleTicks.
     */
    private int invincibleTicks = 0;
    private AttackPhase lastAttack = AttackPhase.IDLE;

    // Minion summon timer (every 7 minutes = 8400 ticks)
    private static final int MINION_INTERVAL_TICKS = 8400;
    /**
     * Only ticks that get past the death-animation gate advance this, so it pauses while f_20919_
     * is positive. It resets to 0 on each summon.
     */
    private int minionTimer = 0;

    // Vertical flight corridor (prevents diving to ground and piercing the bedrock ceiling)
    private static final double FLIGHT_Y_MIN = 70.0;
    /**
     * When Y leaves the 70 to 190 band, m_8107_ pushes it back every other tick, except while the
     * vanilla phase f_31385_ is active.
     */
    private static final double FLIGHT_Y_MAX = 190.0;

    // Path nodes are relocated once around the nearest player (or the summon origin)
    // so the dragon flies over the player instead of circling near spawn.
    private boolean pathNodesRelocated = false;

    // Horizontal scale of the vanilla patrol orbit; larger = wider circle in flight.
    private static final double PATH_NODE_SCALE = 2.0;

    // Direct-orbit flight parameters: position deltas are applied directly each tick.
    private static final double DIRECT_ORBIT_RADIUS = 100.0; // blocks from anchor
    /**
     * At radius 100 the tangential speed is 100 × 0.015 = 1.5 blocks per tick, the same as
     * DIRECT_ORBIT_STEP_MAX. On the circle each chord is just under the cap, and one full lap
     * takes about 2π / 0.015 ≈ 419 ticks, roughly 21 seconds.
     */
    private static final double DIRECT_ORBIT_ANGULAR_SPEED = 0.015; // radians/tick
    /**
     * When the dragon is far from its orbit point, this cap makes it spiral back over many ticks
     * instead of jumping there.
     */
    private static final double DIRECT_ORBIT_STEP_MAX = 1.5; // max bl/tick horizontal step

    // Anchor used for the last path-node relocation, so nodes can be shifted
    // when the nearest player wanders far from it.
    private double currentNodeAnchorX = Double.NaN;
    /**
     * NaN means no relocation has succeeded yet. The re-anchor branch checks X for NaN before
     * using either coordinate.
     */
    private double currentNodeAnchorZ = Double.NaN;
    /**
     * Re-anchoring is tested only on ticks where f_19797_ is a multiple of 200, and only after the
     * first relocation has succeeded.
     */
    private static final int NODE_REANCHOR_INTERVAL_TICKS = 200; // reconcile ~10s
    /**
     * This is compared with a squared distance so no square root is needed: 80 × 80 = 6400.
     */
    private static final double NODE_REANCHOR_THRESHOLD_SQ = 6400.0; // > 80 blocks off
    /**
     * Search radius for the nearest player in the orbit, the first relocation and re-anchoring.
     * The leash uses 256 and the attacks use 96 instead.
     */
    private static final double NODE_REANCHOR_PLAYER_RANGE = 512.0;

    // Curse trigger flags
    private boolean curseTriggered2_3 = false;
    /**
     * Each threshold flag is set before its effect runs, so each effect fires at most once per
     * entity even after regeneration lifts HP back above the threshold. This flag also turns on
     * the deflection roll in m_6469_.
     */
    private boolean curseTriggered1_3 = false;
    private boolean halfHpTriggered = false;
    /**
     * Counts down each tick once halfHpTriggered is set. Each time it reaches 0 it is reset to
     * 1200 and one invisibility roll is made.
     */
    private int halfHpInvisibilityRollTimer = 0;
    /**
     * 400 ticks is 20 seconds of refusing all damage, starting when HP first falls to half.
     */
    private static final int HALF_HP_INVINCIBLE_TICKS = 400;
    private static final int HALF_HP_INVISIBILITY_INTERVAL_TICKS = 1200;
    private static final int HALF_HP_INVISIBILITY_DURATION_TICKS = 400;
    /**
     * With one roll every 1200 ticks, this chance works out to an average of one 400-tick
     * invisibility spell per five rolls, which is five minutes.
     */
    private static final float HALF_HP_INVISIBILITY_CHANCE = 0.20f;

    // Special lightning: every 12min, target 2 nearest players, 10 bolts each at 3s intervals
    private static final int SPECIAL_LIGHTNING_INTERVAL_TICKS = 14400; // 12 min
    private static final int SPECIAL_LIGHTNING_BOLT_COUNT = 10;
    /**
     * Ten bolts 60 ticks apart span 9 × 60 = 540 ticks from first to last, so each volley lasts 27
     * seconds.
     */
    private static final int SPECIAL_LIGHTNING_BOLT_INTERVAL_TICKS = 60; // 3s
    /**
     * Advances on every tick past the death-animation gate. Reaching 14400 resets it to 0 and
     * queues a new volley.
     */
    private int specialLightningTimer = 0;
    // Pending bolt queue: {executeAtTick, playerUUID.msb, playerUUID.lsb}
    private final List<long[]> pendingSpecialLightning = new ArrayList<>();

    // Tracks player attackers for curse targeting
    private final Set<UUID> attackerUUIDs = new HashSet<>();

    // 19% damage deflection after 1/3 HP
    private static final float DEFLECT_CHANCE = 0.19f;

    /**
     * Passed to cursesToAttackers at the one-third threshold. applyRandomCurses stops early when
     * CurseHelper finds no eligible curse, so a player may get fewer than four.
     */
    private static final int CURSES_PER_ATTACKER = 4;

    // Part hits are routed through m_6469_; these carry the struck part to the parent's part-hurt path.
    private EnderDragonPart routedPart = null;
    /**
     * This is true only while m_6469_ is inside its super call. m_31120_ reads it to tell whether
     * it is being entered from outside or re-entered during that call.
     */
    private boolean routingHurt = false;

    /** Large gold-colored boss bar sent only to players within 200 blocks. */
    private final ServerBossEvent customBossBar = new ServerBossEvent(
            Component.m_237115_("entity.useful_enchant.golden_ender_dragon"),
            BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * The squared 200-block radius is compared with each player's squared distance in
     * updateBossBar, so no square root is taken per player.
     */
    private static final double BOSS_BAR_RADIUS_SQ = 200.0 * 200.0;

    // NBT keys
    public static final String NBT_GOLDEN_MARKER = "UEGoldenDragon";
    /**
     * The summon origin is stored in persistent data under these three keys. getSummonOrigin reads
     * them back and falls back to the current position when X is absent.
     */
    public static final String NBT_SUMMON_X = "UEGoldenSummonX";
    public static final String NBT_SUMMON_Y = "UEGoldenSummonY";
    public static final String NBT_SUMMON_Z = "UEGoldenSummonZ";

    /**
     * Calls super first, then writes the given type into the first EntityType-typed field declared
     * on Entity, so that m_6095_ reports it. After that it recolors the inherited boss bar, clears
     * the fight reference and raises max HP. The reflective steps are wrapped in try blocks, so a
     * failure is logged or ignored instead of stopping construction.
     */
    public GoldenEnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        // Ensure getType() returns our registered type: locate the first EntityType-typed
        // field declared on Entity and write through it.
        boolean typeFixed = false;
        // Holds the last error from either the reflective attempt or the Unsafe attempt, and is
        // handed to the error log together with the field.
        Throwable typeFixError = null;
        java.lang.reflect.Field typeField = null;
        // Only fields declared directly on Entity are scanned, and the loop stops at the first one
        // whose type is exactly EntityType. If none matches, typeField stays null and the error
        // branch logs typeField=null.
        for (java.lang.reflect.Field f : net.minecraft.world.entity.Entity.class.getDeclaredFields()) {
            if (f.getType() == EntityType.class) {
                typeField = f;
                break;
            }
        }
        if (typeField != null) {
            try {
                typeField.setAccessible(true);
                typeField.set(this, type);
                // Success is confirmed by reading m_6095_ back, not by assuming that set took
                // effect because it returned normally.
                typeFixed = this.m_6095_() == type;
            } catch (Throwable t) {
                typeFixError = t;
            }
            // If the reflective set didn't take effect, use Unsafe as a last resort.
            if (!typeFixed) {
                try {
                    sun.misc.Unsafe unsafe = obtainUnsafe();
                    if (unsafe != null) {
                        // Writes through the raw field offset, which skips the access checks that
                        // Field.set goes through. The result is confirmed the same way, by reading
                        // m_6095_ back.
                        long offset = unsafe.objectFieldOffset(typeField);
                        unsafe.putObject(this, offset, type);
                        typeFixed = this.m_6095_() == type;
                    }
                } catch (Throwable t) {
                    typeFixError = t;
                }
            }
        }
        if (!typeFixed) {
            com.example.useful_enchant.UsefulEnchantMod.LOGGER.error(
                "[GoldenDragon] Failed to overwrite Entity.type — dragon will render as vanilla black dragon. typeField={}",
                typeField, typeFixError);
        } else {
            com.example.useful_enchant.UsefulEnchantMod.LOGGER.info(
                "[GoldenDragon] Type reflection OK: getType() = {}", this.m_6095_());
        }

        // Always stamp the marker.
        this.getPersistentData().m_128379_(NBT_GOLDEN_MARKER, true);

        // Recolor vanilla boss bar to YELLOW and detach from any End dragon fight
        for (java.lang.reflect.Field f : net.minecraft.world.entity.boss.enderdragon.EnderDragon.class.getDeclaredFields()) {
            // Each field gets its own try, so an exception on one field does not stop the loop
            // from handling the rest.
            try {
                if (f.getType() == net.minecraft.server.level.ServerBossEvent.class) {
                    f.setAccessible(true);
                    Object be = f.get(this);
                    // The field value may be null or of another class, so it is pattern-matched
                    // before its color and overlay are changed.
                    if (be instanceof ServerBossEvent sbe) {
                        sbe.m_6451_(net.minecraft.world.BossEvent.BossBarColor.YELLOW);
                        sbe.m_5648_(net.minecraft.world.BossEvent.BossBarOverlay.PROGRESS);
                    }
                } else if (f.getType() == net.minecraft.world.level.dimension.end.EndDragonFight.class) {
                    f.setAccessible(true);
                    f.set(this, null);
                }
            } catch (Throwable ignored) {
            }
        }
        // Raise max HP to 12600 and fill it.
        try {
            net.minecraft.world.entity.ai.attributes.AttributeInstance maxHp =
                    this.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
            // If the attribute instance is missing, neither max HP nor current HP is changed, and
            // the values set by super remain.
            if (maxHp != null) {
                maxHp.m_22100_(12600.0);
                this.m_21153_(12600.0F);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Attribute builder that starts from the inherited EnderDragon builder and sets f_22276_ to
     * 12600, the same value the constructor writes on the live instance.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_31167_() {
        return EnderDragon.m_31167_()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 12600.0);
    }

    /**
     * Stores the three coordinates in persistent data. Until this is called, getSummonOrigin
     * returns the dragon's current position instead.
     */
    public void setSummonOrigin(Vec3 origin) {
        this.getPersistentData().m_128347_(NBT_SUMMON_X, origin.f_82479_);
        this.getPersistentData().m_128347_(NBT_SUMMON_Y, origin.f_82480_);
        this.getPersistentData().m_128347_(NBT_SUMMON_Z, origin.f_82481_);
    }

    public Vec3 getSummonOrigin() {
        // Only the X key is tested; once it exists, Y and Z are read without their own checks.
        if (!this.getPersistentData().m_128441_(NBT_SUMMON_X)) return this.m_20182_();
        return new Vec3(
                this.getPersistentData().m_128459_(NBT_SUMMON_X),
                this.getPersistentData().m_128459_(NBT_SUMMON_Y),
                this.getPersistentData().m_128459_(NBT_SUMMON_Z));
    }

    public boolean isInvincible() {
        return invincibleTicks > 0;
    }

    /**
     * Replaces whatever window remains instead of adding to it; a value of 0 or less ends
     * invincibility at once.
     */
    public void setInvincibleTicks(int ticks) {
        this.invincibleTicks = ticks;
    }

    /**
     * The gates run in this order: invincibility, namespace filtering, two blanket rejections by
     * tag and by type, attacker recording, the deflection roll, damage scaling, and only then
     * super. Attackers are recorded before the deflection roll, so a deflected player hit still
     * puts that player on the curse list. HP thresholds are checked only when super reports
     * success, on the server, and while m_6084_ holds.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Invincibility window always blocks
        if (invincibleTicks > 0) return false;

        // Rejects the hit when its direct entity or its causing entity is registered outside the
        // minecraft and useful_enchant namespaces, or when a player striking directly holds an
        // item from another namespace.
        if (!isAllowedDamageSource(source)) return false;

        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) return false;

        if (source.m_276093_(DamageTypes.f_268612_)) return false;

        Entity src = source.m_7639_();
        // Players for whom m_7500_ or m_5833_ is true are not recorded. The set is keyed by UUID,
        // so repeated hits from one player add nothing.
        if (src instanceof Player attackerPlayer && !attackerPlayer.m_7500_() && !attackerPlayer.m_5833_()) {
            attackerUUIDs.add(attackerPlayer.m_20148_());
        }

        // 19% damage deflection after 1/3 HP
        if (curseTriggered1_3 && this.f_19796_.m_188501_() < DEFLECT_CHANCE) {
            // A deflected hit returns false without reaching super, so threshold checks are
            // skipped as well. The sound plays only when the level is a ServerLevel.
            playDeflectSound();
            return false;
        }

        // Sources carrying the f_268524_ tag are cut to 68% before super sees them; for example, a
        // 10-point hit becomes 6.8.
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268524_)) {
            amount *= 0.68f;
        }

        boolean ok;
        // Marks any call that m_31120_ receives from now on as nested inside this super call. The
        // finally block clears the flag even if super throws.
        routingHurt = true;
        try {
            ok = super.m_6469_(source, amount);
        } finally {
            routingHurt = false;
        }
        // Thresholds are checked after the damage is applied. A single large hit can therefore
        // cross several thresholds, which then fire in the order 2/3, 1/2, 1/3 within one call.
        if (ok && !this.m_9236_().f_46443_ && m_6084_()) {
            checkHpThresholds();
        }
        return ok;
    }

    /**
     * Entry point for hits on a body part. From outside, it stores the struck part and sends the
     * hit through m_6469_ so every filter applies. If the super call in m_6469_ reaches back here,
     * routingHurt is set, and the hit goes to the inherited part handler instead of recursing into
     * m_6469_ again.
     */
    @Override
    public boolean m_31120_(EnderDragonPart part, DamageSource source, float amount) {
        if (routingHurt) {
            // routedPart is preferred because it is the part originally struck. The passed part is
            // used when the nested call was not started by an outer part hit.
            return super.m_31120_(routedPart != null ? routedPart : part, source, amount);
        }
        routedPart = part;
        try {
            return this.m_6469_(source, amount);
        } finally {
            // Cleared in finally so that a later direct call to m_6469_ does not reuse a stale
            // part.
            routedPart = null;
        }
    }

    private void playDeflectSound() {
        Level lvl = this.m_9236_();
        if (lvl instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_12346_,
                    net.minecraft.sounds.SoundSource.HOSTILE, 1.5f, 1.6f);
        }
    }

    // ── HP threshold curses ────────────────────────────────────────────────────

    private void checkHpThresholds() {
        // Fraction of max HP remaining. For example, 8400 / 12600 is two thirds, which passes the
        // <= test, so the first threshold fires exactly at that health.
        float pct = this.m_21223_() / this.m_21233_();

        // 2/3 HP: 2 random curses on each player within 64 blocks
        if (!curseTriggered2_3 && pct <= (2.0f / 3.0f)) {
            // Set before the effect, so the threshold fires once even if regeneration later lifts
            // HP above two thirds and it drops again.
            curseTriggered2_3 = true;
            spreadCursesToNearbyPlayers(2);
        }

        // 1/2 HP: night time + 20s invincibility + 20% invisibility roll every 60s for 20s
        if (!halfHpTriggered && pct <= 0.5f) {
            halfHpTriggered = true;
            triggerHalfHpEffects();
        }

        // 1/3 HP: curse all attackers with 4
        if (!curseTriggered1_3 && pct <= (1.0f / 3.0f)) {
            // Setting this flag also turns on the 19% deflection roll in m_6469_ for the rest of
            // the fight.
            curseTriggered1_3 = true;
            cursesToAttackers(CURSES_PER_ATTACKER);
        }
    }

    /**
     * The roll counter starts at the full 1200 ticks, so the first invisibility roll comes 60
     * seconds after half HP, well after the 400-tick invincibility has ended.
     */
    private void triggerHalfHpEffects() {
        Level lvl = this.m_9236_();
        if (lvl instanceof ServerLevel sl) {
            // Set the time to night
            sl.m_8615_(13000L);
            // 20s invincibility
            this.invincibleTicks = HALF_HP_INVINCIBLE_TICKS;
            halfHpInvisibilityRollTimer = HALF_HP_INVISIBILITY_INTERVAL_TICKS;
        }
    }

    private void spreadCursesToNearbyPlayers(int cursesPerPlayer) {
        Level lvl = this.m_9236_();
        if (!(lvl instanceof ServerLevel sl)) return;
        net.minecraft.world.phys.AABB box = this.m_20191_().m_82400_(64.0);
        // Excludes players for whom m_7500_ or m_5833_ is true, the same filter used when
        // attackers are recorded.
        List<Player> nearby = sl.m_6443_(Player.class, box,
                p -> !p.m_7500_() && !p.m_5833_());
        for (Player p : nearby) {
            applyRandomCurses(p, cursesPerPlayer);
        }
    }

    private void cursesToAttackers(int cursesEach) {
        Level lvl = this.m_9236_();
        if (!(lvl instanceof ServerLevel sl)) return;
        // Attackers are looked up by UUID when the threshold fires. Those not found in this level,
        // dead, or now excluded are skipped. The set is never cleared, so anyone who ever landed a
        // counted hit is eligible.
        for (UUID uid : attackerUUIDs) {
            Entity e = sl.m_8791_(uid);
            if (e instanceof Player p && p.m_6084_() && !p.m_7500_() && !p.m_5833_()) {
                applyRandomCurses(p, cursesEach);
            }
        }
    }

    /**
     * Each pass asks CurseHelper for a fresh curse, so what it returns can depend on what the
     * previous addCurse changed. A null pick ends the loop early.
     */
    private static void applyRandomCurses(Player player, int count) {
        for (int i = 0; i < count; i++) {
            var picked = CurseHelper.pickRandomEligibleCurse(player, null);
            if (picked == null) return;
            CurseHelper.addCurse(player, picked);
        }
    }

    /**
     * Damage with neither a direct nor a causing entity passes. Otherwise the direct entity must
     * be registered under minecraft or useful_enchant, and so must the causing entity when it
     * differs. A player striking directly must also hold an empty hand or an item from those
     * namespaces. For example, an arrow fired by a player passes both entity checks and skips the
     * weapon check, because the direct entity is the arrow and not the player.
     */
    private boolean isAllowedDamageSource(DamageSource source) {
        Entity direct = source.m_7640_();
        Entity cause = source.m_7639_();

        if (direct == null && cause == null) return true;

        if (direct != null && !isAllowedEntityNamespace(direct)) {
            return false;
        }
        if (cause != null && cause != direct && !isAllowedEntityNamespace(cause)) {
            return false;
        }
        if (cause instanceof Player player && direct == player) {
            ItemStack weapon = player.m_21205_();
            if (!weapon.m_41619_() && !isAllowedItemNamespace(weapon.m_41720_())) {
                return false;
            }
        }
        return true;
    }

    /**
     * An entity type with no registry key is rejected.
     */
    private static boolean isAllowedEntityNamespace(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && isAllowedNamespace(key.m_135827_());
    }

    private static boolean isAllowedItemNamespace(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key != null && isAllowedNamespace(key.m_135827_());
    }

    /**
     * Requires an exact, case-sensitive match with one of the two namespaces.
     */
    private static boolean isAllowedNamespace(String namespace) {
        return "minecraft".equals(namespace) || "useful_enchant".equals(namespace);
    }

    /**
     * Direct orbital flight: rotates the dragon around an anchor (nearest player within
     * {@link #NODE_REANCHOR_PLAYER_RANGE}, falling back to summon origin). Applies the target
     * position as a bounded delta and aligns yaw with the direction of travel.
     *
     * @return true if a step was applied.
     */
    private boolean driveDirectOrbit(ServerLevel sl) {
        Player nearest = sl.m_45930_(this, NODE_REANCHOR_PLAYER_RANGE);
        Vec3 anchor = nearest != null ? nearest.m_20182_() : getSummonOrigin();

        // Finds the dragon's current angle around the anchor, advances it by 0.015 and projects it
        // at radius 100, whatever the dragon's present distance. For example, with the anchor at
        // (0, 0) and the dragon at (100, 0), the angle is 0 and the target is about (99.99, 1.50).
        double curAngle = Math.atan2(this.m_20189_() - anchor.f_82481_, this.m_20185_() - anchor.f_82479_);
        double newAngle = curAngle + DIRECT_ORBIT_ANGULAR_SPEED;
        double tx = anchor.f_82479_ + Math.cos(newAngle) * DIRECT_ORBIT_RADIUS;
        double tz = anchor.f_82481_ + Math.sin(newAngle) * DIRECT_ORBIT_RADIUS;
        // Clamp target Y to the 80..180 band around the current altitude
        double ty = Math.max(80.0, Math.min(FLIGHT_Y_MAX - 10.0, this.m_20186_()));

        double dx = tx - this.m_20185_();
        double dz = tz - this.m_20189_();
        double dy = ty - this.m_20186_();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // Returns false when the dragon is already within 0.05 blocks of the target, which also
        // avoids dividing by a near-zero distance.
        if (horizDist <= 0.05) return false;

        // Moves along the unit vector toward the target by at most 1.5 blocks. A target 4 blocks
        // away gives a step of 1.5, and one 1 block away gives a step of exactly 1.
        double step = Math.min(DIRECT_ORBIT_STEP_MAX, horizDist);
        double mx = (dx / horizDist) * step;
        double mz = (dz / horizDist) * step;
        // The vertical step is capped at 0.5 per tick, independent of the horizontal step.
        double my = Math.signum(dy) * Math.min(0.5, Math.abs(dy));

        this.m_6034_(this.m_20185_() + mx, this.m_20186_() + my, this.m_20189_() + mz);
        // Zero horizontal deltaMovement so stale motion doesn't carry the dragon off the orbit.
        Vec3 v = this.m_20184_();
        this.m_20334_(0.0, v.f_82480_, 0.0);

        // Align yaw to direction of travel — Minecraft "south" = +Z, yaw grows clockwise.
        float newYaw = (float) (Math.atan2(mx, -mz) * 180.0 / Math.PI);
        // Worked values: a step toward +X gives 90 degrees, toward -Z gives 0, and toward +Z gives
        // 180. f_20883_ is set to the same angle so the two rotations stay matched.
        this.m_146922_(newYaw);
        this.f_20883_ = newYaw;
        return true;
    }

    // ── Main tick ──────────────────────────────────────────────────────────────

    @Override
    public void m_8107_() {
        // The inherited tick runs first, so every nudge and phase change below acts on the state
        // super left for this tick.
        super.m_8107_();

        // Everything after this runs on the server only; the client runs just the inherited logic.
        if (this.m_9236_().f_46443_) return;

        // One-shot path node relocation: scaled and moved around the nearest player
        // (or the summon origin) so the patrol orbit hovers over the player.
        if (!pathNodesRelocated) {
            // Relocation is retried every tick until it succeeds or throws. A missing array, an
            // empty array or a null first entry leaves the flag false for the next tick.
            try {
                java.lang.reflect.Field f = com.example.useful_enchant.util.ReflectionUtil.findField(
                    net.minecraft.world.entity.boss.enderdragon.EnderDragon.class, "nodes", "f_31077_");
                if (f != null) {
                    Object raw = f.get(this);
                    if (raw instanceof net.minecraft.world.level.pathfinder.Node[] nodeArr && nodeArr.length > 0 && nodeArr[0] != null) {
                        // Anchor nodes near the nearest player when available, else summon origin.
                        Vec3 anchor;
                        if (this.m_9236_() instanceof ServerLevel sl0) {
                            Player nearestInit = sl0.m_45930_(this, NODE_REANCHOR_PLAYER_RANGE);
                            anchor = nearestInit != null ? nearestInit.m_20182_() : getSummonOrigin();
                        } else {
                            anchor = getSummonOrigin();
                        }
                        // Each node's X and Z are doubled and then offset by the rounded anchor,
                        // and Y is kept. For example, a node at (30, y, -20) with the anchor at
                        // (100.4, 64, 250.6) becomes (160, y, 211).
                        int dx = (int) Math.round(anchor.f_82479_);
                        int dz = (int) Math.round(anchor.f_82481_);
                        for (int i = 0; i < nodeArr.length; i++) {
                            net.minecraft.world.level.pathfinder.Node old = nodeArr[i];
                            if (old == null) continue;
                            int nx = (int) Math.round(old.f_77271_ * PATH_NODE_SCALE) + dx;
                            int nz = (int) Math.round(old.f_77273_ * PATH_NODE_SCALE) + dz;
                            // The new Node objects go into the same array read from the field, so
                            // the dragon's own reference sees them.
                            nodeArr[i] = new net.minecraft.world.level.pathfinder.Node(nx, old.f_77272_, nz);
                        }
                        // The unrounded anchor is cached for the 80-block re-anchor distance test.
                        currentNodeAnchorX = anchor.f_82479_;
                        currentNodeAnchorZ = anchor.f_82481_;
                        pathNodesRelocated = true;
                        // Kick the current phases so they re-read nodes.
                        try {
                            this.m_31157_().m_31416_(net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31387_);
                            this.m_31157_().m_31416_(net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31377_);
                        } catch (Throwable ignored) {}
                        com.example.useful_enchant.UsefulEnchantMod.LOGGER.info(
                            "[GoldenEnderDragon] Path nodes relocated to anchor ({}, {})", dx, dz);
                    }
                }
            } catch (Throwable t) {
                com.example.useful_enchant.UsefulEnchantMod.LOGGER.warn(
                    "[GoldenEnderDragon] Path node relocation failed: {}", t.toString());
                pathNodesRelocated = true; // give up retrying on this entity
            }
        } else if ((this.f_19797_ % NODE_REANCHOR_INTERVAL_TICKS) == 0
                   && this.m_9236_() instanceof ServerLevel sl1) {
            // Shift path nodes toward the current nearest-player anchor once it has
            // moved more than 80 blocks from the cached anchor.
            Player nearestReanchor = sl1.m_45930_(this, NODE_REANCHOR_PLAYER_RANGE);
            // Requires a successful earlier relocation (a non-NaN anchor) and a player within 512
            // blocks; otherwise the nodes stay where they are.
            if (nearestReanchor != null && !Double.isNaN(currentNodeAnchorX)) {
                double diffX = nearestReanchor.m_20185_() - currentNodeAnchorX;
                double diffZ = nearestReanchor.m_20189_() - currentNodeAnchorZ;
                // Example: with the cached anchor at (0, 0) and the player now at (70, 50), 4900 +
                // 2500 = 7400 is above 6400, so every node moves by (70, 50). This is a plain
                // translation, so the doubled spacing from the first relocation is kept.
                if (diffX * diffX + diffZ * diffZ > NODE_REANCHOR_THRESHOLD_SQ) {
                    try {
                        java.lang.reflect.Field f = com.example.useful_enchant.util.ReflectionUtil.findField(
                            net.minecraft.world.entity.boss.enderdragon.EnderDragon.class, "nodes", "f_31077_");
                        if (f != null) {
                            Object raw = f.get(this);
                            if (raw instanceof net.minecraft.world.level.pathfinder.Node[] nodeArr && nodeArr.length > 0) {
                                int shiftX = (int) Math.round(diffX);
                                int shiftZ = (int) Math.round(diffZ);
                                for (int i = 0; i < nodeArr.length; i++) {
                                    net.minecraft.world.level.pathfinder.Node old = nodeArr[i];
                                    if (old == null) continue;
                                    nodeArr[i] = new net.minecraft.world.level.pathfinder.Node(
                                        old.f_77271_ + shiftX, old.f_77272_, old.f_77273_ + shiftZ);
                                }
                                // The anchor becomes the player's exact position, so the next test
                                // measures from here.
                                currentNodeAnchorX = nearestReanchor.m_20185_();
                                currentNodeAnchorZ = nearestReanchor.m_20189_();
                                // Re-kick the patrol phase so it picks up the shifted nodes.
                                if (this.m_31157_().m_31415_().m_7309_()
                                        == net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31377_) {
                                    // The restart runs only when the dragon is already in
                                    // f_31377_, so a charge or any other phase in progress is not
                                    // cut short.
                                    try {
                                        this.m_31157_().m_31416_(
                                            net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31387_);
                                        this.m_31157_().m_31416_(
                                            net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase.f_31377_);
                                    } catch (Throwable ignored) {}
                                }
                            }
                        }
                    } catch (Throwable ignored) {}
                }
            }
        }

        // Force death once HP drops to 4 or below.
        if (this.m_6084_() && !this.m_21224_() && this.m_21223_() <= 4.0f) {
            // The return skips regeneration, the boss bar, the flight corrections and every timer
            // for the rest of this tick.
            this.m_21153_(0.0f);
            this.m_6667_(this.m_269291_().m_287172_());
            return;
        }

        // HP regen: 1HP every 3 ticks
        if ((this.f_19797_ % 3) == 0 && this.m_21223_() > 0 && this.m_21223_() < this.m_21233_()) {
            // One HP every 3 ticks is about 6.7 HP per second. From near empty, the full 12600
            // would take 37800 ticks, about 31.5 minutes, to refill.
            m_5634_(1.0f);
        }

        // Update custom yellow boss bar every 4 ticks: show to players within 200 blocks
        if ((this.f_19797_ % 4) == 0 && this.m_9236_() instanceof ServerLevel slBar) {
            updateBossBar(slBar);
        }

        // Vertical flight corridor (every other tick)
        if ((this.f_19797_ % 2) == 0) {
            // While the vanilla phase f_31385_ is active, neither the altitude band nor the leash
            // applies, so a charge can take the dragon outside both.
            boolean charging = isInVanillaPhase(net.minecraft.world.entity.boss.enderdragon
                    .phases.EnderDragonPhase.f_31385_);
            double y = this.m_20186_();
            if (!charging) {
                if (y > FLIGHT_Y_MAX) {
                    double over = y - FLIGHT_Y_MAX;
                    // The correction grows with the overshoot and is capped. At 10 blocks over,
                    // the step is (0.4 + 0.5) × 2 = 1.8; from 22 blocks over, the cap gives 1.5 ×
                    // 2 = 3.0. The ×2 matches the fact that this runs only every other tick.
                    // Math.max keeps the result from going below 190.
                    double step = Math.min(0.4 + over * 0.05, 1.5) * 2.0;
                    this.m_6034_(this.m_20185_(), Math.max(FLIGHT_Y_MAX, y - step), this.m_20189_());
                } else if (y < FLIGHT_Y_MIN) {
                    double under = FLIGHT_Y_MIN - y;
                    double step = Math.min(0.4 + under * 0.05, 1.5) * 2.0;
                    // Uses the same formula upward, and Math.min stops the push exactly at 70.
                    this.m_6034_(this.m_20185_(), Math.min(FLIGHT_Y_MIN, y + step), this.m_20189_());
                }
            }

            // Horizontal leash: if dragon drifts too far from nearest player, steer back.
            if (this.m_9236_() instanceof ServerLevel sl1 && !charging) {
                // The leash searches only 256 blocks, while the orbit and node code search 512. A
                // player between 256 and 512 blocks away therefore anchors the orbit, but the
                // leash falls back to the summon origin.
                Player nearest = sl1.m_45930_(this, 256.0);
                Vec3 anchor = nearest != null ? nearest.m_20182_() : getSummonOrigin();
                double dx = anchor.f_82479_ - this.m_20185_();
                double dz = anchor.f_82481_ - this.m_20189_();
                double horizDist = Math.sqrt(dx * dx + dz * dz);
                final double LEASH_LIMIT = 250.0;     // hard teleport boundary
                final double SOFT_PULL_START = 180.0; // start pulling inward before the wall
                final double LEASH_SNAPBACK = 150.0;  // teleport to this radius
                // Beyond 250 blocks, the dragon is moved onto the line toward the anchor at 150
                // blocks out, keeping its Y. For example, with the anchor at the origin and the
                // dragon at (300, y, 0), nx is -1 and the new X is 0 - (-1 × 150) = 150.
                if (horizDist > LEASH_LIMIT) {
                    double nx = dx / horizDist;
                    double nz = dz / horizDist;
                    this.m_6034_(anchor.f_82479_ - nx * LEASH_SNAPBACK,
                                 this.m_20186_(),
                                 anchor.f_82481_ - nz * LEASH_SNAPBACK);
                    // Kill any velocity that was pushing it outward
                    Vec3 v = this.m_20184_();
                    this.m_20334_(0, v.f_82480_, 0);
                } else if (horizDist > SOFT_PULL_START) {
                    double nx = dx / horizDist;
                    double nz = dz / horizDist;
                    // Between 180 and 250 blocks, the dragon is pulled inward on every other tick.
                    // At 200 blocks the step is (1.5 + 20 × 0.02) × 2 = 3.8, and near 250 it is
                    // 5.8, so the 3.0 cap is not reached within this range.
                    double step = Math.min(1.5 + (horizDist - SOFT_PULL_START) * 0.02, 3.0) * 2.0;
                    this.m_6034_(this.m_20185_() + nx * step,
                                 this.m_20186_(),
                                 this.m_20189_() + nz * step);
                }
            }
        }

        // Both counters sit before the death-animation check, so they keep counting down while
        // that animation runs.
        if (invincibleTicks > 0) invincibleTicks--;
        if (attackCooldown > 0) attackCooldown--;

        // Fully defer custom attack logic when vanilla death animation is running
        if (this.f_20919_ > 0) return;

        // Minion summon check
        minionTimer++;
        // The ServerLevel cast relies on the client-side return near the top of this method.
        if (minionTimer >= MINION_INTERVAL_TICKS) {
            minionTimer = 0;
            GoldenDragonAttacks.summonMinions((ServerLevel) this.m_9236_(), this);
        }

        // Half-HP invisibility: every 60s (after 50% HP), 20% chance to go invisible for 20s
        if (halfHpTriggered) {
            // Counts down only after halfHpTriggered is set. A failed roll waits a full further
            // 1200 ticks before the next one.
            halfHpInvisibilityRollTimer--;
            if (halfHpInvisibilityRollTimer <= 0) {
                halfHpInvisibilityRollTimer = HALF_HP_INVISIBILITY_INTERVAL_TICKS;
                if (this.f_19796_.m_188501_() < HALF_HP_INVISIBILITY_CHANCE) {
                    this.m_7292_(new MobEffectInstance(MobEffects.f_19609_, HALF_HP_INVISIBILITY_DURATION_TICKS, 0));
                }
            }
        }

        // Special lightning every 12min: 10 bolts to each of the 2 nearest players, 3s apart
        specialLightningTimer++;
        if (specialLightningTimer >= SPECIAL_LIGHTNING_INTERVAL_TICKS) {
            specialLightningTimer = 0;
            // The first volley is queued 14400 ticks in. Because the queue is processed right
            // after, each volley's first bolt (offset 0) strikes on this same tick.
            scheduleSpecialLightning();
        }
        // Runs every tick so that queued bolts keep firing on schedule between volleys.
        processPendingSpecialLightning();

        // Direct orbit: skip while CHARGE is running.
        if (!isInVanillaPhase(EnderDragonPhase.f_31385_)
                && this.m_9236_() instanceof ServerLevel orbitLevel) {
            // f_31378_ is replaced by f_31377_ whenever it appears, so the dragon keeps returning
            // to the phase in which the direct orbit runs.
            if (isInVanillaPhase(EnderDragonPhase.f_31378_)) {
                this.m_31157_().m_31416_(EnderDragonPhase.f_31377_);
            }
            // Drive orbit on every tick while in HOLDING_PATTERN.
            if (this.m_31157_().m_31415_().m_7309_() == EnderDragonPhase.f_31377_) {
                // Runs after the leash and altitude corrections, so the orbit step starts from the
                // already corrected position.
                driveDirectOrbit(orbitLevel);
            }
        }

        // A new attack is chosen only when the state is IDLE and the cooldown has run out. If no
        // player is within 96 blocks, chooseAttack returns without picking and is tried again on
        // the next tick.
        if (currentAttack == AttackPhase.IDLE) {
            if (attackCooldown <= 0) {
                chooseAttack();
            }
        } else {
            tickActiveAttack();
        }
    }

    private void updateBossBar(ServerLevel sl) {
        // Progress is health divided by max health, with a floor of 0.
        this.customBossBar.m_142711_(Math.max(0f, this.m_21223_() / this.m_21233_()));

        // Add nearby players, remove out-of-range or disconnected ones
        java.util.Set<net.minecraft.server.level.ServerPlayer> currentlyOn =
                new java.util.HashSet<>(this.customBossBar.m_8324_());
        for (net.minecraft.server.level.ServerPlayer p : sl.m_6907_()) {
            // Squared distance to the dragon, compared with 40000, which is 200 squared.
            double dSq = p.m_20280_(this);
            boolean inRange = dSq <= BOSS_BAR_RADIUS_SQ;
            boolean alreadyOn = currentlyOn.contains(p);
            if (inRange && !alreadyOn) this.customBossBar.m_6543_(p);
            else if (!inRange && alreadyOn) this.customBossBar.m_6539_(p);
            currentlyOn.remove(p);
        }
        // Players no longer in this level
        for (net.minecraft.server.level.ServerPlayer p : currentlyOn) {
            this.customBossBar.m_6539_(p);
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.customBossBar != null) {
            this.customBossBar.m_7706_();
        }
        super.m_142687_(reason);
    }

    /**
     * Reads the static theUnsafe field reflectively and returns null on any failure. The
     * constructor treats that null as one more failed attempt.
     */
    private static sun.misc.Unsafe obtainUnsafe() {
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (sun.misc.Unsafe) f.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Compares the current phase's m_7309_ with the given phase by reference. Any exception while
     * reading the phase counts as not being in it.
     */
    private boolean isInVanillaPhase(net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase<?> phase) {
        try {
            return this.m_31157_().m_31415_().m_7309_() == phase;
        } catch (Exception e) {
            return false;
        }
    }

    // ── Attack selection ───────────────────────────────────────────────────────

    private void chooseAttack() {
        // The target only gates the pick: some player must be within 96 blocks, but every attack
        // except CHARGE finds its own targets.
        Player target = ((ServerLevel) this.m_9236_()).m_45930_(this, 96.0);
        if (target == null) return;

        AttackPhase[] options = {
            AttackPhase.HOMING,
            AttackPhase.CARPET,
            AttackPhase.CHARGE,
            AttackPhase.POISON,
            AttackPhase.GROUND_SUMMON,
            AttackPhase.FIRE_BURST,
            AttackPhase.WITHER_POTION_STORM,
            AttackPhase.FAST_PHANTOM_SUMMON
        };
        // Each of the eight options has a 1 in 8 chance on every pick, so the same attack can come
        // twice in a row.
        AttackPhase pick = options[this.f_19796_.m_188503_(options.length)];

        currentAttack = pick;
        attackStep = 0;
        attackTimer = 0;
        lastAttack = pick;
        com.example.useful_enchant.UsefulEnchantMod.LOGGER.info("[GoldenDragon] chose attack: {}", pick);

        // CHARGE switches the vanilla phase to f_31385_ aimed at the chosen player's position;
        // tickChargeAttack then keeps re-aiming.
        if (pick == AttackPhase.CHARGE) {
            this.m_31157_().m_31416_(EnderDragonPhase.f_31385_);
            try {
                this.m_31157_().m_31418_(EnderDragonPhase.f_31385_)
                    .m_31207_(target.m_20182_());
            } catch (Exception ignored) {}
        }
        if (pick == AttackPhase.CARPET) {
            // This replaces rather than extends any window still running, including the 400-tick
            // half-HP window.
            invincibleTicks = 60; // 3s invincibility
        }
    }

    /**
     * Dispatches one tick of the active attack, then advances the timer. The default branch covers
     * IDLE, which m_8107_ never passes here.
     */
    private void tickActiveAttack() {
        switch (currentAttack) {
            case HOMING                -> tickHomingAttack();
            case CARPET                -> tickCarpetAttack();
            case CHARGE                -> tickChargeAttack();
            case POISON                -> tickPoisonAttack();
            case GROUND_SUMMON         -> tickGroundSummonAttack();
            case FIRE_BURST            -> tickFireBurstAttack();
            case WITHER_POTION_STORM   -> tickWitherPotionStormAttack();
            case FAST_PHANTOM_SUMMON   -> tickFastPhantomSummonAttack();
            default                    -> endAttack(40);
        }
        attackTimer++;
    }

    private void tickWitherPotionStormAttack() {
        if (attackStep == 0) {
            GoldenDragonAttacks.witherPotionStorm((ServerLevel) this.m_9236_(), this);
            attackStep++;
        }
        // Fires once on the first tick, then waits until timer 20, so the attack spans 21 ticks
        // before its 120-tick cooldown starts.
        if (attackTimer >= 20) endAttack(120);
    }

    private void tickFastPhantomSummonAttack() {
        if (attackStep == 0) {
            GoldenDragonAttacks.summonFastPhantoms((ServerLevel) this.m_9236_(), this);
            attackStep++;
        }
        if (attackTimer >= 20) endAttack(120);
    }

    private void tickGroundSummonAttack() {
        // Keys off attackTimer == 0 rather than attackStep, but spans the same 21 ticks as the
        // other summon attacks.
        if (attackTimer == 0) {
            GoldenDragonAttacks.summonGroundMinions((ServerLevel) this.m_9236_(), this);
        }
        if (attackTimer >= 20) endAttack(120);
    }

    private void tickFireBurstAttack() {
        // 3 waves at 2s intervals
        if (attackStep >= 3) { endAttack(80); return; }
        if ((attackTimer % 40) == 0) {
            GoldenDragonAttacks.fireBurstVolley((ServerLevel) this.m_9236_(), this);
            attackStep++;
        }
    }

    private void tickHomingAttack() {
        // Up to four waves at timers 0, 6, 12 and 18, each with three rockets at one target, and
        // the attack ends on timer 19. The step advances even when no target is found, so an empty
        // wave still uses up a slot.
        if (attackStep >= 4) { endAttack(80); return; }
        if ((attackTimer % 6) == 0) {
            ServerLevel sl = (ServerLevel) this.m_9236_();
            // Target the nearest or second-nearest player
            Player target = GoldenDragonAttacks.pickNearestOrSecondNearestPlayer(sl, this, 96.0);
            if (target != null) {
                // Fire 3 rockets per ambush
                for (int i = 0; i < 3; i++) {
                    GoldenDragonAttacks.spawnHomingRocket(sl, this, target);
                }
            }
            attackStep++;
        }
    }

    private void tickCarpetAttack() {
        // Ten rain events at timers 0 to 90, five TNT each, for up to 50 in total. The attack ends
        // at timer 91 with a 100-tick cooldown.
        if (attackStep >= 10) { endAttack(100); return; }
        if ((attackTimer % 10) == 0) {
            // Multiple TNT per rain event
            for (int i = 0; i < 5; i++) GoldenDragonAttacks.spawnCarpetTnt(
                (ServerLevel) this.m_9236_(), this);
            attackStep++;
        }
    }

    private void tickChargeAttack() {
        // Ends after 80 ticks whatever the vanilla phase is doing, and forces f_31377_ so the
        // direct orbit can resume.
        if (attackTimer >= 80) { // 4s max
            this.m_31157_().m_31416_(EnderDragonPhase.f_31377_);
            endAttack(60);
            return;
        }
        // On timers 10 through 70, if the vanilla charge has finished, a new charge is aimed at
        // the nearest player within 96 blocks. That allows up to seven re-aims within one attack.
        if (attackTimer > 0 && (attackTimer % 10) == 0 && !isInVanillaPhase(EnderDragonPhase.f_31385_)) {
            if (this.m_9236_() instanceof ServerLevel sl) {
                Player target = sl.m_45930_(this, 96.0);
                if (target != null) {
                    this.m_31157_().m_31416_(EnderDragonPhase.f_31385_);
                    try {
                        this.m_31157_().m_31418_(EnderDragonPhase.f_31385_)
                            .m_31207_(target.m_20182_());
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    private void tickPoisonAttack() {
        // Checks run at timers 0, 8 and 16. Each fires 17 arrows only if findFlyingPlayer returns
        // someone, but the step advances either way, so the attack always ends at timer 17.
        if (attackStep >= 3) { endAttack(60); return; }
        if ((attackTimer % 8) == 0) {
            Player target = GoldenDragonAttacks.findFlyingPlayer((ServerLevel) this.m_9236_(), this, 96.0);
            if (target != null) {
                GoldenDragonAttacks.fireArrowVolley((ServerLevel) this.m_9236_(), this, target, 17);
            }
            attackStep++;
        }
    }

    /**
     * Resets the state machine. The new cooldown counts down in m_8107_ before chooseAttack can
     * run again.
     */
    private void endAttack(int cooldownTicks) {
        currentAttack = AttackPhase.IDLE;
        attackTimer = 0;
        attackStep = 0;
        attackCooldown = cooldownTicks;
    }

    // ── Special lightning ──────────────────────────────────────────────────────

    private void scheduleSpecialLightning() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Candidates are players not excluded by m_7500_ or m_5833_ and within 256 blocks, sorted
        // by squared distance with the nearest first; at most two are taken.
        List<? extends Player> sorted = sl.m_6907_().stream()
                .filter(p -> !p.m_7500_() && !p.m_5833_())
                .filter(p -> p.m_20280_(this) < 256.0 * 256.0)
                .sorted(Comparator.comparingDouble(p -> p.m_20280_(this)))
                .toList();
        int count = Math.min(2, sorted.size());
        long now = sl.m_46467_();
        for (int i = 0; i < count; i++) {
            UUID id = sorted.get(i).m_20148_();
            for (int v = 0; v < SPECIAL_LIGHTNING_BOLT_COUNT; v++) {
                // Example: with now = 1000, each chosen player gets bolts at 1000, 1060 and so on
                // up to 1540. Two players make 20 queue entries.
                long executeAt = now + (long) v * SPECIAL_LIGHTNING_BOLT_INTERVAL_TICKS;
                // The UUID is split into its two halves so that each entry fits in a single long
                // array alongside its due time.
                pendingSpecialLightning.add(new long[]{executeAt, id.getMostSignificantBits(), id.getLeastSignificantBits()});
            }
        }
    }

    private void processPendingSpecialLightning() {
        if (pendingSpecialLightning.isEmpty()) return;
        Level lvl = this.m_9236_();
        if (!(lvl instanceof ServerLevel sl)) return;
        long now = sl.m_46467_();
        var it = pendingSpecialLightning.iterator();
        while (it.hasNext()) {
            long[] entry = it.next();
            // An entry not yet due is kept for a later tick. A due entry is removed before the
            // player lookup, so if its player is missing or dead it is dropped rather than
            // retried.
            if (now < entry[0]) continue;
            it.remove();
            UUID id = new UUID(entry[1], entry[2]);
            Entity targetEntity = sl.m_8791_(id);
            if (targetEntity instanceof Player player && player.m_6084_()) {
                // m_20615_ may return null, in which case the bolt is skipped. Otherwise the bolt
                // is placed at the player's current position when it falls due.
                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                if (bolt != null) {
                    bolt.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
                    sl.m_7967_(bolt);
                }
            }
        }
    }


}
