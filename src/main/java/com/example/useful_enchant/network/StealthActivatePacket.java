/*
 * An empty client-to-server signal. On the server thread, the sending player goes to
 * StealthHandler.tryActivate. This class makes no checks beyond a non-null sender.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.events.StealthHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C→S: stealth key pressed; {@link StealthHandler#tryActivate} checks the enchantment and cooldown. */
public class StealthActivatePacket {

    /**
     * No fields, so encode writes nothing and decode only builds a fresh instance.
     */
    public static void encode(StealthActivatePacket msg, FriendlyByteBuf buf) {}
    public static StealthActivatePacket decode(FriendlyByteBuf buf) { return new StealthActivatePacket(); }

    public static void handle(StealthActivatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A message without a player connection has no one to activate stealth for.
            if (sp == null) return;
            StealthHandler.tryActivate(sp);
        });
        // Marked handled before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
