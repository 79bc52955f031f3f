// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** A plain subset of DFU codecs: reads a value from JSON (gson). */
@FunctionalInterface
public interface Codec<A> {
    A decode(JsonElement json);

    /** fieldOf(name): this codec applied to one field of a JSON object */
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
