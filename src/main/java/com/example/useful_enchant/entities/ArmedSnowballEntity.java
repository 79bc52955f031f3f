/*
 * Fires as a snowball whose impact sets off an explosion, on the server only. The shooter
 * constructor sets the owner, places the projectile just below the shooter's eye height and stores
 * a persistent marker flag. On impact the explosion centre is chosen by hit type: the exact hit
 * location for a block, the hit entity's position at mid-height for an entity, or the projectile's
 * own position otherwise. The projectile is then discarded.
 */
package com.example.useful_enchant.entities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A custom snowball-like projectile fired by {@link ArmedSnowGolem}.
 *
 * Differs from a normal {@link Snowball} by creating an explosion on impact
 * that neither starts fires nor breaks blocks.
 */
public class ArmedSnowballEntity extends Snowball {

    public static final String NBT_MARKER = "UEArmedSnowball";

    public ArmedSnowballEntity(EntityType<? extends ArmedSnowballEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The spawn origin, eye height minus 0.1, matches the origin ArmedSnowGolem.aimVectorTo
     * measures from, so an aim vector from that method points from where the shot starts.
     */
    public ArmedSnowballEntity(Level level, LivingEntity shooter) {
        super(ModEntities.ARMED_SNOWBALL.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(),
                shooter.m_20188_() - 0.1D,
                shooter.m_20189_());

        // Persist the marker so other entities can cheaply detect us.
        this.getPersistentData().m_128379_(NBT_MARKER, true);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Vanilla snowball impact handling runs first, before the explosion and removal below.
        super.m_6532_(hit);

        // The client returns here, so only the server creates the explosion and discards the
        // entity.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Fallback centre, kept when the hit is neither a block nor an entity result.
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        if (hit instanceof BlockHitResult bhr) {
            x = bhr.m_82450_().f_82479_;
            y = bhr.m_82450_().f_82480_;
            z = bhr.m_82450_().f_82481_;
        } else if (hit instanceof EntityHitResult ehr) {
            // Centres on the struck entity at the 0.5 height sample rather than its feet, so the
            // blast sits in the middle of the target.
            x = ehr.m_82443_().m_20185_();
            y = ehr.m_82443_().m_20227_(0.5D);
            z = ehr.m_82443_().m_20189_();
        }

        // Non-fire, non-block-breaking explosion of power 5.0 at the impact point.
        this.m_9236_().m_255391_(this, x, y, z, 5.0f, false, Level.ExplosionInteraction.NONE);

        // Reached only on the server, so each projectile explodes at most once per impact.
        this.m_146870_();
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the standard add-entity spawn packet from this entity.
        return (Packet<ClientGamePacketListener>)new ClientboundAddEntityPacket(this);
    }
}
