// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class SnowGolem extends AbstractGolem implements RangedAttackMob {
    private boolean pumpkin = true;
    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_29934_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 4.0).m_22268_(Attributes.f_22279_, 0.2); }
    public boolean m_29930_() { return pumpkin; }
    public void m_29936_(boolean b) { pumpkin = b; }
    @Override public boolean m_6126_() { return true; }
    /**
     * The ranged attack does nothing in this stub, unlike Minecraft, where the snow golem throws a
     * snowball at the target.
     */
    @Override public void m_6504_(LivingEntity target, float pullProgress) {}
}
