// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.phys.Vec3;

public class DragonChargePlayerPhase extends AbstractDragonPhaseInstance {
    private Vec3 targetLocation;
    public DragonChargePlayerPhase(EnderDragon dragon) { super(dragon, EnderDragonPhase.f_31385_); }
    public void m_31207_(Vec3 target) { targetLocation = target; }
    public Vec3 m_5535_() { return targetLocation; }
}
