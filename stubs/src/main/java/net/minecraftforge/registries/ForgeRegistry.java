// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The one registry store: id <-> object, int ids in registration order. Serves Forge (IForgeRegistry) and vanilla (Registry).
public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    // Every registry in creation order (the loader fires registration over this list).
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    /**
     * In Forge, the Forge registry and the vanilla Registry are separate objects linked by a
     * wrapper; in this stub, one object is both, sharing the same maps and int ids.
     */
    private final ResourceLocation name;
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<V, Integer> ints = new IdentityHashMap<>();
    private final List<V> byInt = new ArrayList<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.name = key.m_135782_();
    }

    // The registry for this key, created on first use (e.g. Registries.f_279569_ creative tabs, loot modifier codecs).
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> forKey(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<?> r = BY_NAME.get(key.m_135782_());
        if (r == null) {
            r = new ForgeRegistry<>((ResourceKey<Registry<V>>) key);
            BY_NAME.put(r.name, r);
            ALL.add(r);
        }
        return (ForgeRegistry<V>) r;
    }

    // "item" -> the minecraft:item registry.
    public static <V> ForgeRegistry<V> named(String registryName) {
        return forKey(ResourceKey.<V>m_135788_(new ResourceLocation(registryName)));
    }

    /**
     * Forge rejects registrations once its registries are frozen after loading; this stub accepts
     * them at any time and checks only for a duplicate id.
     */
    public synchronized <T extends V> T register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        byId.put(id, value);
        keys.put(value, id);
        ints.put(value, byInt.size());
        byInt.add(value);
        return value;
    }

    public <T extends V> T register(String id, T value) {
        // Forge puts the active mod's namespace on an id that has none; here ResourceLocation
        // gives such an id the "minecraft" namespace.
        return register(new ResourceLocation(id), value);
    }

    @Override public ResourceLocation getRegistryName() { return name; }
    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public synchronized V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public synchronized ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public synchronized boolean containsValue(V value) { return keys.containsKey(value); }
    @Override public synchronized boolean isEmpty() { return byId.isEmpty(); }
    @Override public synchronized Collection<V> getValues() { return Collections.unmodifiableList(new ArrayList<>(byInt)); }
    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet())); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    // Vanilla Registry names (SRG).
    public ResourceLocation m_7981_(V value) { return getKey(value); }
    public V m_7745_(ResourceLocation id) { return getValue(id); }
    public synchronized int m_7447_(V value) { Integer i = ints.get(value); return i == null ? -1 : i; }
    public synchronized V m_7942_(int id) { return id >= 0 && id < byInt.size() ? byInt.get(id) : null; }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
