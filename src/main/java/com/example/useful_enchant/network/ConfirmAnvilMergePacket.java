/*
 * Carries no data: its arrival is the confirmation. The handler passes the sending player to
 * MagicBookAnvilHandler.confirmMerge on the server thread.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.events.MagicBookAnvilHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C→S: the player pressed Yes on the anvil merge warning; the merge goes ahead. */
public class ConfirmAnvilMergePacket {

    public static void encode(ConfirmAnvilMergePacket msg, FriendlyByteBuf buf) {}
    public static ConfirmAnvilMergePacket decode(FriendlyByteBuf buf) { return new ConfirmAnvilMergePacket(); }

    public static void handle(ConfirmAnvilMergePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // Without a sender there is no player whose pending merge could be confirmed.
            if (sp == null) return;
            MagicBookAnvilHandler.confirmMerge(sp);
        });
        // Marked handled at once; the merge itself runs when the queued work executes.
        ctx.get().setPacketHandled(true);
    }
}
