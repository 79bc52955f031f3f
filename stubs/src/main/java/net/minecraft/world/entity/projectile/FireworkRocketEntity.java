// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

// Flies by its motion; on a hit or when life passes lifetime it bursts (is removed).
public class FireworkRocketEntity extends Projectile {
    private int life;
    private int f_37023_; // lifetime (set by reflection)
    private ItemStack stack = ItemStack.f_41583_;
    private boolean shotAtAngle;
    private LivingEntity attachedToEntity;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20451_, level);
        m_6034_(x, y, z);
        this.stack = stack.m_41777_();
        m_20334_(0, 0.05, 0);
        // This ignores the stack's flight duration; Minecraft uses 10 times one plus that duration
        // before adding the same random part.
        f_37023_ = 10 + m_217043_().m_188503_(6) + m_217043_().m_188503_(7);
    }
    public FireworkRocketEntity(Level level, Entity owner, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack); m_5602_(owner); }
    public FireworkRocketEntity(Level level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) { this(level, x, y, z, stack); this.shotAtAngle = shotAtAngle; }
    public FireworkRocketEntity(Level level, ItemStack stack, Entity owner, double x, double y, double z, boolean shotAtAngle) { this(level, stack, x, y, z, shotAtAngle); m_5602_(owner); }
    public FireworkRocketEntity(Level level, ItemStack stack, LivingEntity attached) { this(level, attached, attached.m_20185_(), attached.m_20186_(), attached.m_20189_(), stack); attachedToEntity = attached; }

    public boolean m_37088_() { return shotAtAngle; }
    public ItemStack hostStack() { return stack; }
    public int hostLife() { return life; }
    public int hostLifetime() { return f_37023_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!shotAtAngle && attachedToEntity == null) m_20256_(m_20184_().m_82542_(1.15, 1.0, 1.15).m_82520_(0, 0.04, 0));
        hostFlightStep();
        if (m_213877_()) return;
        m_37283_();
        life++;
        // Bursting here only removes the rocket; Minecraft also deals explosion damage when the
        // stack has explosions.
        if (!m_9236_().f_46443_ && life > f_37023_) m_146870_();
    }
    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
