/*
 * Runs a per-player timer for the robber rat curse on the server. About once a second, each cursed
 * player's stored next-roll time is compared with wall-clock time. Once it has passed, a new 13–33
 * minute deadline is stored and a 50% roll decides whether spawnRobberRat places a rat on the
 * surface 22–32 blocks away. The deadline lives in the player's persistent data, so it survives
 * logout and keeps counting real time while the player is offline.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.entities.RatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 強盗ネズミの呪い：
 * 13〜33 分ごとに抽選し、当選するとプレイヤーから 22〜32 ブロック離れた地表にネズミを出現させる。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class RobberRatHandler {

    /**
     * Holds the next roll time in wall-clock milliseconds; a missing key reads as 0, which
     * onPlayerTick treats as not yet scheduled.
     */
    private static final String NBT_NEXT_ROLL = "UERobberRatNextRoll";
    private static final long MIN_INTERVAL_MS = 13 * 60 * 1000L;
    private static final long MAX_INTERVAL_MS = 33 * 60 * 1000L;
    /** 当選率（0.0〜1.0）: 0.5 = 50% */
    private static final float TRIGGER_CHANCE = 0.5f;
    private static final int   SPAWN_MIN_DIST = 22;
    private static final int   SPAWN_MAX_DIST = 32;
    private static final int   CHECK_INTERVAL_TICKS = 20;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side copies are skipped, so the cast to ServerPlayer below only ever sees server
        // players.
        if (event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        // Uses the player's own tick counter, so each player is checked roughly once every 20
        // ticks rather than every tick.
        if (player.f_19797_ % CHECK_INTERVAL_TICKS != 0) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.ROBBER_RAT_CURSE)) return;
        if (!CurseHelper.has(player, ModEnchantments.ROBBER_RAT_CURSE.get())) return;

        long now = System.currentTimeMillis();
        long next = player.getPersistentData().m_128454_(NBT_NEXT_ROLL);
        // The first check only seeds the deadline, so a newly cursed player waits at least 13
        // minutes.
        if (next == 0L) {
            // 初回：すぐには来させない（次回ロール時刻をセットしてスキップ）
            player.getPersistentData().m_128356_(NBT_NEXT_ROLL, now + rollInterval(player));
            return;
        }
        if (now < next) return;
        // 次回ロール時刻を更新
        player.getPersistentData().m_128356_(NBT_NEXT_ROLL, now + rollInterval(player));
        // TRIGGER_CHANCE 確率でのみ実体化
        if (player.m_217043_().m_188501_() >= TRIGGER_CHANCE) return;
        spawnRobberRat(player);
    }

    private static long rollInterval(ServerPlayer player) {
        // Picks a uniform delay in [13, 33) minutes: span is 1,200,000 ms, so a draw of 0.25 gives
        // 780,000 + 300,000 = 1,080,000 ms, which is 18 minutes.
        long span = MAX_INTERVAL_MS - MIN_INTERVAL_MS;
        return MIN_INTERVAL_MS + (long) (player.m_217043_().m_188500_() * span);
    }

    /**
     * プレイヤー周囲の地表にネズミを出現させる。位置決定は最大 8 回まで再試行。
     */
    private static void spawnRobberRat(ServerPlayer player) {
        ServerLevel sl = player.m_284548_();
        // Each attempt draws a fresh direction and radius. A null entity ends the search at once,
        // while a refused add moves on to another position, giving up silently after eight tries.
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
            // Radius is uniform in [22, 32); for example, angle 0 and r 22 put the rat 22 blocks
            // along +x from the player, with the result rounded to whole blocks.
            double r = SPAWN_MIN_DIST + player.m_217043_().m_188500_() * (SPAWN_MAX_DIST - SPAWN_MIN_DIST);
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * r);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * r);
            // Y comes from the heightmap of that column, so the rat lands on the top surface
            // whatever the player's own height.
            int y = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            RatEntity rat = ModEntities.RAT.get().m_20615_(sl);
            if (rat == null) return;
            // Adding 0.5 centres the rat in its block column, and it gets a random yaw.
            rat.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    sl.f_46441_.m_188501_() * 360f, 0f);
            rat.setRobber(player);
            rat.m_21530_();
            if (sl.m_7967_(rat)) {
                UsefulEnchantMod.LOGGER.info("[RobberRat] spawned at {} for {}",
                        pos, player.m_36316_().getName());
                return;
            }
        }
    }
}
