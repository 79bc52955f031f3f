// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Phantom extends Mob implements Enemy {
    enum AttackPhase { CIRCLE, SWOOP }
    private BlockPos anchorPoint = new BlockPos(0, 0, 0); // found by type through reflection
    private AttackPhase f_33096_ = AttackPhase.CIRCLE; // attackPhase
    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); this.f_21364_ = 5; }
}
