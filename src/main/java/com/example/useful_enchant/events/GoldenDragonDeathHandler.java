/*
 * Schedules the golden dragon's death sequence against the level's game time and carries it out
 * from the server tick. onGoldenDragonDeath adds eight explosion entries and one reward entry to
 * static lists, spawns the TNT at once and reads the boost from the dragon's persistent data. At
 * end phase, onTick runs each entry whose time has come and drops entries whose level is gone.
 * onXpOrbSpawn cancels orbs near a golden dragon that passes its filter, except while spawnRewards
 * sets spawningRewardXp. The lists are static state shared by every level and are emptied when the
 * server stops.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.GoldenEnderDragon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 金龙死后仪式：
 * - 维度时间重置为 0；
 * - 金龙死亡坐标爆炸 8 次（间隔 6 tick，威力 10）；
 * - 20 只点燃 TNT 向外抛（散开），fuse 200 tick；
 * - 88 tick 后在水平 40 格半径、0~60 格高度随机掉落 280 个随机物品、2 个额外奖励物品、
 *   72000 经验（拆成 60 份）；
 * - 随机物品总数 × max(1, boost*2)。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GoldenDragonDeathHandler {

    /**
     * This is the base count; spawnRewards multiplies it by max(1, boost × 2).
     */
    private static final int TOTAL_DROPS = 280;
    private static final double DROP_RADIUS_XZ = 40D;
    private static final double DROP_HEIGHT_MAX = 60D;
    /**
     * Each orb's box is grown by this many blocks before looking for dragons.
     */
    private static final double XP_DETECT_RANGE = 96D;
    private static final int TOTAL_XP = 72000;
    /**
     * 72000 / 60 gives 1200 per orb with no remainder.
     */
    private static final int XP_SPLIT_COUNT = 60;
    private static final int CEREMONY_EXPLOSION_INTERVAL_TICKS = 6;
    private static final int CEREMONY_EXPLOSION_COUNT = 8;
    private static final float CEREMONY_EXPLOSION_POWER = 10F;
    private static final int CEREMONY_TNT_COUNT = 20;
    /**
     * The last explosion is due at now + 42, so rewards come after every explosion.
     */
    private static final int CEREMONY_REWARD_DELAY_TICKS = 88;

    /**
     * Each reward drop picks one entry at random with equal weight.
     */
    private static final Item[] DROP_POOL = {
            Items.f_42415_, Items.f_42418_, Items.f_42110_, Items.f_41912_
    };

    /**
     * Entries keep the level key and an absolute game time, and are looked up again on each tick.
     */
    private record CeremonyExplosion(ResourceKey<Level> dim, Vec3 pos, long executeAt) {}
    private record CeremonyReward(ResourceKey<Level> dim, Vec3 deathPos, long executeAt,
                                  int boost) {}
    /**
     * Static lists shared by every level, filled on death and drained by onTick.
     */
    private static final List<CeremonyExplosion> PENDING_EXPLOSIONS = new ArrayList<>();
    private static final List<CeremonyReward> PENDING_REWARDS = new ArrayList<>();
    /**
     * Lets reward orbs pass onXpOrbSpawn while spawnRewards is running.
     */
    private static boolean spawningRewardXp = false;

    @SubscribeEvent
    public static void onGoldenDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof GoldenEnderDragon dragon)) return;
        if (!(dragon.m_9236_() instanceof ServerLevel sl)) return;
        Vec3 deathPos = dragon.m_20182_();
        // now is read before the level call that follows.
        long now = sl.m_46467_();
        sl.m_8615_(0L);

        // Explosion i is due at now + 6i: 0, 6 … 42; the first one runs on the next server tick
        // end.
        for (int i = 0; i < CEREMONY_EXPLOSION_COUNT; i++) {
            PENDING_EXPLOSIONS.add(new CeremonyExplosion(sl.m_46472_(), deathPos,
                    now + i * CEREMONY_EXPLOSION_INTERVAL_TICKS));
        }
        spawnDeathTnts(sl, deathPos);

        // A boost of 0 still gives a multiplier of 1 in spawnRewards.
        int boost = dragon.getPersistentData().m_128451_("UEGoldenDragonBoost");
        PENDING_REWARDS.add(new CeremonyReward(sl.m_46472_(), deathPos,
                now + CEREMONY_REWARD_DELAY_TICKS, boost));
    }

    /** 金龙死亡过程中，阻止其附近的经验球生成（仪式奖励经验除外）。 */
    @SubscribeEvent
    public static void onXpOrbSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ExperienceOrb orb)) return;
        if (event.getLevel().f_46443_) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        // Reward orbs skip the dragon lookup entirely.
        if (spawningRewardXp) return;
        var box = orb.m_20191_().m_82400_(XP_DETECT_RANGE);
        var nearby = sl.m_6443_(GoldenEnderDragon.class, box, d -> d.f_20919_ > 0);
        if (nearby.isEmpty()) return;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        if (!PENDING_EXPLOSIONS.isEmpty()) {
            // An explicit iterator allows removal during the loop; entries whose level is no
            // longer found are dropped.
            Iterator<CeremonyExplosion> it = PENDING_EXPLOSIONS.iterator();
            while (it.hasNext()) {
                CeremonyExplosion ce = it.next();
                ServerLevel sl = server.m_129880_(ce.dim);
                if (sl == null) { it.remove(); continue; }
                // Each entry waits on the time of its own level.
                if (sl.m_46467_() < ce.executeAt) continue;
                it.remove();
                sl.m_255391_(null, ce.pos.f_82479_, ce.pos.f_82480_, ce.pos.f_82481_,
                        CEREMONY_EXPLOSION_POWER, true, Level.ExplosionInteraction.MOB);
            }
        }

        if (!PENDING_REWARDS.isEmpty()) {
            Iterator<CeremonyReward> it = PENDING_REWARDS.iterator();
            while (it.hasNext()) {
                CeremonyReward cr = it.next();
                ServerLevel sl = server.m_129880_(cr.dim);
                if (sl == null) { it.remove(); continue; }
                if (sl.m_46467_() < cr.executeAt) continue;
                it.remove();
                spawnRewards(sl, cr.deathPos, cr.boost);
            }
        }
    }

    private static void spawnDeathTnts(ServerLevel sl, Vec3 deathPos) {
        for (int i = 0; i < CEREMONY_TNT_COUNT; i++) {
            // Each TNT lands within 30 blocks horizontally and 4 to 16 blocks above the death
            // point.
            double angle = sl.f_46441_.m_188500_() * Math.PI * 2D;
            double r = sl.f_46441_.m_188500_() * 30D;
            double dx = Math.cos(angle) * r;
            double dz = Math.sin(angle) * r;
            double dy = 4D + sl.f_46441_.m_188500_() * 12D;
            PrimedTnt tnt = new PrimedTnt(EntityType.f_20515_, sl);
            tnt.m_7678_(deathPos.f_82479_ + dx, deathPos.f_82480_ + dy, deathPos.f_82481_ + dz, 0F, 0F);
            // Horizontal speed is within ±0.2 on each axis, vertical between -0.3 and -0.6.
            tnt.m_20334_(
                    (sl.f_46441_.m_188500_() - 0.5D) * 0.4D,
                    -0.3D - sl.f_46441_.m_188500_() * 0.3D,
                    (sl.f_46441_.m_188500_() - 0.5D) * 0.4D);
            tnt.m_32085_(200);
            tnt.getPersistentData().m_128379_("UEGoldenDragonTnt", true);
            sl.m_7967_(tnt);
        }
    }

    /** Pending work belongs to the world that stopped; never run it in another one. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PENDING_EXPLOSIONS.clear();
        PENDING_REWARDS.clear();
    }

    private static void spawnRewards(ServerLevel sl, Vec3 deathPos, int boost) {
        // Boost 3 gives multiplier 6, so 280 × 6 = 1680 drops.
        int multiplier = Math.max(1, boost * 2);
        int totalDrops = TOTAL_DROPS * multiplier;
        for (int i = 0; i < totalDrops; i++) {
            Vec3 pos = randomDropPos(sl, deathPos);
            Item item = DROP_POOL[sl.f_46441_.m_188503_(DROP_POOL.length)];
            spawnRewardItem(sl, pos, new ItemStack(item));
        }
        // Two extra stacks of one fixed item, placed the same way.
        for (int i = 0; i < 2; i++) {
            Vec3 pos = randomDropPos(sl, deathPos);
            spawnRewardItem(sl, pos, new ItemStack(Items.f_42686_));
        }
        int xpPer = TOTAL_XP / XP_SPLIT_COUNT;
        // The remainder adds one point to each of the first remainder orbs; with 72000 / 60 it is
        // 0.
        int remainder = TOTAL_XP - xpPer * XP_SPLIT_COUNT;
        spawningRewardXp = true;
        // finally clears the flag even if an orb spawn throws, so other orbs are not let through
        // by mistake.
        try {
            for (int i = 0; i < XP_SPLIT_COUNT; i++) {
                Vec3 pos = randomDropPos(sl, deathPos);
                int value = xpPer + (i < remainder ? 1 : 0);
                if (value > 0) ExperienceOrb.m_147082_(sl, pos, value);
            }
        } finally {
            spawningRewardXp = false;
        }
    }

    private static void spawnRewardItem(ServerLevel sl, Vec3 pos, ItemStack stack) {
        ItemEntity entity = new ItemEntity(
                sl, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        entity.m_20334_(
                (sl.f_46441_.m_188500_() - 0.5D) * 0.3D,
                sl.f_46441_.m_188500_() * 0.2D,
                (sl.f_46441_.m_188500_() - 0.5D) * 0.3D);
        entity.m_32010_(20);
        entity.m_20331_(true);
        sl.m_7967_(entity);
    }

    private static Vec3 randomDropPos(ServerLevel sl, Vec3 deathPos) {
        double angle = sl.f_46441_.m_188500_() * Math.PI * 2D;
        // The radius is uniform in 0 to 40, so drops cluster toward the center; height is 0 to 60
        // above the death point.
        double r = sl.f_46441_.m_188500_() * DROP_RADIUS_XZ;
        double dx = Math.cos(angle) * r;
        double dz = Math.sin(angle) * r;
        double dy = sl.f_46441_.m_188500_() * DROP_HEIGHT_MAX;
        return deathPos.m_82520_(dx, dy, dz);
    }
}
