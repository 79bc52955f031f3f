// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.m_20148_(); }
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) { cachedOwner = sl.m_8791_(ownerUUID); return cachedOwner; }
        return null;
    }

    /**
     * The owner can never be hit in this stub, while the game lets a projectile hit its owner once
     * it has left the owner.
     */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_() || target.m_5833_()) return false;
        Entity owner = m_19749_();
        return owner == null || target != owner && !owner.m_20363_(target) && target.m_20202_() != owner;
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }
    protected void m_5790_(EntityHitResult hit) {}
    protected void m_8060_(BlockHitResult hit) { // onHitBlock: tell the hit block
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(hit.m_82425_());
        state.m_60734_().m_5581_(m_9236_(), state, hit, this);
    }

    /**
     * The inaccuracy argument is ignored here, so the shot goes exactly along the given direction,
     * while the game adds a random spread scaled by it.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82490_(velocity);
        m_20256_(v);
        m_37283_();
        f_19859_ = m_146908_(); f_19860_ = m_146909_();
    }
    /**
     * The shooter's own motion is not added here, unlike the game, which adds the shooter's
     * movement to the projectile's velocity.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOff, float velocity, float inaccuracy) {
        float f = -(float) Math.sin(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        float g = -(float) Math.sin(Math.toRadians(xRot + zOff));
        float h = (float) Math.cos(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        m_6686_(f, g, h, velocity, inaccuracy);
    }
    protected void m_37283_() { // updateRotation from motion
        Vec3 m = m_20184_();
        double hd = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
        m_146926_((float) Math.toDegrees(Math.atan2(m.f_82480_, hd)));
        m_146922_((float) Math.toDegrees(Math.atan2(m.f_82479_, m.f_82481_)));
    }

    // one flight step: hit test along the motion (ProjectileImpactEvent can cancel), then move
    protected void hostFlightStep() {
        if (!m_9236_().f_46443_) {
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
            if (m_213877_()) return;
        }
        Vec3 m = m_20184_();
        m_6034_(m_20185_() + m.f_82479_, m_20186_() + m.f_82480_, m_20189_() + m.f_82481_);
    }

    @Override protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; } }
}
