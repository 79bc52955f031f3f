// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    protected final double walkSpeed, sprintSpeed;
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoid, float maxDist, double walk, double sprint) {
        this.mob = mob; this.avoidClass = avoid; this.maxDist = maxDist; this.walkSpeed = walk; this.sprintSpeed = sprint;
    }
    /**
     * Never starts, unlike vanilla near an avoided entity.
     */
    @Override public boolean m_8036_() { return false; }
}
