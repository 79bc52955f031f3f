package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoatHostileCrewArrow;
import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * The "last stand" behaviour: every pillager flagged with {@code UEArmoredBoatLastStand}
 * fires volleys of crew arrows at a target it can see (a player, villager, iron or
 * snow golem, or spider within range).
 *
 * Two firing modes, swapped by target distance:
 *   • CLOSE  (target closer than {@link #RANGE_SWAP_THRESHOLD} blocks) — a fan of
 *     burning arrows.
 *   • LONG   (target at least {@link #RANGE_SWAP_THRESHOLD} blocks away) — a narrower,
 *     faster fan of arrows tagged {@code UEArmoredBoatCrewRocket}.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatLastStandHandler {

    /** Persistent-data flag set on every last-stand crew pillager. */
    public static final String NBT_LAST_STAND            = "UEArmoredBoatLastStand";
    /** UUID of the host boat, passed on to every fired projectile. */
    public static final String NBT_LAST_STAND_HOST       = "UEArmoredBoatLastStandHost";
    /** UUID of the current locked target. */
    public static final String NBT_LAST_STAND_TARGET     = "UEArmoredBoatLastStandTarget";
    /** Server-tick when this crew member may next fire. */
    public static final String NBT_LAST_STAND_NEXT_TICK  = "UEArmoredBoatLastStandNextTick";

    /** Switch between CLOSE and LONG modes when target distance crosses this many blocks. */
    private static final double RANGE_SWAP_THRESHOLD = 14.0; // 14² = 196

    /* Close-range: burning-arrow fan. */
    private static final int    CLOSE_VOLLEY_INTERVAL_TICKS = 14;
    /**
     * The count must be at least 2, because the fan divides by count - 1. Seven arrows across ±8°
     * land about 2.67° apart.
     */
    private static final int    CLOSE_ARROW_COUNT           = 7;
    private static final float  CLOSE_SPREAD_DEG            = 8.0F;
    private static final int    CLOSE_BURN_SECONDS          = 5;
    private static final float  CLOSE_ARROW_VELOCITY        = 5.0F;

    /* Long-range: rocket-tagged arrow fan. */
    private static final int    LONG_VOLLEY_INTERVAL_TICKS  = 18;
    /**
     * Five rockets across ±4° land 2° apart.
     */
    private static final int    LONG_ROCKET_COUNT           = 5;
    private static final float  LONG_SPREAD_DEG             = 4.0F;
    private static final int    LONG_BURN_SECONDS           = 2;
    private static final float  LONG_ROCKET_VELOCITY        = 7.0F;

    /** Required LoS for a volley. If the crew can't see the target, just retry in a few ticks. */
    private static final int LOS_RETRY_TICKS = 5;

    /** Last-stand detection range in blocks, used for the player search and the entity box. */
    private static final double LAST_STAND_DETECTION_RANGE = 64.0;
    /** Targets farther than this many blocks are dropped (compared squared). */
    private static final double LAST_STAND_LOSE_RANGE = 64.0;

    private ArmoredBoatLastStandHandler() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Server-tick of the last diagnostic log line for this pillager. */
    private static final String NBT_LAST_LOG_TICK = "UEArmoredBoatLastStandLogTick";

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Everything below runs on the server side only.
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        if (pillager.m_9236_().f_46443_) return;

        CompoundTag pd = pillager.getPersistentData();
        if (!pd.m_128471_(NBT_LAST_STAND)) return;
        if (!(pillager.m_9236_() instanceof ServerLevel level)) return;

        // ── Give an empty-handed crew member a weapon that is never dropped ──
        if (pillager.m_21205_().m_41619_()) {
            pillager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            pillager.m_21409_(EquipmentSlot.MAINHAND, 0f);
        }

        // Resolve target — if our last-locked one expired, find a new one.
        LivingEntity target = resolveTarget(level, pillager, pd);
        // Game time drives both the log throttle and the fire cooldown, and both are stored in the
        // pillager's persistent data.
        long now = level.m_46467_();

        // LOG — at most once per pillager per second.
        long lastLog = pd.m_128454_(NBT_LAST_LOG_TICK);
        // 20 ticks = one second. All three log sites share this stamp, so at most one line per
        // second is written in total.
        boolean shouldLog = (now - lastLog) >= 20L;

        if (target == null) {
            if (shouldLog) {
                LOGGER.info("[LastStand] pillager {} no target (range={}, players nearby={})",
                        pillager.m_20148_(), LAST_STAND_DETECTION_RANGE,
                        level.m_6907_().size());
                pd.m_128356_(NBT_LAST_LOG_TICK, now);
            }
            return;
        }
        if (pillager.m_5448_() != target) pillager.m_6710_(target);
        pillager.m_21561_(true);

        long nextShotTick = pd.m_128454_(NBT_LAST_STAND_NEXT_TICK);
        // The target is resolved and assigned before this cooldown check, so it stays current
        // between volleys.
        if (now < nextShotTick) return;

        if (!pillager.m_21574_().m_148306_(target)) {
            if (shouldLog) {
                LOGGER.info("[LastStand] pillager {} no LoS to target {} (dist={})",
                        pillager.m_20148_(), target.m_20148_(),
                        Math.sqrt(pillager.m_20280_(target)));
                pd.m_128356_(NBT_LAST_LOG_TICK, now);
            }
            // Without line of sight, the next attempt comes 5 ticks later instead of after a full
            // volley interval.
            pd.m_128356_(NBT_LAST_STAND_NEXT_TICK, now + LOS_RETRY_TICKS);
            return;
        }

        Vec3 origin = new Vec3(pillager.m_20185_(), pillager.m_20188_(), pillager.m_20189_());
        Vec3 aim = target.m_146892_().m_82546_(origin);
        double aimLen = aim.m_82553_();
        // A target eye at the origin gives a near-zero vector, which cannot be normalised. No
        // cooldown is set here, so the shot is retried next tick.
        if (aimLen < 0.0001) return;
        Vec3 aimUnit = aim.m_82490_(1.0 / aimLen);
        // Yaw uses atan2(-x, z), the inverse of the direction formula in the volley methods. Aim
        // along +z gives 0, and aim along -x gives π/2.
        double yawRad = Math.atan2(-aimUnit.f_82479_, aimUnit.f_82481_);
        // The clamp keeps asin inside its domain when rounding pushes y just past ±1. Positive
        // pitch points upward, since dy = sin(pitch).
        double pitchRad = Math.asin(Mth.m_14008_(aimUnit.f_82480_, -1.0, 1.0));
        // With no host stored, the projectiles carry no host UUID.
        UUID hostUuid = pd.m_128403_(NBT_LAST_STAND_HOST) ? pd.m_128342_(NBT_LAST_STAND_HOST) : null;

        double distSq = pillager.m_20280_(target);
        // Squared compare against 14² = 196. A target 13.9 blocks away (193.2) gets CLOSE, and one
        // 14 blocks away gets LONG.
        boolean longRange = distSq >= RANGE_SWAP_THRESHOLD * RANGE_SWAP_THRESHOLD;

        if (longRange) {
            fireLongRangeVolley(level, pillager, origin, yawRad, pitchRad, hostUuid);
            pd.m_128356_(NBT_LAST_STAND_NEXT_TICK, now + LONG_VOLLEY_INTERVAL_TICKS);
        } else {
            fireCloseRangeVolley(level, pillager, origin, yawRad, pitchRad, hostUuid);
            pd.m_128356_(NBT_LAST_STAND_NEXT_TICK, now + CLOSE_VOLLEY_INTERVAL_TICKS);
        }

        if (shouldLog) {
            LOGGER.info("[LastStand] pillager {} fired {} volley at target {} (dist={})",
                    pillager.m_20148_(), longRange ? "LONG" : "CLOSE",
                    target.m_20148_(), Math.sqrt(distSq));
            pd.m_128356_(NBT_LAST_LOG_TICK, now);
        }
    }

    /**
     * Pick the target to shoot at.
     *
     * Prefer the persistent locked target if it's still alive in range. Fall back
     * to vanilla's current target under the same conditions. Otherwise take the
     * nearest player within range, then check villagers, iron golems, spiders and
     * snow golems in the box around the pillager and keep whichever is closest.
     */
    private static LivingEntity resolveTarget(ServerLevel level, Pillager pillager, CompoundTag pd) {
        // 1) Persistent lock — but reject it if it's gone OR outside our range cap.
        if (pd.m_128403_(NBT_LAST_STAND_TARGET)) {
            // A lock that is gone, dead or beyond 64 blocks has its key removed, so later ticks
            // skip this lookup.
            Entity e = level.m_8791_(pd.m_128342_(NBT_LAST_STAND_TARGET));
            if (e instanceof LivingEntity le && le.m_6084_()
                    && le.m_20280_(pillager) <= LAST_STAND_LOSE_RANGE * LAST_STAND_LOSE_RANGE) {
                return le;
            }
            pd.m_128473_(NBT_LAST_STAND_TARGET);
        }

        // 2) Cheap path: vanilla target if still alive in range.
        LivingEntity vanillaTarget = pillager.m_5448_();
        // The vanilla target is accepted whatever its type, not only the candidate types swept
        // below.
        if (vanillaTarget != null && vanillaTarget.m_6084_()
                && vanillaTarget.m_20280_(pillager) <= LAST_STAND_LOSE_RANGE * LAST_STAND_LOSE_RANGE) {
            return vanillaTarget;
        }

        // 3) Wide sweep — closest alive candidate.
        double bestSq = LAST_STAND_LOSE_RANGE * LAST_STAND_LOSE_RANGE;
        LivingEntity best = null;

        // 3a) Nearest player
        Player nearestP = level.m_45930_(pillager, LAST_STAND_DETECTION_RANGE);
        if (nearestP != null && nearestP.m_6084_()) {
            best = nearestP;
            // The box loops use strict <, so the player keeps ties against other candidates.
            bestSq = nearestP.m_20280_(pillager);
        }

        // 3b) Box sweep for the other candidate types.
        AABB box = new AABB(
                pillager.m_20185_() - LAST_STAND_DETECTION_RANGE, pillager.m_20186_() - 16,
                pillager.m_20189_() - LAST_STAND_DETECTION_RANGE,
                pillager.m_20185_() + LAST_STAND_DETECTION_RANGE, pillager.m_20186_() + 32,
                pillager.m_20189_() + LAST_STAND_DETECTION_RANGE);

        // The box reaches 16 blocks below and 32 above the pillager, while the distance cap still
        // applies to every candidate.
        for (AbstractVillager v : level.m_6443_(AbstractVillager.class, box, LivingEntity::m_6084_)) {
            double d = v.m_20280_(pillager);
            if (d < bestSq) { best = v; bestSq = d; }
        }
        for (IronGolem g : level.m_6443_(IronGolem.class, box, LivingEntity::m_6084_)) {
            double d = g.m_20280_(pillager);
            if (d < bestSq) { best = g; bestSq = d; }
        }
        for (Spider s : level.m_6443_(Spider.class, box, LivingEntity::m_6084_)) {
            double d = s.m_20280_(pillager);
            if (d < bestSq) { best = s; bestSq = d; }
        }
        for (SnowGolem s : level.m_6443_(SnowGolem.class, box, LivingEntity::m_6084_)) {
            double d = s.m_20280_(pillager);
            if (d < bestSq) { best = s; bestSq = d; }
        }
        return best;
    }

    private static void fireCloseRangeVolley(ServerLevel level, Pillager pillager, Vec3 origin,
                                              double yawRad, double pitchRad, UUID hostUuid) {
        for (int i = 0; i < CLOSE_ARROW_COUNT; i++) {
            // Spread the arrows evenly from -CLOSE_SPREAD_DEG to +CLOSE_SPREAD_DEG around the aim yaw.
            float t = -1.0F + (2.0F * i / (CLOSE_ARROW_COUNT - 1));
            // 0.017453292 converts degrees to radians, so ±8° becomes about ±0.1396 rad.
            double spreadRad = t * CLOSE_SPREAD_DEG * 0.017453292F;
            double newYaw = yawRad + spreadRad;
            double dx = -Math.sin(newYaw) * Math.cos(pitchRad);
            double dy = Math.sin(pitchRad);
            double dz =  Math.cos(newYaw) * Math.cos(pitchRad);

            ArmoredBoatHostileCrewArrow arrow = new ArmoredBoatHostileCrewArrow(level, pillager);
            arrow.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            // The last argument is 0, so the direction spread comes only from the fan.
            arrow.m_6686_(dx, dy, dz, CLOSE_ARROW_VELOCITY, 0.0F);
            arrow.m_20254_(CLOSE_BURN_SECONDS);
            arrow.m_36767_((byte) 0);
            // Fired arrows cannot be collected.
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            arrow.m_36762_(false);
            if (hostUuid != null) arrow.setHostBoatUuid(hostUuid);
            level.m_7967_(arrow);
        }
    }

    private static void fireLongRangeVolley(ServerLevel level, Pillager pillager, Vec3 origin,
                                             double yawRad, double pitchRad, UUID hostUuid) {
        for (int i = 0; i < LONG_ROCKET_COUNT; i++) {
            // Spread the rockets evenly from -LONG_SPREAD_DEG to +LONG_SPREAD_DEG around the aim yaw.
            float t = -1.0F + (2.0F * i / (LONG_ROCKET_COUNT - 1));
            double spreadRad = t * LONG_SPREAD_DEG * 0.017453292F;
            double newYaw = yawRad + spreadRad;
            double dx = -Math.sin(newYaw) * Math.cos(pitchRad);
            double dy = Math.sin(pitchRad);
            double dz =  Math.cos(newYaw) * Math.cos(pitchRad);

            // The only differences from the close volley are speed, spread, burn time and the
            // rocket tag.
            ArmoredBoatHostileCrewArrow rocket = new ArmoredBoatHostileCrewArrow(level, pillager);
            rocket.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            rocket.m_6686_(dx, dy, dz, LONG_ROCKET_VELOCITY, 0.0F);
            rocket.m_20254_(LONG_BURN_SECONDS);
            // Marks the projectile as a crew rocket for code that checks this flag.
            rocket.getPersistentData().m_128379_("UEArmoredBoatCrewRocket", true);
            rocket.m_36767_((byte) 0);
            rocket.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            rocket.m_36762_(false);
            if (hostUuid != null) rocket.setHostBoatUuid(hostUuid);
            level.m_7967_(rocket);
        }
    }
}
