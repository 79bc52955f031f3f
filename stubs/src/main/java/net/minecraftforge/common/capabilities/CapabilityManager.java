// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> caps = new HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return INSTANCE.byName(token.getType());
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Capability<T> byName(String name) {
        return (Capability<T>) caps.computeIfAbsent(name, Capability::new);
    }
}
