package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: move the sender to another seat of the owned
 * {@link ArmoredBoat} they are riding.
 * Server performs the warp via {@link ArmoredBoat#seatPlayerAt} after
 * checking the seat index range.
 */
public class SeatWarpPacket {

    private final int targetSeat;

    public SeatWarpPacket(int targetSeat) {
        this.targetSeat = targetSeat;
    }

    public static void encode(SeatWarpPacket msg, FriendlyByteBuf buf) {
        // Varint, matched by the read in decode.
        buf.m_130130_(msg.targetSeat);
    }

    public static SeatWarpPacket decode(FriendlyByteBuf buf) {
        return new SeatWarpPacket(buf.m_130242_());
    }

    public static void handle(SeatWarpPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            // Seats are indexed 0 to 3. Out-of-range values are dropped before the vehicle is even
            // looked at.
            if (msg.targetSeat < 0 || msg.targetSeat >= 4) return;
            Entity vehicle = sp.m_20202_();
            // Riders of any other vehicle, or of none, get no effect.
            if (vehicle instanceof ArmoredBoat boat) {
                // A boat that is not owned ignores warp requests from anyone riding it.
                if (!boat.isOwnedBoat()) return;
                boat.seatPlayerAt(sp, msg.targetSeat);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
