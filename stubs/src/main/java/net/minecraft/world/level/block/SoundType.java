// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Block sound sets the mod names: volume, pitch and the place sound. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56745_ = new SoundType("f_56745_");
    public static final SoundType f_56746_ = new SoundType("f_56746_");
    public static final SoundType f_271215_ = new SoundType("decorated_pot");

    private final SoundEvent placeSound;

    /**
     * Keeps only the place sound; vanilla also has break, step, hit and fall sounds.
     */
    private SoundType(String name) { this.placeSound = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".place")); }

    /** getVolume() / getPitch() / getPlaceSound() */
    public float m_56773_() { return 1.0F; }
    public float m_56774_() { return 1.0F; }
    public SoundEvent m_56777_() { return placeSound; }
}
