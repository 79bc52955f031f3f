package com.example.useful_enchant.network;

import com.example.useful_enchant.events.RotCurseHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C->S: tells the server whether the creative player wants 凋零卷轴's
 * "acceleration" mode to take effect. {@code active = true} enlists them in
 * {@link RotCurseHandler#ACCELERATING}; {@code false} drops them out.
 *
 * <p>No payload besides a boolean — the server identifies the player from the
 * network sender context, so a packet cannot enlist someone else.
 */
public class SetRotAccelerationPacket {

    private final boolean active;

    public SetRotAccelerationPacket(boolean active) {
        this.active = active;
    }

    /**
     * One boolean on the wire, read back by decode.
     */
    public static void encode(SetRotAccelerationPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.active);
    }

    public static SetRotAccelerationPacket decode(FriendlyByteBuf buf) {
        return new SetRotAccelerationPacket(buf.readBoolean());
    }

    /**
     * Membership follows the latest packet: true adds and false removes. A sender who has left
     * creative is removed on the next packet of either value.
     */
    public static void handle(SetRotAccelerationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // Creative-only: a non-creative sender is ignored and any stale
            // entry from a prior creative session is cleared.
            if (!sp.m_7500_()) {
                // This runs for true as well as false, so this packet can never enlist a
                // non-creative player.
                RotCurseHandler.ACCELERATING.remove(sp.m_20148_());
                return;
            }

            if (msg.active) {
                RotCurseHandler.ACCELERATING.add(sp.m_20148_());
            } else {
                RotCurseHandler.ACCELERATING.remove(sp.m_20148_());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
