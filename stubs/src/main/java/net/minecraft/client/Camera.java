// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

// Position only; the mod moves it by reflection (setPosition, SRG m_90584_).
public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() { return position; } // getPosition
    protected void m_90584_(double x, double y, double z) { this.position = new Vec3(x, y, z); } // setPosition
}
