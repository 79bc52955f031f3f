// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.network.syncher;

/** The value type of a synched data slot (no wire format: client and server share the JVM). */
public interface EntityDataSerializer<T> {
}
