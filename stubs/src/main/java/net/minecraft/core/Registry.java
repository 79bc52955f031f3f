// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** Implemented by net.minecraftforge.registries.ForgeRegistry (the one store). Int ids: registration order. */
public interface Registry<T> extends Iterable<T> {
    /** getKey(value), null when absent */
    ResourceLocation m_7981_(T value);
    /** get(id), null when absent */
    T m_7745_(ResourceLocation id);
    /** getId(value), -1 when absent */
    int m_7447_(T value);
    /** byId(int), null when out of range */
    T m_7942_(int id);

    /** stream() */
    default java.util.stream.Stream<T> m_123024_() {
        return java.util.stream.StreamSupport.stream(spliterator(), false);
    }
}
