/*
 * Collects process-wide debug counters for one measurement window at a time. start(long) zeroes
 * every counter, records the starting game time and wall-clock nanos, then sets ENABLED. The inc
 * methods add only while ENABLED is true, so each call between windows costs a single flag read.
 * stop(long) closes the window and returns a Snapshot. snapshot() can also be taken mid-run, in
 * which case the end game time is reported as -1 and wall time runs up to the moment of the call.
 */
package com.example.useful_enchant.debug;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class FleetPerfCounters {
    private FleetPerfCounters() {
    }
    /**
     * Gates every increment; start sets it last, after the resets and timestamps are written.
     */
    private static final AtomicBoolean ENABLED = new AtomicBoolean(false);
    private static final AtomicLong TARGET_SCAN = new AtomicLong();
    private static final AtomicLong TARGET_SCAN_THROTTLED = new AtomicLong();
    private static final AtomicLong LOS_RAYCAST = new AtomicLong();
    private static final AtomicLong LOS_CACHE_HIT = new AtomicLong();
    private static final AtomicLong PREVENT_SHORE_CALL = new AtomicLong();
    private static final AtomicLong PREVENT_SHORE_SKIP = new AtomicLong();
    private static final AtomicLong SERVER_TICKS = new AtomicLong();
    /**
     * Window bounds; start sets stopGameTime and stopWallNanos to 0, and only stop fills them in.
     */
    private static volatile long startGameTime = 0L;
    private static volatile long startWallNanos = 0L;
    private static volatile long stopGameTime = 0L;
    private static volatile long stopWallNanos = 0L;

    public static boolean isEnabled() {
        return ENABLED.get();
    }

    public static synchronized void start(long currentGameTime) {
        TARGET_SCAN.set(0L);
        TARGET_SCAN_THROTTLED.set(0L);
        LOS_RAYCAST.set(0L);
        LOS_CACHE_HIT.set(0L);
        PREVENT_SHORE_CALL.set(0L);
        PREVENT_SHORE_SKIP.set(0L);
        SERVER_TICKS.set(0L);
        startGameTime = currentGameTime;
        startWallNanos = System.nanoTime();
        stopGameTime = 0L;
        stopWallNanos = 0L;
        ENABLED.set(true);
    }

    /**
     * Only the call that flips ENABLED from true to false records stop times. Stopping an already
     * stopped window keeps the earlier stop values and returns a snapshot built from them.
     */
    public static synchronized Snapshot stop(long currentGameTime) {
        if (ENABLED.compareAndSet(true, false)) {
            stopGameTime = currentGameTime;
            stopWallNanos = System.nanoTime();
        }
        return snapshot();
    }

    public static void incTargetScan() {
        if (ENABLED.get()) TARGET_SCAN.incrementAndGet();
    }

    public static void incTargetScanThrottled() {
        if (ENABLED.get()) TARGET_SCAN_THROTTLED.incrementAndGet();
    }

    public static void incLosRaycast() {
        if (ENABLED.get()) LOS_RAYCAST.incrementAndGet();
    }

    public static void incLosCacheHit() {
        if (ENABLED.get()) LOS_CACHE_HIT.incrementAndGet();
    }

    public static void incPreventShoreCall() {
        if (ENABLED.get()) PREVENT_SHORE_CALL.incrementAndGet();
    }

    public static void incPreventShoreSkip() {
        if (ENABLED.get()) PREVENT_SHORE_SKIP.incrementAndGet();
    }

    public static void incServerTick() {
        if (ENABLED.get()) SERVER_TICKS.incrementAndGet();
    }

    public static Snapshot snapshot() {
        // While running, the end game time is -1, which gameTicks turns into 0. If no window was
        // ever started, both wall values are 0 and wallNanos comes out 0.
        long endGame = ENABLED.get() ? -1L : stopGameTime;
        long endWall = ENABLED.get() ? System.nanoTime() : stopWallNanos;
        return new Snapshot(
                ENABLED.get(),
                startGameTime,
                endGame,
                endWall - startWallNanos,
                SERVER_TICKS.get(),
                TARGET_SCAN.get(),
                TARGET_SCAN_THROTTLED.get(),
                LOS_RAYCAST.get(),
                LOS_CACHE_HIT.get(),
                PREVENT_SHORE_CALL.get(),
                PREVENT_SHORE_SKIP.get()
        );
    }

    public record Snapshot(
            boolean running,
            long startGameTime,
            long endGameTime,
            long wallNanos,
            long serverTicks,
            long targetScan,
            long targetScanThrottled,
            long losRaycast,
            long losCacheHit,
            long preventShoreCall,
            long preventShoreSkip
    ) {
        public double wallSeconds() {
            return wallNanos / 1_000_000_000.0;
        }

        /**
         * Example: start at 1000 and stop at 1600 gives 600. A non-positive end, including the -1
         * of a running snapshot, gives 0.
         */
        public long gameTicks() {
            if (endGameTime <= 0L) return 0L;
            return Math.max(0L, endGameTime - startGameTime);
        }

        /**
         * Percentage of line-of-sight checks answered by the cache: 30 raycasts and 70 hits give
         * 70.0. With no checks it returns 0.0 instead of dividing by zero, and the two rates below
         * follow the same pattern.
         */
        public double losCacheHitRate() {
            long total = losRaycast + losCacheHit;
            if (total == 0L) return 0.0;
            return 100.0 * losCacheHit / total;
        }

        public double preventShoreSkipRate() {
            long total = preventShoreCall + preventShoreSkip;
            if (total == 0L) return 0.0;
            return 100.0 * preventShoreSkip / total;
        }

        public double scanThrottleRate() {
            long total = targetScan + targetScanThrottled;
            if (total == 0L) return 0.0;
            return 100.0 * targetScanThrottled / total;
        }
    }
}
