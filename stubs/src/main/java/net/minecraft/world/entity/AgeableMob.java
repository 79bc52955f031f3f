// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int m_146764_() { return age; }
    /**
     * Only stores the value; vanilla also updates the synced baby flag when age crosses zero.
     */
    public void m_146762_(int a) { age = a; }
    public boolean m_6162_() { return age < 0; } // isBaby
}
