/*
 * An empty client-to-server signal. On the server thread, the sending player goes to
 * ArmedSnowGolemHandler.onSummonKey. This class makes no checks beyond a non-null sender.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.events.ArmedSnowGolemHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C→S: armed snow golem key pressed; {@link ArmedSnowGolemHandler#onSummonKey} decides what happens. */
public class SummonArmedSnowGolemPacket {

    /**
     * No fields, so encode writes nothing and decode only builds a fresh instance.
     */
    public static void encode(SummonArmedSnowGolemPacket msg, FriendlyByteBuf buf) {}
    public static SummonArmedSnowGolemPacket decode(FriendlyByteBuf buf) { return new SummonArmedSnowGolemPacket(); }

    public static void handle(SummonArmedSnowGolemPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A message without a player connection has no one to summon for.
            if (sp == null) return;
            ArmedSnowGolemHandler.onSummonKey(sp);
        });
        // Marked handled before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
