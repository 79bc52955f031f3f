package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.entities.GoldenEnderDragon;
import com.example.useful_enchant.sounds.ModSounds;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Server-side attacks of the golden ender dragon: homing rockets, carpet
 * TNT, arrow volleys, minion summons, fireball bursts, wither potion
 * storms and fast phantoms.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GoldenDragonAttacks {

    // ─── Boost propagation ─────────────────────────────────────────────
    // Each dragon attack (rockets, arrows, carpet TNT, fireballs,
    // potions, minions) copies the dragon's boost stacks into its NBT
    // at spawn time. The hurt handler multiplies damage by the stacks.
    public static final String NBT_DRAGON_BOOST = "UEGoldenDragonBoost";

    /** Copy {@link #NBT_DRAGON_BOOST} stacks from src entity onto a fresh projectile/spawn. */
    public static void tagBoost(Entity target, Entity source) {
        // Only positive stack counts are copied. A source with no boost leaves the target
        // untouched instead of writing a zero tag.
        int stacks = source.getPersistentData().m_128451_(NBT_DRAGON_BOOST);
        if (stacks > 0) {
            target.getPersistentData().m_128405_(NBT_DRAGON_BOOST, stacks);
        }
    }

    @SubscribeEvent
    public static void onDragonAttackBoost(LivingHurtEvent event) {
        // Direct entity (projectile/minion) first, then the original attacker.
        if (event.getEntity().m_9236_().f_46443_) return;
        // The direct entity is read first because projectiles and minions carry their own copy of
        // the stacks, taken when they were spawned.
        Entity src = event.getSource().m_7640_();
        int stacks = src != null ? src.getPersistentData().m_128451_(NBT_DRAGON_BOOST) : 0;
        // Fallback: the attacker behind the direct entity.
        if (stacks <= 0) {
            Entity owner = event.getSource().m_7639_();
            // The attacker is read only when it differs from the direct entity, so a melee hit is
            // not read twice.
            if (owner != null && owner != src) {
                stacks = owner.getPersistentData().m_128451_(NBT_DRAGON_BOOST);
            }
        }
        if (stacks <= 0) return;
        // The multiplier is linear in the stack count: 1 stack gives ×1.7 and 3 stacks give ×5.1,
        // so even a single stack raises damage.
        float mult = stacks * 1.7F;
        event.setAmount(event.getAmount() * mult);
    }

    /** NBT tag on rockets fired by the dragon or its fast phantoms so we can identify + home them. */
    private static final String NBT_ROCKET = "UEGoldenDragonRocket";
    /** Age counter of a homing rocket, in ticks. */
    private static final String NBT_ROCKET_AGE = "UEGoldenDragonRocketAge";

    // ─── Cached UUID set for cheap per-tick iteration ───────────────
    private static final Set<UUID> ACTIVE_HOMING_ROCKETS = ConcurrentHashMap.newKeySet();
    /** Active carpet-bomb TNT entities (NBT-flagged at spawn). */
    private static final Set<UUID> ACTIVE_CARPET_TNTS = ConcurrentHashMap.newKeySet();
    /** Active dragon fireballs (flagged via NBT). */
    private static final Set<UUID> ACTIVE_FIREBALLS = ConcurrentHashMap.newKeySet();

    /** Fireball NBT flag + age counter (for despawn control). */
    private static final String NBT_FIREBALL = "UEGoldenDragonFireball";
    private static final String NBT_FIREBALL_AGE = "UEGoldenDragonFireballAge";
    /** Fireballs despawn this long after spawn (23s). */
    private static final int FIREBALL_LIFETIME_TICKS = 460;
    /** Vanilla ghast fireball explosion power. */
    private static final int FIREBALL_EXPLOSION_POWER = 5;

    /** Base scale of the fireball acceleration; randomised ×0.7-1.5
     *  per fireball in fireBurstVolley. */
    private static final double FIREBALL_POWER_SCALE = 0.05D;

    private static final int ROCKET_LIFETIME = 400;        // 20s max flight
    private static final int ROCKET_HOMING_INTERVAL = 5;   // retarget every 5 ticks
    /** Big rocket explosion power (much stronger than firework's spark). */
    private static final float ROCKET_EXPLOSION_POWER = 5.0f;

    // ─── UE BOSS minions ─────────────────────────────────────────────
    /** NBT tag marking an entity as a dragon minion so we can cap/filter. */
    public static final String NBT_MINION = "UEGoldenMinion";
    /** NBT tag identifying the minion type (vex, phantom, ghast, ravager, evoker, witch, illusioner). */
    public static final String NBT_MINION_TYPE = "UEGoldenMinionType";
    /** Cap on how many UE vexes the dragon will maintain at once. */
    private static final int VEX_LIMIT = 20;
    /** Range for counting UE minions around the dragon. */
    private static final double MINION_SCAN_RADIUS = 256.0D;

    /**
     * Because the flags live in persistent data, tagged entities that join a level again (for
     * example when their chunk reloads) are registered again. Only the exact type plus flag pairs
     * below are tracked.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity ent = event.getEntity();
        // The sets only drive server-side ticking, so client-side joins are ignored.
        if (ent.m_9236_().f_46443_) return;
        CompoundTag pd = ent.getPersistentData();
        if (ent instanceof FireworkRocketEntity && pd.m_128471_(NBT_ROCKET)) {
            ACTIVE_HOMING_ROCKETS.add(ent.m_20148_());
        } else if (ent instanceof PrimedTnt && pd.m_128471_(NBT_TNT)) {
            ACTIVE_CARPET_TNTS.add(ent.m_20148_());
        } else if (ent instanceof LargeFireball && pd.m_128471_(NBT_FIREBALL)) {
            ACTIVE_FIREBALLS.add(ent.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        // All three sets are cleared of this id whatever the entity's type. Removing an id that
        // was never added does nothing.
        java.util.UUID id = event.getEntity().m_20148_();
        ACTIVE_HOMING_ROCKETS.remove(id);
        ACTIVE_CARPET_TNTS.remove(id);
        ACTIVE_FIREBALLS.remove(id);
    }

    // ─── Phase 1: homing rocket spawner ─────────────────────────────

    /** Spawn a Phase-1 homing firework rocket targeting the given player.
     *  Spawns two blocks below the dragon's position. */
    public static void spawnHomingRocket(ServerLevel sl, GoldenEnderDragon dragon, Player target) {
        // The origin is two blocks below the dragon; spawnHomingRocketFrom then jitters it
        // further.
        spawnHomingRocketFrom(sl, dragon, target, dragon.m_20182_().m_82520_(0, -2.0D, 0));
    }

    /** Rocket launched from an arbitrary point (e.g. a phantom's own
     *  position) toward the supplied player. The rocket is tagged with
     *  {@link #NBT_ROCKET} and uses the standard homing tick logic. */
    public static void spawnHomingRocketFrom(ServerLevel sl, net.minecraft.world.entity.LivingEntity owner, Player target, Vec3 spawn) {
        ItemStack rocketStack = makeRocketStack();

        // ─── Spread spawn so each rocket launches from a different
        //     point around the origin instead of all sharing one spot.
        final double SPAWN_SPREAD = 4.0D;
        final double SPAWN_Y_SPREAD = 2.0D;
        // Jitter is ±2 blocks horizontally and ±1 block vertically around the given origin.
        double spawnJitterX = (sl.f_46441_.m_188500_() - 0.5D) * SPAWN_SPREAD;
        double spawnJitterY = (sl.f_46441_.m_188500_() - 0.5D) * SPAWN_Y_SPREAD;
        double spawnJitterZ = (sl.f_46441_.m_188500_() - 0.5D) * SPAWN_SPREAD;
        double sx = spawn.f_82479_ + spawnJitterX;
        double sy = spawn.f_82480_ + spawnJitterY;
        double sz = spawn.f_82481_ + spawnJitterZ;
        FireworkRocketEntity rocket = new FireworkRocketEntity(sl, sx, sy, sz, rocketStack);
        // The flag is set before addFreshEntity so that onEntityJoin sees it and registers the
        // rocket for homing. If the flag were set after the spawn, the rocket would fly straight
        // and never detonate through tickHomingRocket.
        rocket.getPersistentData().m_128379_(NBT_ROCKET, true);
        // The owner is used by onProjectileImpact to let the rocket pass through its launcher.
        // pickHomingTarget also uses it to tell phantom-fired rockets apart.
        rocket.m_5602_(owner);
        tagBoost(rocket, owner);
        // Initial trajectory toward the target with a wide random cone
        // and a random speed of 1.2-2.0 blocks/tick, so the rockets fan
        // out instead of flying in one stream.
        Vec3 baseDir = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5D, 0).m_82546_(new Vec3(sx, sy, sz));
        // A target sitting almost on the spawn point would give a zero-length vector. The rocket
        // then starts straight down instead.
        if (baseDir.m_82556_() < 1.0e-4) baseDir = new Vec3(0, -1, 0);
        baseDir = baseDir.m_82541_();
        // The offsets are added after normalising and the result is normalised again, so the
        // spread bends the direction rather than changing the speed.
        final double SPREAD = 0.90D;     // random offset of up to ±0.45 per axis on the unit direction
        baseDir = baseDir.m_82520_(
                (sl.f_46441_.m_188500_() - 0.5D) * SPREAD,
                (sl.f_46441_.m_188500_() - 0.5D) * SPREAD,
                (sl.f_46441_.m_188500_() - 0.5D) * SPREAD).m_82541_();
        final double SPEED = 1.2D + sl.f_46441_.m_188500_() * 0.8D; // 1.2-2.0 per tick
        rocket.m_20256_(baseDir.m_82490_(SPEED));
        rocket.f_19812_ = true;

        // Raise the vanilla lifetime so the rocket never bursts on its own; it is detonated by this class
        try {
            // 100000 ticks is far beyond ROCKET_LIFETIME (400), so the detonation in
            // tickHomingRocket always comes first. If the field cannot be set, the error is
            // ignored and the vanilla lifetime stays in effect.
            ObfuscationReflectionHelper.setPrivateValue(FireworkRocketEntity.class, rocket, 100000, "f_37023_"); // life
        } catch (Exception ignored) {}
        rocket.m_20225_(true);

        sl.m_7967_(rocket);
        // The launch sound plays at the un-jittered origin, not where the rocket actually appears.
        sl.m_6263_(null, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, ModSounds.ROCKET.get(), SoundSource.HOSTILE, 4.0F, 1.0F);
    }

    private static ItemStack makeRocketStack() {
        ItemStack stack = new ItemStack(net.minecraft.world.item.Items.f_42688_);
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 3);
        net.minecraft.nbt.ListTag explosions = new net.minecraft.nbt.ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 1); // large ball
        explosion.m_128344_("Flicker", (byte) 1);
        explosion.m_128344_("Trail", (byte) 1);
        explosion.m_128385_("Colors", new int[]{0xFFD700}); // golden
        explosion.m_128385_("FadeColors", new int[]{0xFF8800});
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Fireworks", fireworks);
        stack.m_41751_(tag);
        return stack;
    }

    // ─── Phase 2: carpet bombing TNT ────────────────────────────────
    public static final String NBT_TNT = "UEGoldenDragonTnt";

    /** Drop a primed TNT below the dragon at its current position with a random horizontal offset of up to ±6 blocks. */
    public static void spawnCarpetTnt(ServerLevel sl, GoldenEnderDragon dragon) {
        Vec3 dragonPos = dragon.m_20182_();
        // (random − 0.5) × 12 spans −6 to +6 blocks on each horizontal axis.
        double offX = (dragon.m_217043_().m_188500_() - 0.5D) * 12.0D;
        double offZ = (dragon.m_217043_().m_188500_() - 0.5D) * 12.0D;

        PrimedTnt tnt = new PrimedTnt(net.minecraft.world.entity.EntityType.f_20515_, sl);
        tnt.m_7678_(dragonPos.f_82479_ + offX, dragonPos.f_82480_ - 2.0D, dragonPos.f_82481_ + offZ, 0, 0);
        // The TNT starts falling at 0.4 blocks per tick so it drops away from the dragon at once.
        tnt.m_20334_(0, -0.4D, 0);
        tnt.m_32085_(600); // 30s fuse; normally detonated on impact in tickCarpetTnt
        // The flag must be in place before addFreshEntity so that onEntityJoin adds this TNT to
        // ACTIVE_CARPET_TNTS. Without it, tickCarpetTnt never runs and the TNT waits out its
        // 600-tick fuse.
        tnt.getPersistentData().m_128379_(NBT_TNT, true);
        tagBoost(tnt, dragon);
        sl.m_7967_(tnt);
    }

    // ─── Phase 3: arrow volley ──────────────────────────────────────
    private static final String NBT_ARROW = "UEGoldenDragonArrow";

    /** Shoot a fan of {@code arrowCount} burning, effect-tipped arrows toward the target player. */
    public static void fireArrowVolley(ServerLevel sl, GoldenEnderDragon dragon, Player target, int arrowCount) {
        // Both the aim point and the launch point are at mid-height of their entities.
        Vec3 origin = dragon.m_20182_().m_82520_(0, dragon.m_20206_() * 0.5D, 0);
        Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0).m_82546_(origin).m_82541_();
        // Build a fan centered on toTarget: arrowCount arrows spaced 5° apart horizontally
        double baseAngleRad = Math.atan2(-toTarget.f_82479_, toTarget.f_82481_);
        double tiltRad = Math.asin(-toTarget.f_82480_);

        // The fan runs from −half to count−1−half steps of 5°. For 5 arrows that is −10° to +10°.
        // For 4 arrows it is −10° to +5°, so an even count sits half a step off-centre.
        int half = arrowCount / 2;
        double spacingRad = Math.toRadians(5.0D);
        for (int i = 0; i < arrowCount; i++) {
            int idx = i - half;
            double yaw = baseAngleRad + idx * spacingRad;
            Vec3 dir = new Vec3(
                    -Math.sin(yaw) * Math.cos(tiltRad),
                    -Math.sin(tiltRad),
                    Math.cos(yaw) * Math.cos(tiltRad));
            Arrow arrow = new Arrow(sl, dragon);
            arrow.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 15.0f, 0f);
            // Level-II effect for 22s on hit
            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 440, 1));
            arrow.m_36781_(arrow.m_36789_() * 1.5);
            arrow.m_20254_(100);
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            arrow.m_5602_(dragon);
            // Flag so onProjectileImpact skips the dragon and onArrowHurt boosts damage on airborne/elytra targets
            arrow.getPersistentData().m_128379_(NBT_ARROW, true);
            tagBoost(arrow, dragon);
            sl.m_7967_(arrow);
        }
    }

    // ─── Phase 4: summon friendly minions ───────────────────────────

    /** Summon four rounds of flying minions around the dragon: a vex
     *  (while below {@link #VEX_LIMIT}), a phantom and a ghast each. */
    public static void summonMinions(ServerLevel sl, GoldenEnderDragon dragon) {
        Vec3 origin = dragon.m_20182_();
        // The target may be null when no player is within 96 blocks. Minions then spawn with no
        // target set.
        Player target = sl.m_45930_(dragon, 96.0D);
        AABB scanBox = dragon.m_20191_().m_82400_(MINION_SCAN_RADIUS);
        int existingVex = sl.m_6443_(Vex.class, scanBox,
                v -> v.getPersistentData().m_128471_(NBT_MINION)
                        && "vex".equals(v.getPersistentData().m_128461_(NBT_MINION_TYPE))).size();
        // The count only looks at minions tagged as type "vex", and it is clamped to 0-4. With 18
        // existing it spawns 2; with 25 existing it spawns 0.
        int vexToSpawn = Math.max(0, Math.min(4, VEX_LIMIT - existingVex));
        // Phantoms and ghasts have no cap: every call adds 4 of each.
        for (int i = 0; i < 4; i++) {
            if (i < vexToSpawn) spawnMinion(sl, dragon, origin, target, "vex");
            spawnMinion(sl, dragon, origin, target, "phantom");
            spawnMinion(sl, dragon, origin, target, "ghast");
        }
    }

    /** Spawn one flying minion 6-12 blocks around {@code origin}. */
    private static void spawnMinion(ServerLevel sl, GoldenEnderDragon dragon, Vec3 origin, Player target, String type) {
        // Minions spawn on a ring 6-12 blocks out horizontally and ±3 blocks vertically.
        double angle = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
        double radius = 6.0D + sl.f_46441_.m_188500_() * 6.0D;
        double dx = Math.cos(angle) * radius;
        double dz = Math.sin(angle) * radius;
        double dy = (sl.f_46441_.m_188500_() - 0.5D) * 6.0D;
        switch (type) {
            case "vex" -> {
                Vex vex = EntityType.f_20491_.m_20615_(sl);
                if (vex == null) return;
                vex.m_7678_(origin.f_82479_ + dx, origin.f_82480_ + dy, origin.f_82481_ + dz, 0, 0);
                // Unbound, with a 24000-tick limited life
                vex.m_33994_(null);
                vex.m_33987_(24000);
                vex.m_21530_();
                if (target != null) vex.m_6710_(target);
                // Tagging happens before the spawn so the vex count in summonMinions and the boost
                // both apply from the first tick.
                tagMinion(vex, "vex", dragon);
                sl.m_7967_(vex);
            }
            case "phantom" -> {
                Phantom phantom = EntityType.f_20509_.m_20615_(sl);
                if (phantom == null) return;
                // Phantoms use |dy| + 4, which always places them 4-7 blocks above the origin.
                phantom.m_7678_(origin.f_82479_ + dx, origin.f_82480_ + Math.abs(dy) + 4.0D, origin.f_82481_ + dz, 0, 0);
                phantom.m_21530_();
                if (target != null) phantom.m_6710_(target);
                tagMinion(phantom, "phantom", dragon);
                sl.m_7967_(phantom);
            }
            case "ghast" -> {
                Ghast ghast = EntityType.f_20453_.m_20615_(sl);
                if (ghast == null) return;
                ghast.m_7678_(origin.f_82479_ + dx, origin.f_82480_ + dy, origin.f_82481_ + dz, 0, 0);
                ghast.m_21530_();
                if (target != null) ghast.m_6710_(target);
                tagMinion(ghast, "ghast", dragon);
                sl.m_7967_(ghast);
            }
            // An unknown type string spawns nothing.
            default -> { }
        }
    }

    // ─── Ground-tier summon ─────────────────────────────────────────
    // 2× (Ravager + Evoker), 2× Witch, 2× Illusioner.
    // The evoker's vex-summon spell and the illusioner's blindness
    // spell goals are removed via getAvailableGoals iteration.

    /** Summon ground minions around the nearest player (or the dragon
     *  when no player is near). */
    public static void summonGroundMinions(ServerLevel sl, GoldenEnderDragon dragon) {
        // Nearest player within 96 blocks.
        net.minecraft.world.entity.player.Player target = sl.m_45930_(dragon, 96.0D);
        // Ground minions gather around the player when there is one, otherwise around the dragon.
        Vec3 center = target != null ? target.m_20182_() : dragon.m_20182_();

        // ── 2× (Ravager + Evoker) pairs ──
        for (int i = 0; i < 2; i++) {
            BlockPos s = randomGroundNear(sl, center, 8.0D, 14.0D);
            net.minecraft.world.entity.monster.Ravager ravager = EntityType.f_20518_.m_20615_(sl);
            net.minecraft.world.entity.monster.Evoker evoker = EntityType.f_20568_.m_20615_(sl);
            // If either entity fails to create, the whole pair is skipped. That round still used
            // up a spawn position.
            if (ravager == null || evoker == null) continue;

            ravager.m_7678_(s.m_123341_() + 0.5D, s.m_123342_(), s.m_123343_() + 0.5D, 0, 0);
            evoker.m_7678_(s.m_123341_() + 0.5D, s.m_123342_(), s.m_123343_() + 0.5D, 0, 0);
            ravager.m_21530_();
            evoker.m_21530_();

            // Goals are removed before the evoker enters the level, so it never gets a chance to
            // cast that spell.
            disableEvokerVexSummon(evoker);

            tagMinion(ravager, "ravager", dragon);
            tagMinion(evoker, "evoker", dragon);
            sl.m_7967_(ravager);
            sl.m_7967_(evoker);

            // The evoker is linked to the ravager only after both have been added to the level.
            evoker.m_7998_(ravager, true);
            if (target != null) {
                ravager.m_6710_(target);
                evoker.m_6710_(target);
            }
        }

        // ── 2× Witch ──
        for (int i = 0; i < 2; i++) {
            BlockPos s = randomGroundNear(sl, center, 8.0D, 14.0D);
            net.minecraft.world.entity.monster.Witch witch = EntityType.f_20495_.m_20615_(sl);
            if (witch == null) continue;
            witch.m_7678_(s.m_123341_() + 0.5D, s.m_123342_(), s.m_123343_() + 0.5D, 0, 0);
            witch.m_21530_();
            tagMinion(witch, "witch", dragon);
            sl.m_7967_(witch);
            if (target != null) witch.m_6710_(target);
        }

        // ── 2× Illusioner ──
        for (int i = 0; i < 2; i++) {
            BlockPos s = randomGroundNear(sl, center, 8.0D, 14.0D);
            net.minecraft.world.entity.monster.Illusioner ill = EntityType.f_20459_.m_20615_(sl);
            if (ill == null) continue;
            ill.m_7678_(s.m_123341_() + 0.5D, s.m_123342_(), s.m_123343_() + 0.5D, 0, 0);
            ill.m_21530_();

            disableIllusionerBlindness(ill);

            tagMinion(ill, "illusioner", dragon);
            sl.m_7967_(ill);
            if (target != null) ill.m_6710_(target);
        }
    }

    /** Removes the evoker's vex-summon spell goal, matched by class name. */
    private static void disableEvokerVexSummon(net.minecraft.world.entity.monster.Evoker evoker) {
        // Matching goals are collected first and removed in a second loop. Removing them while
        // iterating the goal set would modify the set being walked.
        java.util.List<net.minecraft.world.entity.ai.goal.Goal> toRemove = new java.util.ArrayList<>();
        for (net.minecraft.world.entity.ai.goal.WrappedGoal wrapped : evoker.f_21345_.m_148105_()) {
            String name = wrapped.m_26015_().getClass().getName();
            // This is a substring match on the full class name, nested classes included. Any goal
            // whose class name contains "SummonSpell" is removed, and if none match, nothing
            // changes.
            if (name.contains("SummonSpell")) toRemove.add(wrapped.m_26015_());
        }
        for (net.minecraft.world.entity.ai.goal.Goal g : toRemove) evoker.f_21345_.m_25363_(g);
    }

    private static void disableIllusionerBlindness(net.minecraft.world.entity.monster.Illusioner ill) {
        java.util.List<net.minecraft.world.entity.ai.goal.Goal> toRemove = new java.util.ArrayList<>();
        for (net.minecraft.world.entity.ai.goal.WrappedGoal wrapped : ill.f_21345_.m_148105_()) {
            String name = wrapped.m_26015_().getClass().getName();
            // Same two-pass removal as disableEvokerVexSummon, matching "BlindnessSpell".
            if (name.contains("BlindnessSpell")) toRemove.add(wrapped.m_26015_());
        }
        for (net.minecraft.world.entity.ai.goal.Goal g : toRemove) ill.f_21345_.m_25363_(g);
    }

    /** Pick a random {@code minRadius}–{@code maxRadius} horizontal offset from center
     *  and snap to the MOTION_BLOCKING_NO_LEAVES height. Used by ground-tier summons
     *  to scatter spawn positions. */
    private static BlockPos randomGroundNear(ServerLevel sl, Vec3 center,
                                             double minRadius, double maxRadius) {
        double angle = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
        // The radius is uniform within the range. For 8-14, a random value of 0.5 gives r = 11.
        double r = minRadius + sl.f_46441_.m_188500_() * (maxRadius - minRadius);
        int x = (int) Math.round(center.f_82479_ + Math.cos(angle) * r);
        int z = (int) Math.round(center.f_82481_ + Math.sin(angle) * r);
        // The heightmap puts the spawn on top of the column's surface, ignoring leaves, so ground
        // minions do not appear inside blocks.
        int y = sl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    /** Find the nearest airborne or elytra-wearing non-creative,
     *  non-spectator player within {@code maxDist} of the dragon; falls
     *  back to the nearest player within {@code maxDist}. */
    public static Player findFlyingPlayer(ServerLevel sl, GoldenEnderDragon dragon, double maxDist) {
        Player best = null;
        // Squared distances are compared throughout. Starting at maxDist² admits only players
        // within maxDist.
        double bestDistSq = maxDist * maxDist;
        for (Player p : sl.m_6907_()) {
            if (p.m_7500_() || p.m_5833_()) continue;
            double d = p.m_20280_(dragon);
            // Once a flying player is found, the bound shrinks to their distance, so only a nearer
            // flying player can replace them.
            if (d > bestDistSq) continue;
            boolean airborne = !p.m_20096_();
            boolean elytra = p.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST)
                    .m_150930_(net.minecraft.world.item.Items.f_42741_);
            if (airborne || elytra) {
                bestDistSq = d;
                best = p;
            }
        }
        if (best != null) return best;
        // When no eligible player is airborne or wearing an elytra, the fallback is the plain
        // nearest-player lookup.
        return sl.m_45930_(dragon, maxDist);
    }

    private static void tagMinion(Entity entity, String type) {
        entity.getPersistentData().m_128379_(NBT_MINION, true);
        entity.getPersistentData().m_128359_(NBT_MINION_TYPE, type);
    }

    /** Tag a minion and copy the dragon's boost stacks onto it so the
     *  hits it lands later are multiplied. */
    private static void tagMinion(Entity entity, String type, GoldenEnderDragon src) {
        tagMinion(entity, type);
        tagBoost(entity, src);
    }

    // ─── Phase 1 helpers ────────────────────────────────────────────

    /** Launch 24 fireballs from the dragon in random directions.
     *  Fireballs are FREE-SHOOTING (no player-seeking). Each fireball:
     *    • gets its own random 3D launch direction (uniform sphere),
     *    • spawns at a random radius 3-7 blocks from the dragon,
     *    • gets a random initial speed of 0.4-1.2. */
    public static void fireBurstVolley(ServerLevel sl, GoldenEnderDragon dragon) {
        // Fireballs start from 40% of the dragon's height.
        Vec3 origin = dragon.m_20182_().m_82520_(0, dragon.m_20206_() * 0.4D, 0);
        final int FIREBALL_COUNT = 24;
        for (int i = 0; i < FIREBALL_COUNT; i++) {
            // Uniform random direction on unit sphere.
            double theta = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
            // acos(2u − 1) makes the directions uniform over the sphere. Taking phi uniform
            // instead would crowd them at the poles. For example, u = 0.5 gives phi = 90°, on the
            // equator.
            double phi = Math.acos(2.0D * sl.f_46441_.m_188500_() - 1.0D);
            double dx = Math.sin(phi) * Math.cos(theta);
            double dy = Math.cos(phi);
            double dz = Math.sin(phi) * Math.sin(theta);
            // The scale ranges from 0.05 × 0.7 = 0.035 up to 0.05 × 1.5 = 0.075.
            double powerScale = FIREBALL_POWER_SCALE * (0.7D + sl.f_46441_.m_188500_() * 0.8D);
            double initSpeed = 0.4D + sl.f_46441_.m_188500_() * 0.8D;
            // Spawn on a 3.0-7.0 block shell around the dragon.
            double spawnRadius = 3.0D + sl.f_46441_.m_188500_() * 4.0D;

            LargeFireball fb = new LargeFireball(sl, dragon, dx, dy, dz, FIREBALL_EXPLOSION_POWER);
            // These three fields are overwritten right after construction with the direction times
            // powerScale, so each fireball gets its own strength.
            fb.f_36813_ = dx * powerScale;
            fb.f_36814_ = dy * powerScale;
            fb.f_36815_ = dz * powerScale;
            // Each fireball starts 3-7 blocks out along its own direction, so it moves away from
            // the dragon from the first tick.
            fb.m_6034_(origin.f_82479_ + dx * spawnRadius,
                      origin.f_82480_ + dy * spawnRadius,
                      origin.f_82481_ + dz * spawnRadius);
            fb.m_20334_(dx * initSpeed, dy * initSpeed, dz * initSpeed);

            // The flag and the zeroed age are set before the spawn so onEntityJoin registers the
            // fireball for the 460-tick lifetime check.
            fb.getPersistentData().m_128379_(NBT_FIREBALL, true);
            fb.getPersistentData().m_128405_(NBT_FIREBALL_AGE, 0);
            tagBoost(fb, dragon);
            sl.m_7967_(fb);
        }
        sl.m_5898_(null, 1018, dragon.m_20183_(), 0);
    }

    // ─── Phase 3B: Wither storm ─────────────────────────────────────
    // 100 wither potions thrown in all directions. Each impact freezes
    // nearby entities and explodes; the storm also drops a volley of
    // mines while the dragon is below its mine cap.

    private static final String NBT_WITHER_POTION = "UEGoldenDragonWitherPotion";
    private static final float WITHER_POTION_EXPLOSION_POWER = 5.0F;
    /** Frozen ticks applied around a wither potion impact. */
    private static final int FREEZE_IV_TICKS = 1100;
    private static final double WITHER_POTION_FREEZE_RADIUS = 8.0D;

    /** Per-dragon counter of mines dropped so far. */
    private static final String NBT_GOLDEN_MINE_DROP_COUNT = "UEGoldenDragonMineDropped";
    private static final int GOLDEN_MINE_DROP_LIMIT = 30;
    private static final int GOLDEN_MINE_DROP_PER_VOLLEY = 8;

    public static void witherPotionStorm(ServerLevel sl, GoldenEnderDragon dragon) {
        Vec3 origin = dragon.m_20182_().m_82520_(0, dragon.m_20206_() * 0.4D, 0);
        ItemStack potionStack = new ItemStack(Items.f_42739_);
        // The effect lasts 400 ticks (20 s) at amplifier 4.
        List<MobEffectInstance> effects = List.of(new MobEffectInstance(MobEffects.f_19615_, 400, 4));
        PotionUtils.m_43552_(potionStack, effects);
        for (int i = 0; i < 100; i++) {
            // Uniform random direction on unit sphere.
            double theta = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
            double phi = Math.acos(2.0D * sl.f_46441_.m_188500_() - 1.0D);
            double dx = Math.sin(phi) * Math.cos(theta);
            double dy = Math.cos(phi);
            double dz = Math.sin(phi) * Math.sin(theta);
            // Speed is 1.2-2.4 blocks per tick and the spawn shell is 5-8 blocks from the origin.
            double speed = 1.2D + sl.f_46441_.m_188500_() * 1.2D;
            double spawnRadius = 5.0D + sl.f_46441_.m_188500_() * 3.0D;

            ThrownPotion potion = new ThrownPotion(sl, dragon);
            // One template stack is built for the whole storm, and each potion gets its own copy
            // of it.
            potion.m_37446_(potionStack.m_41777_());
            potion.m_6034_(origin.f_82479_ + dx * spawnRadius,
                    origin.f_82480_ + dy * spawnRadius,
                    origin.f_82481_ + dz * spawnRadius);
            potion.m_20334_(dx * speed, dy * speed, dz * speed);
            potion.getPersistentData().m_128379_(NBT_WITHER_POTION, true);
            tagBoost(potion, dragon);
            sl.m_7967_(potion);
        }
        sl.m_5898_(null, 1018, dragon.m_20183_(), 0);
        // Mines are dropped after the potions, once per storm, subject to the per-dragon cap.
        dropDragonMines(sl, dragon);
    }

    /** Fling a volley of falling mine blocks out of the dragon while it
     *  has dropped fewer than {@link #GOLDEN_MINE_DROP_LIMIT}. */
    private static void dropDragonMines(ServerLevel sl, GoldenEnderDragon dragon) {
        CompoundTag dpd = dragon.getPersistentData();
        int dropped = dpd.m_128451_(NBT_GOLDEN_MINE_DROP_COUNT);
        // The cap is checked once per volley and the counter grows by the full 8. The counter goes
        // 0, 8, 16, 24, then 32, so a dragon drops 32 mines in total before this returns.
        if (dropped >= GOLDEN_MINE_DROP_LIMIT) return;
        Vec3 dragonPos = dragon.m_20182_().m_82520_(0, dragon.m_20206_() * 0.4D, 0);
        BlockState mineState = ModBlocks.MINE.get().m_49966_();
        // All mines in a volley start in the same block and spread only through their velocity.
        BlockPos spawnPos = BlockPos.m_274446_(dragonPos);
        for (int i = 0; i < GOLDEN_MINE_DROP_PER_VOLLEY; i++) {
            FallingBlockEntity falling = FallingBlockEntity.m_201971_(sl, spawnPos, mineState);
            double angle = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
            // Horizontal speed is 0.5-1.5 and upward speed is 0.1-0.4, so the mines arc outward
            // before falling.
            double horizSpeed = 0.5D + sl.f_46441_.m_188500_() * 1.0D;
            double vy = 0.1D + sl.f_46441_.m_188500_() * 0.3D;
            falling.m_20334_(Math.cos(angle) * horizSpeed, vy, Math.sin(angle) * horizSpeed);
            falling.m_149656_(0.0F, 0); // no landing damage to entities
        }
        // The counter is stored in the dragon's persistent data, so each dragon keeps its own
        // total.
        dpd.m_128405_(NBT_GOLDEN_MINE_DROP_COUNT, dropped + GOLDEN_MINE_DROP_PER_VOLLEY);
    }

    // ─── Fast phantoms ──────────────────────────────────────────────
    // Phantoms tagged UEGoldenFastPhantom get special treatment:
    //   • they never burn and take no fire damage,
    //   • flight speed ×3 (capped) every tick,
    //   • they periodically fire homing rockets at one of the two
    //     nearest players,
    //   • dragon rockets pass through them.

    public static final String NBT_FAST_PHANTOM = "UEGoldenFastPhantom";
    private static final String NBT_FAST_PHANTOM_ROCKET_CD = "UEGoldenFastPhantomRocketCd";
    /** Cap on how many fast phantoms the dragon keeps alive within
     *  FAST_PHANTOM_SCAN_RADIUS. Each volley spawns up to 3. */
    private static final int FAST_PHANTOM_LIMIT = 8;
    /** Phantom fly speed multiplier, capped at 1.2 blocks/tick. */
    private static final int FAST_PHANTOM_SPEED_MULT = 3;
    /** Radius used by the per-volley cap check and the rocket target pick. */
    private static final double FAST_PHANTOM_SCAN_RADIUS = 256.0D;

    /** Summon fast phantoms around the dragon. Each gets a staggered
     *  initial rocket cooldown so they don't fire simultaneously. */
    public static void summonFastPhantoms(ServerLevel sl, GoldenEnderDragon dragon) {
        // Cap check
        int existing = sl.m_6443_(Phantom.class,
                dragon.m_20191_().m_82400_(FAST_PHANTOM_SCAN_RADIUS),
                p -> p.getPersistentData().m_128471_(NBT_FAST_PHANTOM)).size();
        if (existing >= FAST_PHANTOM_LIMIT) return;
        // At most 3 phantoms are spawned per call. With 6 existing it spawns 2; with 8 or more it
        // returned above.
        int toSpawn = Math.min(3, FAST_PHANTOM_LIMIT - existing);
        Vec3 origin = dragon.m_20182_();
        int spawned = 0;
        for (int i = 0; i < toSpawn; i++) {
            Phantom phantom = EntityType.f_20509_.m_20615_(sl);
            if (phantom == null) {
                UsefulEnchantMod.LOGGER.warn("[GoldenDragon] EntityType.PHANTOM.create returned null");
                continue;
            }
            double ox = (sl.f_46441_.m_188500_() - 0.5D) * 8.0D;
            double oy = sl.f_46441_.m_188500_() * 4.0D;
            double oz = (sl.f_46441_.m_188500_() - 0.5D) * 8.0D;
            phantom.m_7678_(origin.f_82479_ + ox, origin.f_82480_ + oy, origin.f_82481_ + oz, sl.f_46441_.m_188501_() * 360f, 0);
            try {
                // Any exception from this setup call is ignored so the phantom still spawns.
                phantom.m_6518_(sl, sl.m_6436_(phantom.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
            } catch (Exception ignored) {}
            // Prevent despawn.
            phantom.m_21530_();
            phantom.getPersistentData().m_128379_(NBT_FAST_PHANTOM, true);
            phantom.getPersistentData().m_128405_(NBT_FAST_PHANTOM_ROCKET_CD, 140 + sl.f_46441_.m_188503_(121)); // 7-13s
            // Permanent hidden effects.
            phantom.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 0, false, false));
            // Both effects have an Integer.MAX_VALUE duration with their particles hidden.
            // Amplifier 9 is level X.
            phantom.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 9, false, false));
            tagBoost(phantom, dragon);
            boolean added = sl.m_7967_(phantom);
            // Only phantoms the level accepted are counted, so the log's spawned value can be
            // lower than requested.
            if (added) spawned++;
            else UsefulEnchantMod.LOGGER.warn("[GoldenDragon] addFreshEntity rejected fast phantom at {}", phantom.m_20182_());
        }
        UsefulEnchantMod.LOGGER.info("[GoldenDragon] summonFastPhantoms: existing={}, requested={}, spawned={}",
                existing, toSpawn, spawned);
    }

    /** Fast-phantom tick: maintain ×MULT flight speed + occasional rocket
     *  bursts. Fire immunity lives in a dedicated handler below. */
    @SubscribeEvent
    public static void onFastPhantomTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Phantom phantom)) return;
        if (event.getEntity().m_9236_().f_46443_) return;
        CompoundTag pd = phantom.getPersistentData();
        if (!pd.m_128471_(NBT_FAST_PHANTOM)) return;
        // This check gives the ServerLevel that the rocket and the player lookups need.
        if (!(phantom.m_9236_() instanceof ServerLevel sl)) return;

        // ─── Never burn ────────────────────────────────────────────
        if (phantom.m_20094_() > 0) {
            phantom.m_20095_();
        }

        // ─── Flight speed boost ────────────────────────────────────
        Vec3 dm = phantom.m_20184_();
        double sqLen = dm.m_82556_();
        // Motion that is almost zero is left alone, which also avoids dividing by currLen = 0.
        if (sqLen > 1.0e-6D) {
            double currLen = Math.sqrt(sqLen);
            // Motion is rescaled every tick, so the 1.2 cap is what bounds the speed. A speed of
            // 0.3 becomes 0.9; a speed of 0.5 becomes 1.2.
            double newLen = Math.min(currLen * FAST_PHANTOM_SPEED_MULT, 1.20D);
            phantom.m_20256_(dm.m_82490_(newLen / currLen));
        }

        // ─── Periodically refresh anchor ───────────────────────────
        // Every 20 ticks (≈1s) move the phantom's private anchor point
        // 20 blocks above the nearest player. The field is found by
        // type (BlockPos); failure is silent.
        if (phantom.f_19797_ % 20 == 0) {
            // Creative and spectator players never move the anchor, but they still count as
            // "nearest" and so block a farther survival player.
            Player anchorTarget = sl.m_45930_(phantom, 128.0D);
            if (anchorTarget != null && !anchorTarget.m_7500_() && !anchorTarget.m_5833_()) {
                setPhantomAnchor(phantom,
                        anchorTarget.m_20183_().m_6630_(20));
            }
        }

        // ─── Rocket attack logic ───────────────────────────────────
        // Pick one of the two closest non-spec/non-creative players and
        // fire a single rocket. If none is in range, hold fire. Cooldown
        // is randomised so a batch of phantoms staggers continuously.
        // Skip while the phantom is in its SWOOP phase.
        int cd = pd.m_128451_(NBT_FAST_PHANTOM_ROCKET_CD) - 1;
        if (cd <= 0) {
            if (isPhantomDiving(phantom)) {
                cd = 20; // re-check shortly after we exit the dive
            } else {
                Player target = pickNearestOrSecondNearestPlayer(sl, phantom);
                if (target == null) {
                    cd = 40; // nothing alive nearby — back off 2s
                } else {
                    // From the phantom's mid-height.
                    Vec3 spawnOrigin = phantom.m_20182_()
                            .m_82520_(0.0D, phantom.m_20206_() * 0.5D, 0.0D);
                    spawnHomingRocketFrom(sl, phantom, target, spawnOrigin);
                    cd = 140 + sl.f_46441_.m_188503_(121); // 7-13s
                }
            }
        }
        // The tag is written on every tick, including the reset values chosen above.
        pd.m_128405_(NBT_FAST_PHANTOM_ROCKET_CD, cd);
    }

    /** Phantom's anchor point field is private. Resolve the field once
     *  and cache it, matching by declared type ({@link BlockPos}). */
    private static java.lang.reflect.Field PHANTOM_ANCHOR_FIELD = null;
    /**
     * getDeclaredFields has no guaranteed order, so this depends on Phantom declaring a single
     * BlockPos field. The field is resolved once and cached.
     */
    private static void setPhantomAnchor(Phantom phantom, BlockPos pos) {
        try {
            if (PHANTOM_ANCHOR_FIELD == null) {
                for (java.lang.reflect.Field f : Phantom.class.getDeclaredFields()) {
                    if (f.getType() == BlockPos.class) {
                        f.setAccessible(true);
                        PHANTOM_ANCHOR_FIELD = f;
                        break;
                    }
                }
            }
            // If no field matched, the cache stays null and the search runs again on the next
            // call.
            if (PHANTOM_ANCHOR_FIELD != null) {
                PHANTOM_ANCHOR_FIELD.set(phantom, pos);
            }
        } catch (Throwable ignored) {}
    }

    /** Fast phantoms take no fire damage. */
    @SubscribeEvent
    public static void onFastPhantomFireImmune(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Phantom phantom)) return;
        if (!phantom.getPersistentData().m_128471_(NBT_FAST_PHANTOM)) return;
        // Any damage source carrying the tag checked here is cancelled outright, not reduced.
        if (event.getSource().m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        }
    }

    /** True while this phantom is in its attack dive. Phantom keeps its
     *  current attack phase private, so the field is resolved by name or
     *  by its declared type — a private enum nested inside Phantom.
     *  Failure → always-false, at worst the phantom rockets during a
     *  swoop. */
    private static boolean isPhantomDiving(Phantom phantom) {
        java.lang.reflect.Field f = com.example.useful_enchant.util.ReflectionUtil.findField(
                Phantom.class, "attackPhase", "f_33096_",
                cand -> cand.getType().isEnum()
                        && cand.getType().getEnclosingClass() == Phantom.class);
        if (f == null) return false;
        try {
            Object phase = f.get(phantom);
            // The phase is compared by its name, which avoids needing access to the private enum
            // type.
            return phase != null && "SWOOP".equals(phase.toString());
        } catch (Exception e) {
            return false;
        }
    }

    /** Pick one of the two closest non-spectator, non-creative players
     *  within FAST_PHANTOM_SCAN_RADIUS, return null when no player
     *  qualifies. The "second closest" choice avoids every rocket
     *  hammering the single nearest player. */
    private static Player pickNearestOrSecondNearestPlayer(ServerLevel sl, Phantom phantom) {
        return pickNearestOrSecondNearestPlayer(sl, phantom, FAST_PHANTOM_SCAN_RADIUS);
    }

    /** Variant with an explicit scan radius. */
    public static Player pickNearestOrSecondNearestPlayer(ServerLevel sl, Entity origin, double maxDist) {
        double maxSq = maxDist * maxDist;
        // The distance bound is strict (< maxSq). Only the two closest qualifying players are
        // kept.
        java.util.List<? extends Player> sorted = sl.m_6907_().stream()
                .filter(p -> !p.m_7500_() && !p.m_5833_())
                .filter(p -> p.m_20280_(origin) < maxSq)
                .sorted(java.util.Comparator.comparingDouble(p -> p.m_20280_(origin)))
                .limit(2)
                .toList();
        if (sorted.isEmpty()) return null;
        if (sorted.size() == 1) return sorted.get(0);
        // 50/50 between index 0 + index 1.
        return sorted.get(sl.f_46441_.m_188503_(2));
    }

    // ─── Per-tick driver ────────────────────────────────────────────
    /** Drains the lightning queue and ticks homing rockets, carpet TNT
     *  and fireball lifetimes. */
    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        // Running only in the END phase keeps this to a single pass per level tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        long now = sl.m_46467_();
        // Strike queued lightning bolts once their delay has passed.
        if (!PENDING_LIGHTNINGS.isEmpty()) {
            Iterator<PendingLightning> it = PENDING_LIGHTNINGS.iterator();
            while (it.hasNext()) {
                PendingLightning p = it.next();
                // Entries queued for another level are left for that level's tick.
                if (p.level != sl || now < p.executeAt) continue;
                // Each entry is removed before its bolt spawns, so it strikes at most once even if
                // creating the bolt fails.
                it.remove();
                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                if (bolt != null) {
                    bolt.m_7678_(p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_, 0, 0);
                    sl.m_7967_(bolt);
                }
            }
        }
        // Entities not found in this level are skipped; onEntityLeave drops them.
        if (!ACTIVE_HOMING_ROCKETS.isEmpty()) {
            Iterator<UUID> it = ACTIVE_HOMING_ROCKETS.iterator();
            while (it.hasNext()) {
                UUID id = it.next();
                // Every level's tick walks the same shared sets, so an entity living in another
                // dimension looks up as null here. It is kept rather than removed so that its own
                // level's tick still finds it. onEntityLeave is what finally drops it.
                Entity ent = sl.m_8791_(id);
                if (ent == null) continue;
                if (ent instanceof FireworkRocketEntity firework && !firework.m_213877_()) {
                    tickHomingRocket(sl, firework);
                    continue;
                }
                // An entity that has been removed, or that is no longer a firework, is dropped
                // from the set here.
                it.remove();
            }
        }
        if (!ACTIVE_CARPET_TNTS.isEmpty()) {
            Iterator<UUID> it = ACTIVE_CARPET_TNTS.iterator();
            while (it.hasNext()) {
                UUID id = it.next();
                Entity ent = sl.m_8791_(id);
                if (ent == null) continue;
                if (ent instanceof PrimedTnt tnt && !tnt.m_213877_()) {
                    tickCarpetTnt(sl, tnt);
                    continue;
                }
                it.remove();
            }
        }
        if (!ACTIVE_FIREBALLS.isEmpty()) {
            Iterator<UUID> it = ACTIVE_FIREBALLS.iterator();
            while (it.hasNext()) {
                UUID id = it.next();
                Entity ent = sl.m_8791_(id);
                if (ent == null) continue;
                if (ent instanceof LargeFireball fireball && !fireball.m_213877_()) {
                    CompoundTag fpd = fireball.getPersistentData();
                    int age = fpd.m_128451_(NBT_FIREBALL_AGE) + 1;
                    fpd.m_128405_(NBT_FIREBALL_AGE, age);
                    // The fireball is discarded on its 460th tick, which is 23 s. onEntityLeave
                    // then clears its id.
                    if (age >= FIREBALL_LIFETIME_TICKS) {
                        fireball.m_146870_();
                    }
                    continue;
                }
                it.remove();
            }
        }
    }

    /** The dragon is immune to its own carpet TNT. */
    @SubscribeEvent
    public static void onCarpetTntHurtDragon(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof GoldenEnderDragon)) return;
        DamageSource src = event.getSource();
        Entity direct = src.m_7640_();
        Entity indirect = src.m_7639_();
        // Both the direct and the indirect source are checked, because the explosion may report
        // the TNT in either role.
        if (direct instanceof PrimedTnt tnt && tnt.getPersistentData().m_128471_(NBT_TNT)) {
            event.setCanceled(true);
            return;
        }
        if (indirect instanceof PrimedTnt tnt2 && tnt2.getPersistentData().m_128471_(NBT_TNT)) {
            event.setCanceled(true);
        }
    }

    /** The dragon is immune to its own burst fireballs. */
    @SubscribeEvent
    public static void onFireBurstHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof GoldenEnderDragon)) return;
        DamageSource src = event.getSource();
        Entity direct = src.m_7640_();
        Entity indirect = src.m_7639_();
        if (direct instanceof LargeFireball lf && lf.getPersistentData().m_128471_(NBT_FIREBALL)) {
            event.setCanceled(true);
            return;
        }
        if (indirect instanceof LargeFireball lf2 && lf2.getPersistentData().m_128471_(NBT_FIREBALL)) {
            event.setCanceled(true);
        }
    }

    /** Age the rocket, detonate it at the end of its lifetime, and
     *  steer it toward its target every ROCKET_HOMING_INTERVAL ticks. */
    private static void tickHomingRocket(ServerLevel sl, FireworkRocketEntity firework) {
        CompoundTag pd = firework.getPersistentData();
        int age = pd.m_128451_(NBT_ROCKET_AGE) + 1;
        pd.m_128405_(NBT_ROCKET_AGE, age);
        // Age is kept in NBT, so a reloaded rocket still detonates on schedule after 400 ticks.
        if (age >= ROCKET_LIFETIME) {
            detonateHomingRocket(sl, firework);
            return;
        }
        // Steering happens only when the counter read here is a multiple of
        // ROCKET_HOMING_INTERVAL. With 5, that is four times per second.
        if (firework.f_19797_ % ROCKET_HOMING_INTERVAL != 0) return;
        LivingEntity target = pickHomingTarget(sl, firework);
        if (target == null) return;
        Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0).m_82546_(firework.m_20182_());
        if (toTarget.m_82556_() < 1.0e-4) return;
        Vec3 dir = toTarget.m_82541_();
        // Speed is raised to at least 1.5 and never lowered: 1.2 becomes 1.5, while 2.0 stays 2.0.
        double speed = Math.max(1.5D, firework.m_20184_().m_82553_());
        firework.m_20256_(dir.m_82490_(speed));
        firework.f_19812_ = true;
    }

    /** Nearest player within 96 blocks; for non-phantom owners, other
     *  ender dragons and withers (except the owner) nearer than that
     *  player take precedence. */
    private static LivingEntity pickHomingTarget(ServerLevel sl, FireworkRocketEntity firework) {
        Entity owner = firework.m_19749_();
        LivingEntity best = null;
        double bestDistSq = 96.0D * 96.0D;
        Player nearestPlayer = sl.m_45930_(firework, 96.0D);
        if (nearestPlayer != null && !nearestPlayer.m_7500_() && !nearestPlayer.m_5833_()) {
            double d = nearestPlayer.m_20280_(firework);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = nearestPlayer;
            }
        }
        // Phantom-fired rockets only ever home on players.
        if (owner instanceof Phantom) return best;
        AABB box = firework.m_20191_().m_82400_(96.0D);
        for (LivingEntity le : sl.m_6443_(LivingEntity.class, box,
                e -> (e instanceof EnderDragon || e instanceof WitherBoss) && e != owner && e.m_6084_())) {
            double d = le.m_20280_(firework);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = le;
            }
        }
        return best;
    }

    private static void detonateHomingRocket(ServerLevel sl, FireworkRocketEntity firework) {
        Vec3 pos = firework.m_20182_();
        sl.m_255391_(firework, pos.f_82479_, pos.f_82480_, pos.f_82481_, ROCKET_EXPLOSION_POWER, true,
                Level.ExplosionInteraction.MOB);
        firework.m_146870_();
    }

    // ─── Phase 2: TNT explode on impact ─────────────────────────────
    private static void tickCarpetTnt(ServerLevel sl, PrimedTnt tnt) {
        BlockPos pos = tnt.m_20183_();
        // Detonate when any of these holds:
        //   1. onGround       — physical ground contact
        //   2. blockBelow     — occluding block directly below
        //   3. blockHere      — currently inside an occluding block
        //   4. stalled fall   — has fallen over 1 block but is no
        //                       longer descending
        if (tnt.m_20096_()) { detonateCarpetTnt(sl, tnt); return; }
        BlockState below = sl.m_8055_(pos.m_7495_());
        if (!below.m_60795_() && below.m_60815_()) { detonateCarpetTnt(sl, tnt); return; }
        BlockState hereState = sl.m_8055_(pos);
        if (!hereState.m_60795_() && hereState.m_60815_()) { detonateCarpetTnt(sl, tnt); return; }
        Vec3 dm = tnt.m_20184_();
        // The first 4 ticks are excluded so that a TNT freshly dropped at 0.4 blocks per tick does
        // not count as stalled.
        if (tnt.f_19797_ > 4 && tnt.f_19789_ > 1.0f && dm.f_82480_ > -0.04D) {
            detonateCarpetTnt(sl, tnt); return;
        }
        // ─── Proximity trigger ─────────────────────────────────────
        // Explode as soon as the bomb is within 0.6 blocks of any
        // living non-dragon target. Checked every 4th tick to save
        // entity lookups.
        if (tnt.f_19797_ % 4 == 0 && nearLivingTarget(sl, tnt)) {
            detonateCarpetTnt(sl, tnt);
            return;
        }
    }

    // Unused.
    @SuppressWarnings("unused")
    private static boolean nearSolidBlock(ServerLevel sl, PrimedTnt tnt) {
        // Checks the block directly below the TNT.
        BlockPos below = tnt.m_20183_().m_7495_();
        return !sl.m_8055_(below).m_60795_();
    }

    /** Scan for any living non-dragon entity in a thin box around
     *  the TNT's current AABB. */
    private static boolean nearLivingTarget(ServerLevel sl, PrimedTnt tnt) {
        // The bomb's own box grows by 0.6 on each side. The dragon is excluded so the bomb never
        // triggers on its owner.
        AABB box = tnt.m_20191_().m_82400_(0.60D);
        for (LivingEntity le : sl.m_6443_(LivingEntity.class, box,
                e -> !(e instanceof GoldenEnderDragon))) {
            if (le.m_6084_()) return true;
        }
        return false;
    }

    private static void detonateCarpetTnt(ServerLevel sl, PrimedTnt tnt) {
        Vec3 pos = tnt.m_20182_();
        // Vanilla-TNT-power explosion with fire, then extra fire on
        // placeable air blocks in a radius-3 sphere (1 in 3 chance each).
        sl.m_255391_(tnt, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4.0F, true,
                net.minecraft.world.level.Level.ExplosionInteraction.MOB);
        BlockPos center = tnt.m_20183_();
        int r = 3;
        // dy only covers −1 to 2, so the radius-3 sphere is clipped to a flat band around the
        // blast.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -1; dy <= 2; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r * r) continue;
                    BlockPos pos2 = center.m_7918_(dx, dy, dz);
                    if (!sl.m_8055_(pos2).m_60795_()) continue;
                    if (sl.f_46441_.m_188503_(3) != 0) continue;
                    if (net.minecraft.world.level.block.BaseFireBlock.m_49255_(sl, pos2, Direction.UP)) {
                        sl.m_7731_(pos2, net.minecraft.world.level.block.BaseFireBlock.m_49245_(sl, pos2), 11);
                    }
                }
        // The TNT is discarded straight after the explosion so its fuse never produces a second
        // one.
        tnt.m_146870_();
    }

    // ─── Projectile impact handling ─────────────────────────────────
    //  Dragon projectiles pass through the dragon and each other; dragon
    //  arrows queue 3 lightning bolts at the impact point.
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile().m_9236_().f_46443_) return;
        CompoundTag pd = event.getProjectile().getPersistentData();

        // ── Dragon fireballs pass through the dragon, its parts and
        //    each other.
        if (event.getProjectile() instanceof LargeFireball && pd.m_128471_(NBT_FIREBALL)) {
            HitResult hr = event.getRayTraceResult();
            if (hr instanceof EntityHitResult ehr) {
                Entity hit = ehr.m_82443_();
                if (hit instanceof GoldenEnderDragon
                        || hit instanceof net.minecraft.world.entity.boss.EnderDragonPart) {
                    event.setCanceled(true);
                    return;
                }
                if (hit instanceof LargeFireball other
                        && other.getPersistentData().m_128471_(NBT_FIREBALL)) {
                    event.setCanceled(true); return;
                }
            }
            // Block hit explodes naturally (like vanilla ghast fireball)
        }

        if (event.getProjectile() instanceof FireworkRocketEntity rocket
                && pd.m_128471_(NBT_ROCKET)) {
            HitResult hr = event.getRayTraceResult();
            Entity rocketOwner = rocket.m_19749_();
            if (hr instanceof EntityHitResult ehr) {
                Entity hit = ehr.m_82443_();
                // (1) Never hurt the owner — Dragon for boss-fired,
                //     Phantom for fast-phantom-launched rockets.
                if (rocketOwner != null) {
                    if (hit == rocketOwner) {
                        event.setCanceled(true); return;
                    }
                    // Also protect the owner's dragon parts.
                    if (hit instanceof net.minecraft.world.entity.boss.EnderDragonPart part
                            && part.f_31010_ == rocketOwner) {
                        event.setCanceled(true); return;
                    }
                }
                // (2) Pass through fast phantoms.
                if (hit instanceof Phantom p && p.getPersistentData().m_128471_(NBT_FAST_PHANTOM)) {
                    event.setCanceled(true); return;
                }
            }
            // (3) Block hit: a struck block of this type is broken with drops.
            if (hr instanceof BlockHitResult bhr && rocket.m_9236_() instanceof ServerLevel sl0) {
                BlockPos blockPos = bhr.m_82425_();
                if (sl0.m_8055_(blockPos).m_60713_(net.minecraft.world.level.block.Blocks.f_50080_)) {
                    sl0.m_46953_(blockPos, true, rocket);
                }
            }
            // Detonate right away with the big explosion.
            if (rocket.m_9236_() instanceof ServerLevel sl) {
                detonateHomingRocket(sl, rocket);
            }
            event.setCanceled(true);
            return;
        }
        if (event.getProjectile() instanceof ThrownPotion potion
                && pd.m_128471_(NBT_WITHER_POTION)) {
            HitResult hr = event.getRayTraceResult();
            if (hr instanceof EntityHitResult ehr) {
                Entity hit = ehr.m_82443_();
                if (hit instanceof GoldenEnderDragon
                        || hit instanceof net.minecraft.world.entity.boss.EnderDragonPart) {
                    event.setCanceled(true); return;
                }
                if (hit instanceof ThrownPotion other
                        && other.getPersistentData().m_128471_(NBT_WITHER_POTION)) {
                    event.setCanceled(true); return;
                }
            }
            // AOE freeze around the impact point.
            if (potion.m_9236_() instanceof ServerLevel sl) {
                Vec3 pos = potion.m_20182_();
                // The freeze area is a box grown by 8 around the potion, not a sphere, so corners
                // reach further.
                AABB box = potion.m_20191_().m_82400_(WITHER_POTION_FREEZE_RADIUS);
                for (LivingEntity le : sl.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !(e instanceof GoldenEnderDragon))) {
                    // Max keeps any longer freeze the entity already has.
                    le.m_146917_(Math.max(le.m_146888_(), FREEZE_IV_TICKS));
                }
                sl.m_255391_(potion, pos.f_82479_, pos.f_82480_, pos.f_82481_, WITHER_POTION_EXPLOSION_POWER, true,
                        net.minecraft.world.level.Level.ExplosionInteraction.MOB);
            }
            // Not cancelled, so the vanilla splash still applies.
            return;
        }
        if (event.getProjectile() instanceof Arrow arrow && pd.m_128471_(NBT_ARROW)) {
            if (!(arrow.m_9236_() instanceof ServerLevel sl)) return;
            HitResult hr = event.getRayTraceResult();
            if (hr instanceof EntityHitResult ehr) {
                Entity hit = ehr.m_82443_();
                if (hit instanceof GoldenEnderDragon || hit instanceof net.minecraft.world.entity.boss.EnderDragonPart) {
                    event.setCanceled(true); return;
                }
                if (hit instanceof Arrow other && other.getPersistentData().m_128471_(NBT_ARROW)) {
                    event.setCanceled(true); return;
                }
            }
            Vec3 hitPos;
            // For entity hits the bolt lands at the entity's position rather than at the exact hit
            // point.
            if (hr instanceof EntityHitResult ehr2) hitPos = ehr2.m_82443_().m_20182_();
            else if (hr instanceof BlockHitResult bhr) hitPos = Vec3.m_82512_(bhr.m_82425_());
            else hitPos = arrow.m_20182_();

            // Only strike lightning when the impact point sees open sky.
            BlockPos impactBlock = hr instanceof BlockHitResult bhr2
                    ? bhr2.m_82425_().m_121945_(bhr2.m_82434_())
                    : BlockPos.m_274446_(hitPos);
            if (!sl.m_45527_(impactBlock)) return;

            // Stagger 3 lightning bolts over the next 0-12 ticks so they read visually
            // separated rather than firing on the same frame.
            long now = sl.m_46467_();
            for (int i = 0; i < 3; i++) {
                // Each bolt gets its own delay of 0-12 ticks, so two bolts can still land on the
                // same tick.
                int delay = sl.f_46441_.m_188503_(13);
                PENDING_LIGHTNINGS.add(new PendingLightning(sl, hitPos, now + delay));
            }
        }
    }

    /** Defer-lightning queue drained in onTick. */
    private static class PendingLightning {
        final ServerLevel level; final Vec3 pos; final long executeAt;
        PendingLightning(ServerLevel level, Vec3 pos, long executeAt) { this.level = level; this.pos = pos; this.executeAt = executeAt; }
    }
    private static final java.util.List<PendingLightning> PENDING_LIGHTNINGS = new java.util.ArrayList<>();

    /** Dragon arrows deal triple damage to airborne or elytra-wearing
     *  targets and set every target they hurt on fire. */
    @SubscribeEvent
    public static void onArrowHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7640_() instanceof Arrow arrow)) return;
        if (!arrow.getPersistentData().m_128471_(NBT_ARROW)) return;
        LivingEntity target = event.getEntity();
        // Any target off the ground counts as airborne, including a mob that is jumping or
        // falling.
        boolean airborne = !target.m_20096_();
        boolean elytra = target instanceof net.minecraft.world.entity.player.Player p
                && p.m_6844_(EquipmentSlot.CHEST).m_150930_(net.minecraft.world.item.Items.f_42741_);
        if (airborne || elytra) {
            // This ×3 is separate from the boost multiplier in onDragonAttackBoost, which reads
            // the same arrow's stacks.
            event.setAmount(event.getAmount() * 3.0f);
        }
        // Burn for 10 seconds.
        target.m_20254_(10);
    }
}
