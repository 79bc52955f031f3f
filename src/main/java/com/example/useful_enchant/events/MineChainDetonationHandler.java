package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.blocks.MineBlock;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chain detonation: when an explosion goes off, Mine blocks within a radius
 * larger than the explosion itself also detonate — but with a
 * staggered delay so they can visually pop in sequence.
 *
 * <p>Mechanics:
 * <ul>
 *   <li>On {@link ExplosionEvent.Detonate}: find the explosion's radius from
 *       the destroyed blocks ({@code ExplosionEvent.Detonate.getAffectedBlocks()}
 *       gives the destroyed blocks — we compute an approximate radius from
 *       those, or fall back to a default of 6.</li>
 *   <li>Scan blocks within {@code radius * 2} of the explosion center for
 *       {@link MineBlock}s.</li>
 *   <li>Schedule each into a per-level deque with an execution tick =
 *       currentTick + 1 + (index * {@link #CHAIN_DELAY_TICKS}).</li>
 *   <li>On {@link TickEvent.LevelTickEvent END}: drain from each level's
 *       deque any entries whose execTick ≤ currentTick and call
 *       {@link MineBlock#detonate(ServerLevel, BlockPos)} on them.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class MineChainDetonationHandler {

    /**
     * execTick is compared against m_46467_() of the same level.
     */
    private record Pending(BlockPos pos, long execTick) {}

    /** Radius multiplier: chained Mines within (explosionRadius * this) get triggered. */
    private static final double SCAN_RADIUS_MULT = 2.0;
    /** Tick delay between successive chained detonations. */
    private static final int CHAIN_DELAY_TICKS = 3;

    /**
     * Both maps are keyed per level. SCHEDULED mirrors the queued positions so overlapping
     * explosions don't queue a mine twice.
     */
    private static final Map<ServerLevel, Deque<Pending>> QUEUES =
            new ConcurrentHashMap<>();
    private static final Map<ServerLevel, Set<BlockPos>> SCHEDULED =
            new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        Vec3 center = event.getExplosion().getPosition();
        // Approximate explosion radius from the affected blocks' max distance.
        double approxRadius = 6.0;
        // The default of 6 is a floor, so a smaller blast still scans at least 12 blocks.
        if (!event.getAffectedBlocks().isEmpty()) {
            double maxDistSq = 0;
            for (BlockPos p : event.getAffectedBlocks()) {
                // d is squared; the root is taken once, after the loop.
                double d = p.m_252807_().m_82557_(center);
                if (d > maxDistSq) maxDistSq = d;
            }
            approxRadius = Math.max(approxRadius, Math.sqrt(maxDistSq));
        }
        double scanR = approxRadius * SCAN_RADIUS_MULT;
        // For example, radius 6 gives scanR 12: a cube 25 blocks per side (15,625 positions),
        // filtered to the sphere below.
        int scanRi = (int) Math.ceil(scanR);
        double scanRsq = scanR * scanR;

        Set<BlockPos> scheduled = SCHEDULED.computeIfAbsent(sl,
                k -> ConcurrentHashMap.newKeySet());
        Deque<Pending> queue = QUEUES.computeIfAbsent(sl, k -> new ArrayDeque<>());

        BlockPos centerPos = BlockPos.m_274446_(center);
        long now = sl.m_46467_();
        int enqueued = 0;
        for (int dy = -scanRi; dy <= scanRi; dy++)
            for (int dx = -scanRi; dx <= scanRi; dx++)
                for (int dz = -scanRi; dz <= scanRi; dz++) {
                    BlockPos p = centerPos.m_7918_(dx, dy, dz);
                    if (p.m_252807_().m_82557_(center) > scanRsq) continue;
                    // A position already queued by an earlier explosion keeps its first time.
                    if (scheduled.contains(p)) continue;
                    BlockState st = sl.m_8055_(p);
                    if (!(st.m_60734_() instanceof MineBlock)) continue;
                    // Times run now+1, now+4, now+7, and so on, counted per explosion, not across
                    // explosions.
                    long execTick = now + 1 + enqueued * (long) CHAIN_DELAY_TICKS;
                    // The queue and the set store the same m_7949_ form, which is what the tick
                    // handler removes.
                    queue.add(new Pending(p.m_7949_(), execTick));
                    scheduled.add(p.m_7949_());
                    enqueued++;
                }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        Deque<Pending> queue = QUEUES.get(sl);
        if (queue == null || queue.isEmpty()) return;
        Set<BlockPos> scheduled = SCHEDULED.get(sl);
        long now = sl.m_46467_();
        // Only the head is tested. Entries from a later explosion sit behind earlier ones and
        // drain once those ahead of them are due.
        while (!queue.isEmpty() && queue.peek().execTick() <= now) {
            Pending head = queue.poll();
            // Unmarked before detonating, so the position can be scheduled again.
            if (scheduled != null) scheduled.remove(head.pos());
            // The block is re-read, so a mine broken or replaced since scheduling is skipped.
            BlockState st = sl.m_8055_(head.pos());
            if (!st.m_60795_() && st.m_60734_() instanceof MineBlock) {
                // Catching per entry keeps one failure from stopping the rest of the drain.
                try {
                    MineBlock.detonate(sl, head.pos());
                } catch (Exception e) {
                    UsefulEnchantMod.LOGGER.warn(
                            "Mine chain-detonation at {} failed", head.pos(), e);
                }
            }
        }
    }
}
