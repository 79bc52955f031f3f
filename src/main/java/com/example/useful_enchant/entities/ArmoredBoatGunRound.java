/*
 * Boat-gun projectile that syncs its real velocity to clients and leaves a particle trail there.
 * The server counts its age and removes it after LIFETIME_TICKS. A collision filter keeps rounds
 * fired by an ArmoredBoat off their own hull, parts and riders, other rounds and hostile-faction
 * targets. An entity hit deals DAMAGE, scaled for reinforcement boats. Any impact first digs a
 * spherical crater, skipping fluids, then sets off a small non-breaking explosion while
 * ACTIVE_EXPLOSION holds this round, and finally discards the round.
 */
package com.example.useful_enchant.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.joml.Vector3f;

/**
 * Artillery round fired by the Armored Boat gun. Digs a small crater and explodes on impact.
 */
public class ArmoredBoatGunRound extends AbstractHurtingProjectile {
    /**
     * Example: a reinforced boat's round does 18 × 1.15 = 20.7 to a grounded target, and 20.7 ×
     * 1.5 = 31.05 to an airborne one.
     */
    public static final float DAMAGE = 18.0F;
    /**
     * Compared against the server-side age field, which starts at 0 for each new instance.
     */
    public static final int LIFETIME_TICKS = 40; // 2s
	public static final String NBT_MARKER = "UEArmoredBoatGunRound";
	
    // Real motion synced to the client for smooth visuals
    private static final EntityDataAccessor<Vector3f> TRUE_MOTION =
            SynchedEntityData.m_135353_(ArmoredBoatGunRound.class, EntityDataSerializers.f_268676_);
  
    // Marks that the round's own explosion is currently running (server-side)
    public static final ThreadLocal<ArmoredBoatGunRound> ACTIVE_EXPLOSION = ThreadLocal.withInitial(() -> null);
    
    /**
     * Incremented once per server tick in the tick method and never touched on the client.
     */
    private int age = 0;

    /**
     * The marker is also set in this type-based constructor, so rounds created without a shooter
     * carry it too.
     */
    public ArmoredBoatGunRound(EntityType<? extends ArmoredBoatGunRound> type, Level level) {
        super(type, level);
        this.getPersistentData().m_128379_(NBT_MARKER, true);
    }

    /**
     * Starts at the shooter's base y, not eye height. The initial motion arguments are the
     * direction components scaled by speed, so a non-unit direction also scales the shot.
     */
    public ArmoredBoatGunRound(Level level, net.minecraft.world.entity.LivingEntity shooter, Vec3 direction, double speed) {
        super(ModEntities.ARMORED_BOAT_GUN_ROUND.get(), shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed, level);
        this.m_5602_(shooter);
        this.getPersistentData().m_128379_(NBT_MARKER, true);
    }

    // ----- Synched data so the client can interpolate using the real speed -----
    @Override
    protected void m_8097_() {
        // TRUE_MOTION must be defined here with a zero default before the motion setter below
        // writes to it.
        super.m_8097_();
        this.f_19804_.m_135372_(TRUE_MOTION, new org.joml.Vector3f());
    }

    @Override
    public void m_20256_(Vec3 motion) {
        // The null check skips mirroring while the data holder does not exist yet. Only the server
        // writes, and clients read the value in the tick method.
        super.m_20256_(motion);
        // Mirror on server so client receives it via SynchedEntityData
        if (this.f_19804_ != null && !this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(TRUE_MOTION,
                    new org.joml.Vector3f((float) motion.f_82479_, (float) motion.f_82480_, (float) motion.f_82481_));
        }
    }

    @Override
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123762_;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public boolean m_6060_() {
        return false;
    }

    public boolean m_20069_() {
        return false;
    }

    @Override
    public void m_8119_() {
        // The pre-tick position is kept so the client trail can interpolate from it to the
        // post-tick position.
        double prevX = this.m_20185_();
        double prevY = this.m_20186_();
        double prevZ = this.m_20189_();

        if (this.m_9236_().f_46443_) {
            // Clients replace their motion with the server's synced value before ticking. A
            // squared length at or below 1e-6 (speed ≤ 0.001) is ignored, so the zero default
            // never stops a round that is still moving.
            var tm = this.f_19804_.m_135370_(TRUE_MOTION);
            if (tm.lengthSquared() > 1.0e-6f) {
                super.m_20256_(new Vec3(tm.x(), tm.y(), tm.z()));
            }
        }
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            // Samples sit at t = 1/12 … 12/12, so the last lands on the end point and none on the
            // start. For example, a 6-block move puts a particle every 0.5 block.
            int samples = 12;
            double endX = this.m_20185_();
            double endY = this.m_20186_();
            double endZ = this.m_20189_();

            for (int i = 0; i < samples; i++) {
                float t = (i + 1) / (float) samples;
                double x = Mth.m_14139_(t, prevX, endX);
                double y = Mth.m_14139_(t, prevY, endY);
                double z = Mth.m_14139_(t, prevZ, endZ);
                this.m_9236_().m_7106_(ParticleTypes.f_123810_, x, y, z, 0.0D, 0.0D, 0.0D);
            }
            // One extra particle marks the round's current head position.
            this.m_9236_().m_7106_(ParticleTypes.f_123797_, endX, endY, endZ, 0.0D, 0.0D, 0.0D);
        } else {
            // Age counts only on the server, and discarding there removes the round for clients
            // too.
            ++this.age;
            if (this.age >= LIFETIME_TICKS) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected boolean m_5603_(Entity other) {
        // The base check runs first, and rounds never collide with each other whatever their
        // owner.
        if (!super.m_5603_(other)) return false;
        if (other instanceof ArmoredBoatGunRound) return false;
		// The friendly-fire filters below apply only when the owner is an ArmoredBoat. Other
		// owners fall through to true.
		if (m_19749_() instanceof ArmoredBoat boat) {
            // Never hit self / own hull parts
            if (other == boat) return false;
            // Rejects anything sharing a vehicle with the owning boat, such as its own riders.
            if (boat.m_20363_(other)) return false; // shares a vehicle with the boat
			
            // Resolves the other entity to the boat it belongs to: the boat itself, the boat it
            // rides, or the parent of a PartEntity hitbox. It stays null for anything else.
            ArmoredBoat otherBoat = null;

            if (other instanceof ArmoredBoat) {
                otherBoat = (ArmoredBoat) other;
            } else if (other.m_20202_() instanceof ArmoredBoat) {
                otherBoat = (ArmoredBoat) other.m_20202_(); // rider/seat passengers may report root as vehicle
            } else if (other instanceof PartEntity) {
                PartEntity<?> part = (PartEntity<?>) other;
                if (part.getParent() instanceof ArmoredBoat) {
                    otherBoat = (ArmoredBoat) part.getParent(); // hitbox parts
                }
            }

            // Never hit anything belonging to the same boat
            if (otherBoat == boat) return false;

            // Hostile <-> Hostile: ignore each other
            if (otherBoat != null && ArmoredBoat.isHostileVsHostile(boat, otherBoat)) return false;

            // Hostile vs hostile sect mobs: ignore them
            if (ArmoredBoat.isHostileArmoredBoat(boat) && ArmoredBoat.isHostileFactionEntity(other)) return false;
        }
        return true;
    }


    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Base entity-hit handling runs first. Damage is applied only on the server.
        super.m_5790_(hit);
        if (this.m_9236_().f_46443_) return;

        Entity target = hit.m_82443_();

        // Source
        DamageSource src = (this.m_19749_() instanceof LivingEntity le)
                ? this.m_269291_().m_269299_(this, le)
                : this.m_269291_().m_269299_(this, null);

        // Base + reinforcement multiplier on the SHOT by this round (if from a boat)
        float dmg = DAMAGE;
        // The 1.15 multiplier and the airborne bonus below both require the owner to be a boat
        // reporting isReinforcement.
        boolean reinforced = (this.m_19749_() instanceof ArmoredBoat b) && b.isReinforcement();
        if (reinforced) dmg *= 1.15f;

        // Extra +50% vs airborne targets or players wearing an elytra (also only when reinforced)
        if (reinforced && target instanceof LivingEntity lt) {
            // Airborne is judged by the target's ground state at the moment of the hit.
            boolean airborneShot = !lt.m_20096_(); // not currently on ground at hit
            boolean elytraing = false;
            if (lt instanceof Player p) {
                // Players also qualify by wearing the checked item in the chest slot, even while
                // standing on the ground.
                elytraing = p.m_6844_(EquipmentSlot.CHEST)
                                .m_150930_(Items.f_42741_);
            }
            if (airborneShot || elytraing) {
                // Stacks on the reinforcement factor: 18 × 1.15 × 1.5 = 31.05.
                dmg *= 1.5f;
            }
        }

        if (target instanceof LivingEntity lt) {
            // The f_19802_ counter is set to 0 just before the hurt call, so rapid consecutive
            // rounds each get their own damage attempt.
            lt.f_19802_ = 0;
            lt.m_6469_(src, dmg);
		} else if (target instanceof ArmoredBoat boat) {
			boat.m_6469_(src, dmg);
		} else if (target instanceof ArmoredBoatHullPart hp) {
			hp.m_6469_(src, dmg);
        }
    }

    /**
     * With radius 2 the sphere test keeps 33 offsets (1 + 6 + 12 + 8 + 6 by squared distance 0–4),
     * so at most 33 blocks are removed.
     */
    public static final int CRATER_RADIUS = 2;
	
	@Override
	protected void m_6532_(HitResult hit) {
		if (!this.m_9236_().f_46443_) {
			// --- Dig sphere crater (skip fluids; avoid punching the sea to seabed) ---
			int cx, cy, cz;
			// A block hit centres on the struck block. Other hits centre on the floored round
			// position.
			if (hit instanceof BlockHitResult bhr) {
				BlockPos hp = bhr.m_82425_();
				cx = hp.m_123341_(); cy = hp.m_123342_(); cz = hp.m_123343_();
			} else {
				cx = Mth.m_14107_(this.m_20185_());
				cy = Mth.m_14107_(this.m_20186_());
				cz = Mth.m_14107_(this.m_20189_());
			}

			final int r = CRATER_RADIUS;
			BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
			for (int dx = -r; dx <= r; dx++)
			for (int dy = -r; dy <= r; dy++)
			for (int dz = -r; dz <= r; dz++) {
				// Example: offset (2,1,0) has squared distance 5 > 4 and is skipped, while (2,0,0)
				// at exactly 4 is kept.
				if (dx*dx + dy*dy + dz*dz > r*r) continue;
				mp.m_122178_(cx + dx, cy + dy, cz + dz);
				BlockState st = this.m_9236_().m_8055_(mp);
				// Air, unbreakable blocks (negative destroy speed) and any block holding fluid are
				// left as they are.
				if (st.m_60795_()) continue;
				if (st.m_60800_(this.m_9236_(), mp) < 0) continue; // unbreakable
				if (!st.m_60819_().m_76178_()) continue;           // do NOT delete water/lava
				// The false argument removes the block without drops. An immutable copy is passed
				// because mp is reused on the next iteration.
				this.m_9236_().m_46961_(mp.m_7949_(), false);
			}

			// --- Mini explosion for damage/sound, flagged as this round's explosion while it runs ---
			ACTIVE_EXPLOSION.set(this);
			// The finally clears the ThreadLocal even if the explosion throws, so later explosions
			// on this thread are not mistaken for this round's.
			try {
				// Power 3 with ExplosionInteraction.NONE, so this blast deals damage without
				// breaking blocks. The crater comes only from the loop above.
				this.m_9236_().m_254849_((Entity)this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
					3.0F, Level.ExplosionInteraction.NONE);
			} finally {
				ACTIVE_EXPLOSION.remove();
			}
		}

		// Base impact handling runs after crater and explosion. Then the server discards the
		// round, so one impact ends it.
		super.m_6532_(hit);
		if (!this.m_9236_().f_46443_) this.m_146870_();
	}
}
