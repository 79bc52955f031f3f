// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    /** getType() / getValue() */
    public StatType<T> m_12859_() { return type; }
    public T m_12867_() { return value; }

    @Override public String toString() { return type + ":" + value; }
}
