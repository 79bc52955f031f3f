// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    /** value() */
    T m_203334_();
    /** is(key) */
    boolean m_203565_(ResourceKey<T> key);
    /** is(tag): the tag table in TagKey holds the member ids */
    boolean m_203656_(TagKey<T> tag);

    /** direct(value): no key, in no tag */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value); }

    /** A value with its registry key. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203565_(ResourceKey<T> k) { return key != null && key.equals(k); }
        @Override public boolean m_203656_(TagKey<T> tag) { return key != null && tag.hostContains(key.m_135782_()); }
    }
}
