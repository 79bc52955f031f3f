package com.example.useful_enchant.entities;

import com.example.useful_enchant.network.InteractArmoredBoatPacket;
import com.example.useful_enchant.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.entity.PartEntity;

/**
 * Invisible hitbox part. Damage and interactions are forwarded to the parent.
 */
public class ArmoredBoatHullPart extends PartEntity<ArmoredBoat> {
    private final ArmoredBoat parent;
    private final EntityDimensions size;

    public ArmoredBoatHullPart(ArmoredBoat parent, EntityDimensions size) {
        super(parent);
        this.parent = parent;
        this.size = size;
        this.m_6210_(); // apply the given dimensions
    }
	
	@Override
    public ArmoredBoat getParent() { return this.parent; }

    @Override
    public EntityDimensions m_6972_(Pose pose) { return size; }

    // No synced data or persistence
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}

    // Not a solid collider for other entities
    @Override public boolean m_5829_() { return false; }

    @Override
    public boolean m_142391_() { return false; }

    /**
     * The part can be targeted only while it has not been removed.
     */
    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    // Treat the part and its parent as the same entity
    @Override
    public boolean m_7306_(Entity other) {
        // The part matches itself and its parent, so collision and hit checks treat the whole hull
        // as one entity.
        return this == other || this.parent == other;
    }

    // Always forward damage to the main boat
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The result is the parent's, so callers see whether the boat actually took the damage.
        return this.parent.m_6469_(source, amount);
    }

    // Interactions should behave like clicking the boat itself
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
		// On the client the click is sent to the server with the parent's id and reported as
		// handled. On the server it goes straight to the parent.
		if (player.m_9236_().f_46443_) {
                ModNetwork.CHANNEL.sendToServer(
                new InteractArmoredBoatPacket(this.parent.m_19879_(), hand));
            return InteractionResult.SUCCESS;
        }
        return this.parent.m_6096_(player, hand);
    }
	
	public Packet<ClientGamePacketListener> m_5654_() {
		throw new UnsupportedOperationException();
	}
}
