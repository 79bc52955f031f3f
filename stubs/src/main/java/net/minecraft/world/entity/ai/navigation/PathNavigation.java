// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

// No pathfinding: records the destination and speed the mob asked for.
public class PathNavigation {
    protected final Mob f_26494_; // mob
    private Vec3 target;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob) { this.f_26494_ = mob; }
    /**
     * Always true; vanilla returns false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); targetEntity = null; this.speed = speed; return true; }
    public boolean m_5624_(Entity e, double speed) { target = e.m_20182_(); targetEntity = e; this.speed = speed; return true; }
    public void m_26573_() { target = null; targetEntity = null; }
    public boolean m_26571_() { return target == null; }
    public boolean m_26572_() { return target != null; }
    public Vec3 hostTarget() { return targetEntity != null ? targetEntity.m_20182_() : target; }
    public Entity hostTargetEntity() { return targetEntity; }
    public double hostSpeed() { return speed; }
}
