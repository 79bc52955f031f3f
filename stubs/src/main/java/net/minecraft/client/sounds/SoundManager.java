// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

// play posts PlaySoundEvent; what is left to play is recorded in hostPlayed (nothing is heard).
public class SoundManager {
    public final List<SoundInstance> hostPlayed = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent e = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.getSound() != null) hostPlayed.add(e.getSound());
    }
}
