// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    protected final Mob mob;
    public RandomLookAroundGoal(Mob mob) { this.mob = mob; }
    /**
     * Never starts; vanilla can.
     */
    @Override public boolean m_8036_() { return false; }
}
