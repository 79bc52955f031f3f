// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    private int angerTime;
    private UUID angerTarget;
    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }
    public void m_7870_(int t) { angerTime = t; } // setRemainingPersistentAngerTime
    public int m_6784_() { return angerTime; }
    public void m_6925_(UUID u) { angerTarget = u; } // setPersistentAngerTarget
    public UUID m_6120_() { return angerTarget; }
}
