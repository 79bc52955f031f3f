// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

/** Scheduled ticks of a level: (pos, block, due game time), run in the order they were scheduled. */
public class LevelTicks<T> {
    public record Scheduled<T>(BlockPos pos, T type, long due) {}

    private final List<Scheduled<T>> list = new ArrayList<>();

    public synchronized void hostSchedule(BlockPos pos, T type, long due) {
        for (Scheduled<T> s : list) if (s.pos().equals(pos) && s.type() == type) return; // one per pos and type, as the game keeps it
        list.add(new Scheduled<>(pos, type, due));
    }
    /** hasScheduledTick(pos, type) */
    public synchronized boolean m_183582_(BlockPos pos, T type) {
        for (Scheduled<T> s : list) if (s.pos().equals(pos) && s.type() == type) return true;
        return false;
    }
    /** Takes out the ticks due at this game time. */
    public synchronized List<Scheduled<T>> hostTakeDue(long gameTime) {
        List<Scheduled<T>> due = new ArrayList<>();
        list.removeIf(s -> { if (s.due() <= gameTime) { due.add(s); return true; } return false; });
        return due;
    }
}
