/*
 * A projectile that sinks through water, or holds at the water surface when floating is set, and
 * arms after 120 updates spent in water. Once armed, the server detonates it when m_20096_,
 * f_19862_ or f_19863_ is set, or when a living entity or boat other than its owner comes into
 * contact. Separately from arming, it detonates when totalAge reaches 1200, or 2400 if floating.
 * detonate scales CustomEnchantmentEffects.MINE_DAMAGE_BONUS by enhancementLevel for the duration
 * of the explosion call. Arming, age, level and the floating flag round-trip through the entity's
 * tag data.
 */
package com.example.useful_enchant.entities;

import com.example.useful_enchant.events.CustomEnchantmentEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class DepthChargeEntity extends Projectile {
    /**
     * Counts updates spent in water, not total age, and armingProgress never resets on leaving
     * water, so separate spells in water add up.
     */
    public static final int ARMING_TICKS = 120;
    /**
     * 1200 and 2400 updates; at 20 per second these are one and two minutes.
     */
    public static final int LIFETIME_TICKS = 20 * 60;
    public static final int FLOATING_LIFETIME_TICKS = 20 * 120;
    public static final float EXPLOSION_RADIUS = 6.0f;

    private int armingProgress;
    private int totalAge;
    private boolean armed;
    private int enhancementLevel;
    private boolean floating;

    public DepthChargeEntity(EntityType<? extends DepthChargeEntity> type, Level level) {
        super(type, level);
    }

    public void setEnhancementLevel(int level) {
        // Negative levels clamp to 0; for example, level 3 later yields a 0.6 damage bonus in
        // detonate.
        this.enhancementLevel = Math.max(0, level);
    }

    public int getEnhancementLevel() {
        return this.enhancementLevel;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public boolean isFloating() {
        return this.floating;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.totalAge++;
        // The cap is re-chosen from the current flag each update, so clearing floating on a charge
        // aged 1500 detonates it on its next update.
        int lifetimeCap = this.floating ? FLOATING_LIFETIME_TICKS : LIFETIME_TICKS;
        if (this.totalAge >= lifetimeCap) {
            detonate();
            return;
        }

        boolean inWater = this.m_20069_();
        Vec3 motion = this.m_20184_();

        // While floating, vertical motion is zeroed and horizontal speed is scaled by 0.85 each
        // update, so a speed of 1.0 falls to about 0.44 after five updates.
        if (this.floating && inWater) {
            motion = new Vec3(motion.f_82479_ * 0.85, 0.0, motion.f_82481_ * 0.85);
            this.m_20256_(motion);
            this.m_6478_(MoverType.SELF, this.m_20184_());

            double surfaceY = computeWaterSurfaceY();
            if (!Double.isNaN(surfaceY)) {
                // For example, a surface at 63.9 and an m_20206_ value of 0.5 give targetY 63.65.
                double targetY = surfaceY - this.m_20206_() * 0.5;
                // The tolerance skips repositioning when the entity already sits within 1e-4 of
                // the target.
                if (Math.abs(this.m_20186_() - targetY) > 1.0E-4) {
                    this.m_6034_(this.m_20185_(), targetY, this.m_20189_());
                }
            }
        } else {
            if (inWater) {
                // Sinking adds -0.015 per update but is capped at -0.07; from rest, the fifth
                // update would give -0.075, which clamps to -0.07. Out of water, -0.05 is added
                // with no cap.
                motion = new Vec3(motion.f_82479_ * 0.85, Math.max(motion.f_82480_ - 0.015, -0.07), motion.f_82481_ * 0.85);
            } else {
                motion = motion.m_82520_(0.0, -0.05, 0.0);
            }
            this.m_20256_(motion);
            this.m_6478_(MoverType.SELF, this.m_20184_());
        }

        // inWater was sampled before this update's move, so arming follows where the charge
        // started the update.
        if (!this.armed && inWater) {
            this.armingProgress++;
            if (this.armingProgress >= ARMING_TICKS) {
                this.armed = true;
            }
        }

        if (this.armed && !this.m_9236_().f_46443_) {
            if (this.m_20096_() || this.f_19862_ || this.f_19863_) {
                detonate();
                return;
            }
            // Growing the box by 0.05 lets near-touching entities count as contact.
            AABB box = this.m_20191_().m_82400_(0.05);
            List<Entity> entities = this.m_9236_().m_6249_(this, box, this::isValidContact);
            if (!entities.isEmpty()) {
                detonate();
                return;
            }
        }

        if (inWater && this.m_9236_() instanceof ServerLevel sl) {
            spawnBubbles(sl);
        }
    }

    /**
     * Excludes the charge itself, its owner and the owner's m_20202_ entity; of the rest, only
     * LivingEntity or Boat instances trigger detonation.
     */
    private boolean isValidContact(Entity e) {
        if (e == this) return false;
        Entity owner = this.m_19749_();
        if (owner != null) {
            if (e == owner) return false;
            if (e == owner.m_20202_()) return false;
        }
        return e instanceof LivingEntity || e instanceof Boat;
    }

    private void spawnBubbles(ServerLevel sl) {
        // Sends four particles through ServerLevel, which is why this is only called with a
        // ServerLevel.
        sl.m_8767_(ParticleTypes.f_123795_, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 4, 0.2, 0.1, 0.2, 0.0);
    }

    /**
     * These three overrides return false or do nothing, so contact detonation comes only from the
     * isValidContact scan in the update.
     */
    @Override
    protected boolean m_5603_(Entity target) {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
    }

    /**
     * Scans up to nine blocks, from floor(y) to floor(y)+8, and stops at the first block without
     * water. It returns the top water block's y plus that fluid's m_76155_ value. For example,
     * with water at 60 to 62 and none at 63, it returns 62 plus the height at 62. It returns NaN
     * when the starting block holds no water. If all nine blocks are water, the result is the top
     * of the scan window.
     */
    private double computeWaterSurfaceY() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int x = Mth.m_14107_(this.m_20185_());
        int z = Mth.m_14107_(this.m_20189_());
        int startY = Mth.m_14107_(this.m_20186_());
        int maxY = startY + 8;
        FluidState lastWater = null;
        int lastWaterY = startY;
        for (int y = startY; y <= maxY; y++) {
            pos.m_122178_(x, y, z);
            FluidState fluid = this.m_9236_().m_6425_(pos);
            if (!fluid.m_205070_(FluidTags.f_13131_)) {
                break;
            }
            lastWater = fluid;
            lastWaterY = y;
        }
        if (lastWater == null) {
            return Double.NaN;
        }
        pos.m_122178_(x, lastWaterY, z);
        return (double) lastWaterY + lastWater.m_76155_(this.m_9236_(), pos);
    }

    private void detonate() {
        if (!this.m_9236_().f_46443_) {
            // The bonus is 0.2 per level, and the finally block resets it to 0 even if the
            // explosion call throws, so the value cannot leak into later explosions.
            float bonus = this.enhancementLevel * 0.20f;
            CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(bonus);
            try {
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSION_RADIUS, Level.ExplosionInteraction.NONE);
            } finally {
                CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(0f);
            }
        }
        // Removal happens on both sides, while the explosion itself is made only when f_46443_ is
        // false.
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // These keys must match those read in m_7378_; a missing key reads back as 0 or false.
        tag.m_128405_("ArmingProgress", this.armingProgress);
        tag.m_128405_("TotalAge", this.totalAge);
        tag.m_128379_("Armed", this.armed);
        tag.m_128405_("EnhancementLevel", this.enhancementLevel);
        tag.m_128379_("Floating", this.floating);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.armingProgress = tag.m_128451_("ArmingProgress");
        this.totalAge = tag.m_128451_("TotalAge");
        this.armed = tag.m_128471_("Armed");
        this.enhancementLevel = tag.m_128451_("EnhancementLevel");
        this.floating = tag.m_128471_("Floating");
    }

    @SuppressWarnings("deprecation")
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        Entity owner = this.m_19749_();
        // Sends 0 as the owner id when there is no owner; the receiver below sets an owner only if
        // the id resolves to an entity.
        return new ClientboundAddEntityPacket(this, owner == null ? 0 : owner.m_19879_());
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        Entity entity = this.m_9236_().m_6815_(packet.m_131509_());
        if (entity != null) {
            this.m_5602_(entity);
        }
    }
}
