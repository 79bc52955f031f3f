/*
 * Launches homing firework rockets from a block and steers them on the server. spawnRocket builds
 * a rocket just outside the given face, tags it with a marker and an age counter, and registers
 * its UUID in ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS. onTick walks that set for each level,
 * holding speed fixed for the first 80 ticks and then turning toward pickTarget's choice every 6
 * ticks. onImpact turns any hit by a marked rocket into an explosion and discards the rocket,
 * after which onTick drops it from the set. The persistent-data marker is what ties these paths
 * together.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.sounds.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * 花火ロケット束：
 * - 発射：ブロックの向いている方向へ 1 発発射
 * - 直進：80tick
 * - 追尾：最寄りのプレイヤー/龍/ウィザー/敵MOB へ 6tick ごとに向きを修正
 * - 速度維持：追尾時も元の速さを保つ
 * - 寿命：400tick
 * - 着弾：威力 5 の爆発
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class RocketBundleHandler {

    /**
     * Persistent-data flag identifying these rockets; onTick and onImpact both require it, and
     * impacts on another rocket carrying it are ignored.
     */
    public static final String NBT_MARKER = "UERocketBundleRocket";
    /**
     * Ticks since launch as counted by onTick, kept separately from the rocket's own age.
     */
    private static final String NBT_AGE = "UERocketBundleAge";

    public static final int BUILT_IN_ANTI_AIR_LEVEL = 3;

    private static final int STRAIGHT_FLIGHT_TICKS = 80;
    /** Homing interval in ticks (6 = ~0.3s). */
    private static final int HOMING_INTERVAL_TICKS = 6;
    /** Max lifetime in ticks (400 = 20s). */
    private static final int LIFETIME_TICKS = 400;
    /** Homing search radius in blocks. */
    private static final double HOMING_RANGE = 128;
    private static final float EXPLOSION_POWER = 5.0f;
    private static final double INITIAL_SPEED = 1.4;

    public static void spawnRocket(Level level, BlockPos blockPos, Direction facing) {
        if (!(level instanceof ServerLevel sl)) return;
        // The block centre is pushed 0.6 along the facing, which is 0.1 past the face, so the
        // rocket starts outside the launching block.
        Vec3 origin = Vec3.m_82512_(blockPos).m_82520_(
                facing.m_122429_() * 0.6, facing.m_122430_() * 0.6, facing.m_122431_() * 0.6);

        ItemStack rocketStack = makeRocketStack();
        FireworkRocketEntity rocket = new FireworkRocketEntity(
                sl, rocketStack, null, origin.f_82479_, origin.f_82480_, origin.f_82481_, true);
        // The launch velocity is the unit facing vector times 1.4 blocks per tick; for example, UP
        // gives (0, 1.4, 0).
        Vec3 dir = new Vec3(facing.m_122429_(), facing.m_122430_(), facing.m_122431_()).m_82541_();
        rocket.m_20256_(dir.m_82490_(INITIAL_SPEED));
        rocket.f_19812_ = true;
        snapRotationToVelocity(rocket);

        try {
            // Writes LIFETIME_TICKS into the rocket's private lifetime field by reflection; if
            // that fails, the exception is swallowed and the rocket keeps the lifetime it was
            // built with.
            ObfuscationReflectionHelper.setPrivateValue(
                    FireworkRocketEntity.class, rocket, LIFETIME_TICKS, "f_37023_");
        } catch (Exception ignored) {}

        CompoundTag pd = rocket.getPersistentData();
        pd.m_128379_(NBT_MARKER, true);
        pd.m_128405_(NBT_AGE, 0);
        // Without this UUID, onTick never steers the rocket, though onImpact would still explode
        // it because that handler only checks the marker.
        ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS.add(rocket.m_20148_());

        sl.m_7967_(rocket);

        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, ModSounds.ROCKET.get(),
                SoundSource.NEUTRAL, 4.0f, 1.0f);
    }

    private static ItemStack makeRocketStack() {
        // Builds the stack handed to the rocket entity: a Fireworks tag with flight 3 and a single
        // explosion entry.
        ItemStack stack = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 3);
        ListTag explosions = new ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 1);
        explosion.m_128344_("Flicker", (byte) 1);
        explosion.m_128344_("Trail", (byte) 1);
        explosion.m_128385_("Colors", new int[]{0xFF6B1A});
        explosion.m_128385_("FadeColors", new int[]{0xFFA500});
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);
        CompoundTag tag1 = new CompoundTag();
        tag1.m_128365_("Fireworks", fireworks);
        stack.m_41751_(tag1);
        return stack;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        if (ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS.isEmpty()) return;

        // Iterates over a copy because entries are removed from the shared set inside the loop.
        List<UUID> ids = new ArrayList<>(ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS);
        for (UUID id : ids) {
            // The UUID is resolved only in this level; rockets in other dimensions come back null
            // and are left for their own level's tick.
            Entity entity = sl.m_8791_(id);
            if (entity == null) continue;  // not in this level; ActiveEntityRegistry untracks on leave
            // Removed or non-rocket entities are pruned, so a rocket's entry disappears on the
            // pass after it is discarded.
            if (!(entity instanceof FireworkRocketEntity rocket) || rocket.m_213877_()) {
                ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS.remove(id);
                continue;
            }
            CompoundTag pd = rocket.getPersistentData();
            if (!pd.m_128471_(NBT_MARKER)) {
                ActiveEntityRegistry.ACTIVE_BUNDLE_ROCKETS.remove(id);
                continue;
            }
            // Age is stored on the entity and advances once per level tick while the rocket is
            // loaded.
            int age = pd.m_128451_(NBT_AGE) + 1;
            pd.m_128405_(NBT_AGE, age);

            // For ages 1–80 the heading is kept but the speed is reset to 1.4 each tick; a
            // near-zero velocity is left alone because it cannot be normalised.
            if (age <= STRAIGHT_FLIGHT_TICKS) {
                Vec3 dm = rocket.m_20184_();
                if (dm.m_82556_() > 1e-6) {
                    Vec3 dir = dm.m_82541_();
                    rocket.m_20256_(dir.m_82490_(INITIAL_SPEED));
                    rocket.f_19812_ = true;
                }
                continue;
            }

            // Homing runs at ages 86, 92, 98 and so on, where age − 80 is a multiple of 6; age 80
            // itself is still straight flight.
            if ((age - STRAIGHT_FLIGHT_TICKS) % HOMING_INTERVAL_TICKS != 0) continue;

            LivingEntity target = pickTarget(sl, rocket);
            if (target == null) continue;

            // Aims at the target's mid-height (its position plus half its height) minus the
            // rocket's position.
            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(rocket.m_20182_());
            // Skips when the target is closer than 0.01 blocks (squared length below 1e-4), where
            // normalising would be unstable.
            if (toTarget.m_82556_() < 1e-4) continue;
            Vec3 dir = toTarget.m_82541_();

            // Speed never drops below 1.4, but a faster rocket keeps its higher speed; only the
            // heading changes.
            double speed = Math.max(INITIAL_SPEED, rocket.m_20184_().m_82553_());
            rocket.m_20256_(dir.m_82490_(speed));
            rocket.f_19812_ = true;
            snapRotationToVelocity(rocket);
        }
    }

    /** 速度ベクトルから向きを更新 */
    private static void snapRotationToVelocity(Entity entity) {
        Vec3 v = entity.m_20184_();
        if (v.m_82556_() < 1e-6) return;
        double horiz = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        // Pitch is atan2(vy, horizontal speed) and yaw is atan2(vz, vx) minus 90, both in degrees:
        // velocity (0, 0, 1) gives yaw 0 and pitch 0, while (1, 0, 0) gives yaw −90.
        float pitch = (float)(Mth.m_14136_(v.f_82480_, horiz) * (180f / Math.PI));
        float yaw = (float)(Mth.m_14136_(v.f_82481_, v.f_82479_) * (180f / Math.PI)) - 90f;
        entity.m_146926_(pitch);
        entity.m_146922_(yaw);
        // The previous-rotation fields get the same values, so old and current rotation agree
        // right after the snap.
        entity.f_19860_ = pitch;
        entity.f_19859_ = yaw;
    }

    private static LivingEntity pickTarget(ServerLevel sl, FireworkRocketEntity rocket) {
        LivingEntity best = null;
        // Starting at 128² = 16384 means only candidates strictly closer than 128 blocks can be
        // chosen.
        double bestDistSq = HOMING_RANGE * HOMING_RANGE;

        // 最寄りのプレイヤー（Creative/Spectator 以外）
        Player nearestPlayer = sl.m_45930_(rocket, HOMING_RANGE);
        // Only the single nearest player is looked at; if that player is in creative or spectator
        // mode, no player is picked this round, though monsters still can be.
        if (nearestPlayer != null && !nearestPlayer.m_7500_() && !nearestPlayer.m_5833_()) {
            double d = nearestPlayer.m_20280_(rocket);
            if (d < bestDistSq) { bestDistSq = d; best = nearestPlayer; }
        }
        // 龍・ウィザー・Enemy 全般のうち、より近いものがあればそちらを狙う
        AABB box = rocket.m_20191_().m_82400_(HOMING_RANGE);
        for (LivingEntity le : sl.m_6443_(LivingEntity.class, box,
                e -> e instanceof EnderDragon || e instanceof WitherBoss || e instanceof Enemy)) {
            double d = le.m_20280_(rocket);
            // Strict < means a player already chosen keeps the target on a distance tie, and among
            // monsters the first one found at the smallest distance wins.
            if (d < bestDistSq) { bestDistSq = d; best = le; }
        }
        return best;
    }

    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        // Only marked rockets on the server are handled; other fireworks fall through to their
        // normal impact.
        if (!(event.getProjectile() instanceof FireworkRocketEntity rocket)) return;
        if (rocket.m_9236_().f_46443_) return;
        if (!rocket.getPersistentData().m_128471_(NBT_MARKER)) return;

        HitResult hit = event.getRayTraceResult();
        // Hits on another bundle rocket, or on one tagged UEShipRocket, cancel the impact event so
        // that rockets flying together do not detonate each other.
        if (hit instanceof EntityHitResult ehr) {
            Entity ent = ehr.m_82443_();
            if (ent instanceof FireworkRocketEntity) {
                // 味方の花火ロケット（UEShipRocket含む）への命中は無視して通過させる
                CompoundTag pd = ent.getPersistentData();
                if (pd.m_128471_(NBT_MARKER) || pd.m_128471_("UEShipRocket")) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        Vec3 pos = rocket.m_20182_();
        // A power-5 explosion at the rocket's current position, with the rocket as source,
        // followed by distant visuals sent through ShipRocketHandler.
        rocket.m_9236_().m_255391_(rocket, pos.f_82479_, pos.f_82480_, pos.f_82481_, EXPLOSION_POWER,
                true, Level.ExplosionInteraction.MOB);
        ShipRocketHandler.broadcastDistantExplosionVisuals(rocket.m_9236_(), pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Discarding the rocket lets onTick prune its UUID on the next pass.
        rocket.m_146870_();
    }
}
