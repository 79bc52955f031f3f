/*
 * Rolls, every few minutes for cursed players in one dimension type, whether to spawn a
 * SpecialGhastEntity near them, and stops that ghast's fireballs from hitting each other or a
 * special ghast. onPlayerTick runs server side at end phase every 40 ticks and keeps the next roll
 * time as wall-clock milliseconds in the player's persistent data. The first check only schedules;
 * a later check past the stored time reschedules and then spawns with a 15% chance.
 * spawnSpecialGhast tries up to ten random positions in a ring 24 to 36 blocks from the player.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.entities.SpecialGhastEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GhastCurseHandler {
    /**
     * Holds an absolute System.currentTimeMillis time; a stored 0 means no roll is scheduled yet.
     */
    private static final String NBT_NEXT_ROLL = "UEGhastCurseNextRoll";
    private static final long MIN_INTERVAL_MS = 3 * 60 * 1000L;        // 3 分钟
    private static final long MAX_INTERVAL_MS = 6 * 60 * 1000L;        // 6 分钟
    /**
     * A roll spawns only when the random float is below this, e.g. 0.1 spawns and 0.2 does not.
     */
    private static final float TRIGGER_CHANCE = 0.15F;
    private static final int CHECK_INTERVAL_TICKS = 40;                // 每 2 秒检测一次
    private static final double SPAWN_MIN = 24D;
    private static final double SPAWN_MAX = 36D;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the server side goes on, which the ServerPlayer cast below depends on.
        if (event.player.m_9236_().f_46443_) return;

        ServerPlayer player = (ServerPlayer) event.player;
        // The player's tick counter modulo 40 spreads checks to one tick in forty.
        if (player.f_19797_ % CHECK_INTERVAL_TICKS != 0) return;
        if (!player.m_284548_().m_220362_().equals(BuiltinDimensionTypes.f_223539_)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.GHAST_CURSE)) return;
        if (!CurseHelper.has(player, ModEnchantments.GHAST_CURSE.get())) return;

        long now = System.currentTimeMillis();
        long next = player.getPersistentData().m_128454_(NBT_NEXT_ROLL);
        // With no stored time, this check only schedules the first roll and never spawns.
        if (next == 0L) {
            player.getPersistentData().m_128356_(NBT_NEXT_ROLL, now + rollInterval(player));
            return;
        }
        if (now < next) return;
        // The next time is stored before the chance roll, so a failed roll still waits a full
        // interval.
        player.getPersistentData().m_128356_(NBT_NEXT_ROLL, now + rollInterval(player));
        if (player.m_217043_().m_188501_() >= TRIGGER_CHANCE) return;
        spawnSpecialGhast(player);
    }

    private static long rollInterval(ServerPlayer player) {
        long span = MAX_INTERVAL_MS - MIN_INTERVAL_MS;
        // A random factor of 0.5 gives 180000 + 0.5 × 180000 = 270000 ms, four and a half minutes.
        return MIN_INTERVAL_MS + (long) (player.m_217043_().m_188500_() * span);
    }

    private static void spawnSpecialGhast(ServerPlayer player) {
        ServerLevel sl = player.m_284548_();
        // If all ten tries fail, nothing spawns and nothing is logged; the player waits for the
        // next interval.
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            double r = SPAWN_MIN + player.m_217043_().m_188500_() * (SPAWN_MAX - SPAWN_MIN);
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * r);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * r);
            // Height is 4 above the player plus a random offset from the bound of 8.
            int y = (int) (player.m_20186_() + 4 + player.m_217043_().m_188503_(8));
            BlockPos ground = new BlockPos(x, y, z);
            // Positions failing the block state check are skipped and another is drawn.
            if (!sl.m_8055_(ground).m_60795_()) continue;
            SpecialGhastEntity g = ModEntities.SPECIAL_GHAST.get().m_20615_(sl);
            // A null from the entity type ends the attempt without retrying.
            if (g == null) return;
            // Places the ghast at the block's horizontal center with a random yaw.
            g.m_7678_(x + 0.5D, y, z + 0.5D, sl.f_46441_.m_188501_() * 360.0F, 0.0F);
            g.m_6710_(player);
            g.m_21530_();
            // Only a spawn the level accepts is logged and ends the loop; otherwise another
            // position is tried.
            if (sl.m_7967_(g)) {
                UsefulEnchantMod.LOGGER.info("[GhastCurse] Spawned special ghast at ({}, {}, {}) for {}",
                        x, y, z, player.m_36316_().getName());
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onFireballImpact(ProjectileImpactEvent event) {
        if (event.getProjectile().m_9236_().f_46443_) return;
        if (!(event.getProjectile() instanceof LargeFireball lf)) return;
        if (!lf.getPersistentData().m_128471_("UESpecialGhastFireball")) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult ehr)) return;
        // Impacts on another tagged fireball and impacts on a SpecialGhastEntity are each
        // cancelled, and only for tagged fireballs.
        if (ehr.m_82443_() instanceof LargeFireball other
                && other.getPersistentData().m_128471_("UESpecialGhastFireball")) {
            event.setCanceled(true);
        }
        if (ehr.m_82443_() instanceof SpecialGhastEntity) {
            event.setCanceled(true);
        }
    }
}
