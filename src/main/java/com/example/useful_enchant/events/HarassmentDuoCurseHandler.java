/*
 * Spawns a hostile pair, one illusioner and one witch, behind any server player who wears the
 * harassment-duo curse, and makes those mobs take less damage. The player tick handler runs once
 * every 20 ticks and counts those checks in the player's persistent data. When the count reaches
 * INTERVAL_SECONDS, the counter resets and a spawn is attempted. The attempt is skipped if a
 * villager is nearby, if the player already has enough tagged mobs alive, or if the chosen column
 * is not loaded. Each spawned mob carries a marker and its master's UUID as two longs, which
 * countActiveDuoMembers reads back.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class HarassmentDuoCurseHandler {

    // ── Tick timer ────────────────────────────────────────────────────────────
    private static final String NBT_TICK_COUNTER = "UEHarassmentDuoCurseTickCounter";

    // ── Per-mob NBT tags ─────────────────────────────────────────────────────
    public static final String NBT_MOB_MARKER         = "UEHarassmentDuoCurseMob";
    /**
     * The master UUID is stored as its two 64-bit halves, and a mob counts as this player's only
     * when both halves match.
     */
    public static final String NBT_MOB_MASTER_MSB     = "UEHarassmentDuoMasterMsb";
    public static final String NBT_MOB_MASTER_LSB     = "UEHarassmentDuoMasterLsb";

    // ── Tuning ───────────────────────────────────────────────────────────────
    public static final double  EXISTING_DUO_SCAN_RADIUS = 128.0;
    /**
     * Compared before a spawn, and each spawn adds two mobs, so with one member alive (1 < 2) a
     * new pair still appears and brings the total to three.
     */
    public static final int     MAX_ALIVE_PER_PLAYER     = 2;
    /**
     * Counted in throttled checks, not ticks: 467 checks × 20 ticks gives 9340 ticks between
     * attempts.
     */
    public static final long    INTERVAL_SECONDS         = 467L;
    public static final int     CHECK_INTERVAL_TICKS     = 20;   // check every 1 s
    public static final double  SPAWN_DIST_MIN           = 8.0;
    public static final double  SPAWN_DIST_MAX           = 16.0;
    public static final double  VILLAGE_RADIUS           = 32.0;

    /** Damage reduction level for duo members: 5% less damage taken per level. */
    public static final int DAMAGE_REDUCTION_LEVEL = 3;
    // ─────────────────────────────────────────────────────────────────────────

    // ─────────────────────────────────────────────────────────────────────────
    // Server-side player tick — timer + mob spawn
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase only, and not on the client level.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Throttle to 1 Hz
        if ((sp.f_19797_ % CHECK_INTERVAL_TICKS) != 0) return;

        if (!EnchantConfig.isEnabled(ModEnchantments.HARASSMENT_DUO_CURSE)) return;
        // The counter is written back only if the key already exists, so players who never had the
        // curse never gain the tag, and a re-applied curse starts counting from zero.
        if (!CurseHelper.has(sp, ModEnchantments.HARASSMENT_DUO_CURSE.get())) {
            // Curse no longer present — reset timer so it starts fresh next time.
            if (sp.getPersistentData().m_128441_(NBT_TICK_COUNTER)) {
                sp.getPersistentData().m_128356_(NBT_TICK_COUNTER, 0L);
            }
            return;
        }

        // The level must be a ServerLevel, because the helpers below query and add entities
        // through it.
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;

        // ── Tick timer ───────────────────────────────────────────────────────
        long counter = sp.getPersistentData().m_128454_(NBT_TICK_COUNTER) + 1L;

        // Starting from 0, checks 1 to 466 only store the count, and the 467th check falls through
        // to the spawn attempt.
        if (counter < INTERVAL_SECONDS) {
            sp.getPersistentData().m_128356_(NBT_TICK_COUNTER, counter);
            return;
        }

        // Timer fired — reset and try spawn
        sp.getPersistentData().m_128356_(NBT_TICK_COUNTER, 0L);

        // ── Spawn conditions ─────────────────────────────────────────────────
        if (isInVillage(sl, sp))                          return;
        // Failed conditions still leave the counter at 0, so a blocked attempt waits a full
        // interval rather than retrying every second.
        if (countActiveDuoMembers(sl, sp) >= MAX_ALIVE_PER_PLAYER) return;

        BlockPos spawnPos = findSpawnBehind(sl, sp);
        if (spawnPos == null)                             return;

        spawnDuo(sl, sp, spawnPos);
        // Counter already reset above — next spawn after INTERVAL_SECONDS
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────────────────

    /** Count all living mobs currently tagged as members of this player's duo. */
    private static int countActiveDuoMembers(ServerLevel sl, ServerPlayer master) {
        UUID masterUUID = master.m_20148_();
        // The box is the player's bounding box grown 128 blocks on every axis, so members farther
        // away are not counted and do not block a new spawn.
        AABB box = master.m_20191_().m_82400_(EXISTING_DUO_SCAN_RADIUS);
        return sl.m_6443_(LivingEntity.class, box, e -> {
            // Dead mobs are excluded, and so are mobs without the marker, whose missing master
            // longs would read as zero.
            if (!e.m_6084_()) return false;
            if (!e.getPersistentData().m_128471_(NBT_MOB_MARKER)) return false;
            long msb = e.getPersistentData().m_128454_(NBT_MOB_MASTER_MSB);
            long lsb = e.getPersistentData().m_128454_(NBT_MOB_MASTER_LSB);
            return masterUUID.getMostSignificantBits()  == msb
                && masterUUID.getLeastSignificantBits() == lsb;
        }).size();
    }

    /** Suppress spawns within VILLAGE_RADIUS of any villager. */
    private static boolean isInVillage(ServerLevel sl, ServerPlayer sp) {
        // The search area is a cube around the player, not a sphere, and a single villager
        // anywhere in it suppresses the spawn.
        AABB box = sp.m_20191_().m_82400_(VILLAGE_RADIUS);
        return !sl.m_45976_(Villager.class, box).isEmpty();
    }

    /**
     * Pick a spawn position 8–16 blocks behind the player (relative to player yaw).
     * Validates the column is loaded. Returns null if unsuitable.
     */
    private static BlockPos findSpawnBehind(ServerLevel sl, ServerPlayer sp) {
        // Yaw in degrees becomes radians, and (-sin, cos) is the facing direction. At yaw 0, fx =
        // 0 and fz = 1, so the spot is dist blocks toward -Z.
        float yawRad = sp.m_146908_() * ((float) Math.PI / 180f);
        // Forward vector in XZ plane from yaw
        double fx = -Mth.m_14031_(yawRad);
        double fz =  Mth.m_14089_(yawRad);
        // The random value in [0, 1) gives dist = 8 + r × 8, a distance from 8 up to just under 16
        // blocks.
        double dist = SPAWN_DIST_MIN + sl.f_46441_.m_188500_() * (SPAWN_DIST_MAX - SPAWN_DIST_MIN);
        // "Behind" = opposite of forward
        double bx = sp.m_20185_() - fx * dist;
        double bz = sp.m_20189_() - fz * dist;

        // Math.floor rounds negative coordinates down, unlike a plain int cast: -3.2 becomes -4,
        // not -3.
        int x = (int) Math.floor(bx);
        int z = (int) Math.floor(bz);
        // An unloaded column returns null, and onPlayerTick then gives up until the next interval.
        if (!sl.m_46805_(new BlockPos(x, 0, z))) return null;

        // Y is the top motion-blocking surface ignoring leaves, so the pair lands on the ground or
        // on treetop blocks beneath the foliage.
        int y = sl.m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    private static void spawnDuo(ServerLevel sl, ServerPlayer target, BlockPos pos) {
        UUID masterUUID = target.m_20148_();
        long msb = masterUUID.getMostSignificantBits();
        long lsb = masterUUID.getLeastSignificantBits();

        // Illusioner
        Illusioner illusioner = EntityType.f_20459_.m_20615_(sl);
        // Each mob is created and null-checked separately, so one of the pair can appear without
        // the other.
        if (illusioner != null) {
            illusioner.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                              target.m_146908_() + 180f, 0f);
            illusioner.m_21530_();
            illusioner.m_6710_(target);
            // These tags are what countActiveDuoMembers and onMobHurt recognise. They are written
            // before the mob is added to the level.
            illusioner.getPersistentData().m_128379_(NBT_MOB_MARKER,     true);
            illusioner.getPersistentData().m_128356_(NBT_MOB_MASTER_MSB,    msb);
            illusioner.getPersistentData().m_128356_(NBT_MOB_MASTER_LSB,    lsb);
            sl.m_7967_(illusioner);
        }

        // Witch — offset +1.5 on X so they don't overlap
        Witch witch = EntityType.f_20495_.m_20615_(sl);
        if (witch != null) {
            // The witch is one block further along +X than the illusioner: block centre + 0.5
            // versus + 1.5.
            witch.m_7678_(pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                         target.m_146908_() + 180f, 0f);
            witch.m_21530_();
            witch.m_6710_(target);
            witch.getPersistentData().m_128379_(NBT_MOB_MARKER,     true);
            witch.getPersistentData().m_128356_(NBT_MOB_MASTER_MSB,    msb);
            witch.getPersistentData().m_128356_(NBT_MOB_MASTER_LSB,    lsb);
            sl.m_7967_(witch);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Damage reduction — applied to damage taken by tagged duo members.
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onMobHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Any mob with the marker qualifies, whichever player it was spawned for.
        if (!event.getEntity().getPersistentData().m_128471_(NBT_MOB_MARKER)) return;

        // 1 − 3 × 0.05 = 0.85, so a 10-damage hit becomes 8.5. The 0.2 floor would only apply from
        // level 16 upward.
        float multiplier = Math.max(0.2f, 1.0f - DAMAGE_REDUCTION_LEVEL * 0.05f);
        event.setAmount(event.getAmount() * multiplier);
    }
}
