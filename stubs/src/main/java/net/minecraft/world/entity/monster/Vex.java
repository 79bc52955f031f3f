// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private Mob owner;
    private int limitedLifeTicks;
    private boolean hasLimitedLife;
    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); }
    public void m_33994_(Mob owner) { this.owner = owner; }
    public Mob m_33980_() { return owner; }
    /**
     * Only stored here; vanilla counts it down, then hurts the vex.
     */
    public void m_33987_(int ticks) { hasLimitedLife = true; limitedLifeTicks = ticks; }
}
