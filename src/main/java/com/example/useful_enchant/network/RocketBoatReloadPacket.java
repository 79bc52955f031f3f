/*
 * Handles a reload request that carries no data, on the server's main thread through enqueueWork.
 * It acts only when the sender rides a RocketBoat and is that boat's controlling passenger; then
 * it calls onReloadKey.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.RocketBoat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → Server: reload request from the driver of a RocketBoat. */
public class RocketBoatReloadPacket {

    /**
     * Nothing is written, and decode just builds a new instance, so the packet's arrival is the
     * whole request.
     */
    public static void encode(RocketBoatReloadPacket msg, FriendlyByteBuf buf) {}

    public static RocketBoatReloadPacket decode(FriendlyByteBuf buf) {
        return new RocketBoatReloadPacket();
    }

    public static void handle(RocketBoatReloadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            if (sp.m_20202_() instanceof RocketBoat boat) {
                // Any other passenger is ignored, so only the driver can trigger a reload.
                if (boat.m_146895_() == sp) {
                    boat.onReloadKey(sp);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
