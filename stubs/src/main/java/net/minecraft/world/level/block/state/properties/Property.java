// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property with its possible values (the first one is the default of any()). */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

    /** getName() / getValueClass() / getPossibleValues() */
    public String m_61708_() { return name; }
    public Class<T> m_61709_() { return clazz; }
    public abstract List<T> m_6908_();

    @Override public String toString() { return name; }
}
