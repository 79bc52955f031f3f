// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.common.capabilities;

// One object per capability type (see CapabilityManager.get); providers compare with ==.
public final class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isRegistered() { return registered; }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
