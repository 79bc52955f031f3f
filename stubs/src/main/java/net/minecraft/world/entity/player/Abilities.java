// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable / flying / mayfly / instabuild / mayBuild */
    public boolean f_35934_;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
    public boolean f_35938_ = true;
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    /** getFlyingSpeed / setFlyingSpeed / getWalkingSpeed / setWalkingSpeed */
    public float m_35942_() { return flyingSpeed; }
    public void m_35943_(float v) { flyingSpeed = v; }
    public float m_35947_() { return walkingSpeed; }
    public void m_35948_(float v) { walkingSpeed = v; }
}
