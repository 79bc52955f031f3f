// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

// Flies by its motion (gravity 0.05, drag 0.99, water inertia), hurts what it hits (speed x base damage), sticks in blocks.
public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    private double baseDamage = 2.0;
    private boolean crit, inGround;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    public double m_36789_() { return baseDamage; }
    public void m_36781_(double d) { baseDamage = d; }
    public void m_36762_(boolean b) { crit = b; }
    public boolean m_36792_() { return crit; }
    public void m_36767_(byte b) { pierceLevel = b; }
    public byte m_36796_() { return pierceLevel; }
    public boolean hostInGround() { return inGround; }
    protected float m_6882_() { return 0.6F; } // water inertia

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) return;
        hostFlightStep();
        if (m_213877_() || inGround) return;
        m_37283_();
        float inertia = m_20069_() ? m_6882_() : 0.99F;
        Vec3 m = m_20184_().m_82490_(inertia);
        if (!m_20068_()) m = m.m_82520_(0, -0.05, 0);
        m_20256_(m);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        Entity owner = m_19749_();
        int damage = (int) Math.ceil(Math.max(0, Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE)));
        // A critical hit adds a fixed 1 here, whereas Minecraft adds a random bonus from 0 up to
        // half the damage plus one.
        if (crit) damage += 1;
        if (target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) m_7761_(living);
        }
        // The arrow is discarded after every entity hit, even when the hurt call fails or a pierce
        // level is set; Minecraft arrows pierce and bounce back on a failed hit.
        m_146870_();
    }
    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        Vec3 at = hit.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }
    protected void m_7761_(LivingEntity target) {} // doPostHurtEffects

    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128347_("damage", baseDamage); tag.m_128379_("crit", crit); tag.m_128379_("inGround", inGround); tag.m_128405_("pickup", f_36705_.ordinal()); }
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage"); crit = tag.m_128471_("crit"); inGround = tag.m_128471_("inGround"); f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))]; }
}
