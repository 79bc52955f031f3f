// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    public final float hostPitch;

    public SimpleSoundInstance(ResourceLocation location, float pitch) { this.location = location; this.hostPitch = pitch; }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) { return new SimpleSoundInstance(sound.m_203334_().m_11660_(), pitch); } // forUI

    @Override public ResourceLocation m_7904_() { return location; }
}
