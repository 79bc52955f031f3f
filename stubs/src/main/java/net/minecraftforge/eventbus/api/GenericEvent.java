// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

// Events such as AttachCapabilitiesEvent<Entity>: listeners declared with a type argument only get events of that type.
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) { this.type = type; }

    public Type getGenericType() { return type; }
}
