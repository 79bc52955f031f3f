// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Spawn packet: the entity and its extra data int (the host's client level shows server entities directly). */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    /**
     * Keeps the entity itself, unlike vanilla's copied fields.
     */
    private final Entity entity;
    private final int data;

    public ClientboundAddEntityPacket(Entity entity) { this(entity, 0); }
    public ClientboundAddEntityPacket(Entity entity, int data) { this.entity = entity; this.data = data; }

    /** getData() */
    public int m_131509_() { return data; }
    public Entity hostEntity() { return entity; }
}
