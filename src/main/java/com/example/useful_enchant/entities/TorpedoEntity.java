package com.example.useful_enchant.entities;

import com.example.useful_enchant.events.CustomEnchantmentEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Torpedo.
 *
 * Physics profile:
 *  - While IN water: vertical motion is zeroed and horizontal speed is held at {@link #SPEED}
 *    = 1.085 blocks/tick. With no horizontal motion it sinks slowly at 0.05 blocks/tick.
 *  - While OUT of water: motion.y decreases by 0.05/tick and horizontal speed is damped by
 *    8% per tick, so a torpedo launched into the air falls.
 *
 * Lifetime: detonates after {@link #LIFETIME_TICKS} ticks (12 seconds).
 *
 * Combat: direct hits deal DIRECT_DAMAGE scaled by (1 + 0.2×level). On detonation the
 * enhancement is set as MINE_DAMAGE_BONUS and EXPLOSION_BONUS_DAMAGE as TORPEDO_FLAT_BONUS
 * while the explosion runs.
 */
public class TorpedoEntity extends Projectile {
    /** Hard lifetime cap — 12 seconds */
    public static final int LIFETIME_TICKS = 12 * 20;
    /** Torpedo speed in blocks/tick. */
    public static final float SPEED = 1.085f;
    /** Base direct-hit damage. Enhancement multiplies by (1+0.2*level). */
    public static final float DIRECT_DAMAGE = 45.0f;
    /** Flat bonus applied to the explosion. */
    public static final float EXPLOSION_BONUS_DAMAGE = 20.0f;
    /** Explosion radius. */
    public static final float EXPLOSION_RADIUS = 6.0f;

    /**
     * Not saved to NBT, so a reloaded torpedo starts a fresh 240-tick lifetime.
     */
    private int torpedoAge = 0;
    /** Enhanced enchant bind level; 0 = baseline enchant. */
    private int enhancementLevel = 0;

    public TorpedoEntity(EntityType<? extends TorpedoEntity> type, Level level) {
        super(type, level);
    }

    public void setEnhancementLevel(int level) {
        // Negative levels are clamped to 0, so damage never drops below the base.
        this.enhancementLevel = Math.max(0, level);
    }

    public int getEnhancementLevel() {
        return enhancementLevel;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Spawn a torpedo from a shooter's head, pointed along the shooter's horizontal facing.
     * The initial vertical component is zeroed.
     */
    public TorpedoEntity(Level level, LivingEntity shooter) {
        this(ModEntities.TORPEDO.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());

        // Launch horizontally; fall back to +Z when looking straight up or down.
        Vec3 look = shooter.m_20154_();
        Vec3 horiz = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // A horizontal length below 0.01 (squared 1e-4) means the shooter looks almost straight up
        // or down.
        if (horiz.m_82556_() < 1.0E-4) horiz = new Vec3(0.0, 0.0, 1.0);
        Vec3 dir = horiz.m_82541_();
        Vec3 motion = dir.m_82490_(SPEED);
        this.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);

        // Yaw from atan2(x, z) in degrees: motion along +Z gives 0°, along +X gives 90°.
        float yaw = (float)(Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
        this.m_146922_(yaw);
        this.m_146926_(0.0f);
        this.f_19859_ = yaw;
        this.f_19860_ = 0.0f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        torpedoAge++;
        // The age check runs before the hit test, so the torpedo detonates on tick 240 even in
        // mid-flight.
        if (torpedoAge >= LIFETIME_TICKS) {
            detonate();
            return;
        }

        // Vanilla projectile hit check: regular mobs/players via the base entity-hit test.
        HitResult hr = net.minecraft.world.entity.projectile.ProjectileUtil.m_278158_(this,
                this::m_5603_);
        // On a hit the torpedo is not moved this tick.
        if (hr.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hr);
            return;
        }

        // Manual physics:
        //  - In water: keep horizontal speed at SPEED with no vertical motion; sink slowly if not moving.
        //  - Above water: add -0.05 gravity and 8% horizontal drag.
        boolean inWater = this.m_20069_();
        Vec3 motion = this.m_20184_();
        if (inWater) {
            Vec3 horizontal = new Vec3(motion.f_82479_, 0.0, motion.f_82481_);
            // In water the horizontal speed is rescaled to SPEED every tick, so water never slows
            // the torpedo.
            if (horizontal.m_82556_() > 1.0E-4) {
                Vec3 hdir = horizontal.m_82541_();
                Vec3 h = hdir.m_82490_(SPEED);
                motion = new Vec3(h.f_82479_, 0.0, h.f_82481_);
            } else {
                motion = new Vec3(0.0, -0.05, 0.0);
            }
        } else {
            // Example: leaving water at 1.085 blocks/tick, horizontal speed after 10 ticks is
            // 1.085 × 0.92^10 ≈ 0.47.
            motion = new Vec3(
                    motion.f_82479_ * 0.92,      // 8% horizontal slowdown per tick once airborne
                    motion.f_82480_ - 0.05,      // gravity
                    motion.f_82481_ * 0.92);
        }
        this.m_20256_(motion);
        // Position is advanced by hand from the motion just set.
        Vec3 m = this.m_20184_();
        this.m_6034_(this.m_20185_() + m.f_82479_,
                this.m_20186_() + m.f_82480_,
                this.m_20189_() + m.f_82481_);
        this.m_37283_();

        // Tail bubble trail for underwater feel
        if (this.m_9236_() instanceof ServerLevel sl) {
            spawnTailBubbles(sl);
        }
    }

    private void spawnTailBubbles(ServerLevel sl) {
        Vec3 v = this.m_20184_();
        if (v.m_82556_() < 1.0E-4) return;
        Vec3 dir = v.m_82541_();
        // Bubbles spawn 0.6 blocks behind along the motion direction, so a sinking torpedo trails
        // them upward.
        double behindX = this.m_20185_() - dir.f_82479_ * 0.6;
        double behindY = this.m_20186_() - dir.f_82480_ * 0.6;
        double behindZ = this.m_20189_() - dir.f_82481_ * 0.6;
        sl.m_8767_(ParticleTypes.f_123795_,
                behindX, behindY, behindZ,
                4,
                0.05, 0.05, 0.05,
                0.0);
    }

    /**
     * Step-sampled hit test against the PartEntity hitboxes of active ArmoredBoats.
     * Each part's box is inflated in Y and in the boat's local Z before testing.
     * Returns the struck part nearest to the torpedo's start position.
     */
    // Deprecated: no longer called from m_8119_.
    @Deprecated
    private EntityHitResult findArmoredBoatHullPartHit() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return null;
        List<ArmoredBoat> boats = new java.util.ArrayList<>(ArmoredBoatRegistry.active(sl));
        if (boats.isEmpty()) return null;

        final double FORE_AFT_INFLATE = 0.4;
        final double VERT_INFLATE     = 0.4;
        Vec3 startVec = this.m_20182_();
        Vec3 motion   = this.m_20184_();

        EntityHitResult best = null;
        double bestDistSq = Double.MAX_VALUE;

        for (ArmoredBoat boat : boats) {
            if (boat.m_213877_()) continue;
            PartEntity<?>[] parts = boat.getParts();
            if (parts == null) continue;

            float yawRad = boat.m_146908_() * 0.017453292F;
            double cos = Math.cos(yawRad);
            double sin = Math.sin(yawRad);

            for (PartEntity<?> part : parts) {
                if (!this.m_5603_(part)) continue;
                AABB partBox = part.m_20191_();
                Vec3 partCenter = partBox.m_82399_();
                double halfX = (partBox.f_82291_ - partBox.f_82288_) * 0.5;
                double halfY = (partBox.f_82292_ - partBox.f_82289_) * 0.5;
                double halfZ = (partBox.f_82293_ - partBox.f_82290_) * 0.5;
                // Local X is not inflated; Y and local Z are.
                double halfXLocal = halfX;
                double halfYInflated = halfY + VERT_INFLATE;
                double halfZLocal = halfZ + FORE_AFT_INFLATE;

                // Sample the path at t = 0, 0.5 and 1 of this tick's motion so fast projectiles don't tunnel.
                for (int i = 0; i <= 2; i++) {
                    double t = i * 0.5;
                    double px = startVec.f_82479_ + motion.f_82479_ * t;
                    double py = startVec.f_82480_ + motion.f_82480_ * t;
                    double pz = startVec.f_82481_ + motion.f_82481_ * t;

                    // Rotate (px-centerX, pz-centerZ) into the boat's local frame for an axis-aligned test.
                    double dx = px - partCenter.f_82479_;
                    double dy = py - partCenter.f_82480_;
                    double dz = pz - partCenter.f_82481_;
                    double localX = -dx * cos - dz * sin;   // inverse rotation around Y
                    double localZ = -dx * sin + dz * cos;

                    if (Math.abs(localX) <= halfXLocal &&
                        Math.abs(dy)    <= halfYInflated &&
                        Math.abs(localZ) <= halfZLocal) {
                        double distSq = startVec.m_82557_(partCenter);
                        if (distSq < bestDistSq) {
                            bestDistSq = distSq;
                            best = new EntityHitResult(part, new Vec3(px, py, pz));
                        }
                        break; // this part is hit; move to next part
                    }
                }
            }
        }
        return best;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        if (!super.m_5603_(target)) return false;
        // Never hit the shooter or the vehicle it rides.
        Entity owner = this.m_19749_();
        if (owner != null) {
            if (target == owner) return false;
            if (target == owner.m_20202_()) return false;
        }
        return true;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        // Example: level 3 gives 45 × 1.6 = 72.
        float damage = DIRECT_DAMAGE * (1.0f + enhancementLevel * 0.2f);
        // The owner is passed only when it is a LivingEntity; otherwise null.
        target.m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity le ? le : null), damage);
        detonate();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        detonate();
    }

    /** Damage carrying the checked damage-type tag detonates the torpedo; other damage takes the default path. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) return false;
        if (this.m_213877_()) return false;
        // A tagged source always detonates and reports the damage as taken.
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268415_)) {
            detonate();
            return true;
        }
        return super.m_6469_(source, amount);
    }

    private void detonate() {
        // Already removed: nothing to do.
        if (this.m_213877_()) return;
        // Done before the explosion so that a nested detonate or damage call during the blast
        // stops at the removed checks.
        this.m_146870_();
        if (!this.m_9236_().f_46443_) {
            // Bonuses are set only while the explosion runs.
            float bonus = enhancementLevel * 0.2f;
            // Restored afterwards: this may go off inside another explosion that set its own.
            float outerBonus = CustomEnchantmentEffects.MINE_DAMAGE_BONUS.get();
            float outerFlat = CustomEnchantmentEffects.TORPEDO_FLAT_BONUS.get();
            CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(bonus);
            CustomEnchantmentEffects.TORPEDO_FLAT_BONUS.set(EXPLOSION_BONUS_DAMAGE);
            // finally restores the outer values even if the explosion throws.
            try {
                this.m_9236_().m_254849_(this,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        EXPLOSION_RADIUS, Level.ExplosionInteraction.TNT);
            } finally {
                CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(outerBonus);
                CustomEnchantmentEffects.TORPEDO_FLAT_BONUS.set(outerFlat);
            }
        }
        this.m_146870_();
    }

    /**
     * Applies direct-hit damage to {@code target} with the same formula as a normal hit,
     * {@code DIRECT_DAMAGE * (1 + 0.2 * enhancementLevel)}, then detonates.
     */
    public void forceHitEntity(Entity target) {
        if (this.m_213877_()) return;
        // Damage is applied only when the flag is false, but detonate runs either way.
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            float damage = DIRECT_DAMAGE * (1.0f + enhancementLevel * 0.2f);
            target.m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity le ? le : null), damage);
        }
        detonate();
    }

    // ── NBT ─────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the enhancement level is saved. Age is not.
        tag.m_128405_("EnhancementLevel", this.enhancementLevel);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.enhancementLevel = tag.m_128451_("EnhancementLevel");
    }

    // ── Networking ──────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        Entity owner = this.m_19749_();
        // Uses 0 as the owner id when there is no owner.
        return new ClientboundAddEntityPacket(this, owner == null ? 0 : owner.m_19879_());
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        Entity owner = this.m_9236_().m_6815_(packet.m_131509_());
        // When the id matches no entity, no owner is set, and the shooter and vehicle exclusion in
        // the hit test is skipped.
        if (owner != null) this.m_5602_(owner);
    }
}
