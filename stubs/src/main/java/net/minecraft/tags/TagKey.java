// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A tag is a set of ids. The host keeps the members here (one interned TagKey per registry + id);
 * the vanilla tags the mod names are filled in ItemTags, FluidTags, DamageTypeTags, BiomeTags.
 * is(tag) checks on items, fluids, damage sources, biomes ask hostContains(id).
 */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> INTERNED = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    /**
     * Members are fixed in code here; in the game they come from data packs when tags load.
     */
    private final Set<ResourceLocation> members = Collections.synchronizedSet(new HashSet<>());

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create(registry, location) */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) INTERNED.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }

    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation location() { return location; }

    public boolean hostContains(ResourceLocation id) { return id != null && members.contains(id); }
    public Set<ResourceLocation> hostMembers() { return members; }

    /** Adds member ids ("name" means minecraft:name). */
    public TagKey<T> hostAdd(String... ids) {
        for (String id : ids) members.add(new ResourceLocation(id));
        return this;
    }

    static <T> TagKey<T> vanilla(String registry, String tag, String... ids) {
        ResourceKey<Registry<T>> reg = ResourceKey.m_135788_(new ResourceLocation(registry));
        return TagKey.<T>m_203882_(reg, new ResourceLocation(tag)).hostAdd(ids);
    }

    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
