// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// Records where the mob wants to look.
public class LookControl {
    protected final Mob f_24937_;
    private double wantedX, wantedY, wantedZ;
    private boolean lookAtCooldown;

    public LookControl(Mob mob) { this.f_24937_ = mob; }
    /**
     * Both turn speed limits are ignored by this stub.
     */
    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_()); }
    public void m_24950_(double x, double y, double z) { wantedX = x; wantedY = y; wantedZ = z; lookAtCooldown = true; }
    public double m_24969_() { return wantedX; }
    public double m_24970_() { return wantedY; }
    public double m_24971_() { return wantedZ; }
    public boolean m_186069_() { return lookAtCooldown; }
}
