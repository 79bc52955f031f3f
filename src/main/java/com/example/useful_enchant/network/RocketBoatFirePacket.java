package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.RocketBoat;
import com.example.useful_enchant.events.ArmoredBoatHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: fire request.
 *
 * <p>The server resolves the request from the player's vehicle:
 * <ul>
 *   <li>{@link RocketBoat} driven by the sender — {@link RocketBoat#onFireKey}
 *       with the packet's mode ({@link #MODE_ANTI_GROUND}, anything else
 *       becomes {@link #MODE_ANTI_AIR}).</li>
 *   <li>{@link ArmoredBoat} seat 0 or seat 2 — forwarded to
 *       {@link ArmoredBoatHandler#requestPlayerRocketVolley}.</li>
 * </ul></p>
 */
public class RocketBoatFirePacket {

    /**
     * Modes travel as a varint. Only 1 selects anti-ground on the server; any other number,
     * negatives included, fires anti-air.
     */
    public static final int MODE_ANTI_AIR = 0;
    public static final int MODE_ANTI_GROUND = 1;

    private final int mode;

    /**
     * The no-argument form requests anti-air fire.
     */
    public RocketBoatFirePacket() {
        this(MODE_ANTI_AIR);
    }

    public RocketBoatFirePacket(int mode) {
        this.mode = mode;
    }

    /**
     * Written as a varint, and decode reads it back the same way; the two must stay in step.
     */
    public static void encode(RocketBoatFirePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.mode);
    }

    public static RocketBoatFirePacket decode(FriendlyByteBuf buf) {
        return new RocketBoatFirePacket(buf.m_130242_());
    }

    public static void handle(RocketBoatFirePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The vehicle and seat lookups run in the queued work, not on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // RocketBoat driver: only MODE_ANTI_GROUND is passed through,
            // any other value is treated as MODE_ANTI_AIR.
            if (sp.m_20202_() instanceof RocketBoat boat) {
                // A passenger of a RocketBoat who is not its driver gets nothing, and the early
                // return keeps them out of the ArmoredBoat branch.
                if (boat.m_146895_() == sp) {
                    int safeMode = (msg.mode == MODE_ANTI_GROUND) ? MODE_ANTI_GROUND : MODE_ANTI_AIR;
                    boat.onFireKey(sp, safeMode);
                }
                return;
            }

            // ArmoredBoat — route by current seat.
            if (sp.m_20202_() instanceof ArmoredBoat ab) {
                // Seats 1 and 3, and any other index, send no volley.
                int seat = ab.getSeatIndex(sp);
                if (seat == 0 || seat == 2) {
                    // Seats 0 and 2 request a rocket volley.
                    ArmoredBoatHandler.requestPlayerRocketVolley(ab, sp);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
