// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Accelerates by its power each tick (motion = (motion + power) x 0.95), hit test along the motion.
public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_; // xPower yPower zPower

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0) { f_36813_ = dx / d * 0.1; f_36814_ = dy / d * 0.1; f_36815_ = dz / d * 0.1; }
    }
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_()); m_146926_(shooter.m_146909_());
    }

    protected ParticleOptions m_5967_() { return null; } // trail particle
    /**
     * This stub's tick never reads this, so the projectile is not set burning; Minecraft sets it
     * on fire each tick while this is true.
     */
    protected boolean m_5931_() { return true; } // shouldBurn
    protected float m_6884_() { return 0.95F; } // inertia

    @Override
    public void m_8119_() {
        super.m_8119_();
        hostFlightStep();
        if (m_213877_()) return;
        float inertia = m_20069_() ? 0.8F : m_6884_();
        m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(inertia));
    }
    @Override public boolean m_6087_() { return true; }
}
