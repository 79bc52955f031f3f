/*
 * Asks the server to remove every curse from the sending player and report how many were removed.
 * It has no fields, so encode writes nothing and decode returns a new empty instance. handle runs
 * on the server thread and drops the request unless the sender holds the curse test book. It then
 * calls CurseHelper.removeAll and sends the returned count back in a gold message.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.items.ModItems;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClearAllCursesPacket {
    public static void encode(ClearAllCursesPacket msg, FriendlyByteBuf buf) {}
    public static ClearAllCursesPacket decode(FriendlyByteBuf buf) { return new ClearAllCursesPacket(); }

    public static void handle(ClearAllCursesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            // only from the test book's screen: the sender holds the book
            if (!sp.m_21055_(ModItems.CURSE_TEST_BOOK.get())) return;
            int cleared = CurseHelper.removeAll(sp);
            sp.m_5661_(
                    Component.m_237110_("message.useful_enchant.curses_cleared", new Object[]{cleared})
                            .m_130940_(ChatFormatting.GOLD), true);
        });
        ctx.get().setPacketHandled(true);
    }
}
