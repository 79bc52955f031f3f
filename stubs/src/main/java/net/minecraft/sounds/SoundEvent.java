// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent(id) / createFixedRangeEvent(id, range) */
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id); }
    /**
     * The range is dropped here, unlike the game, which keeps it.
     */
    public static SoundEvent m_262856_(ResourceLocation id, float range) { return new SoundEvent(id); }

    /** getLocation() */
    public ResourceLocation m_11660_() { return location; }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
