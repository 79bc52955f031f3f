/*
 * Steps the rocket trajectory mode for an ArmoredBoat rider on the server, with the same checks as
 * the fire mode packet: the sender must ride an ArmoredBoat and sit in seat 0 or 2.
 * ArmoredBoatHandler.cycleTrajectoryMode returns the new mode, which sets both the message color
 * and the language key for the mode name.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.events.ArmoredBoatHandler;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客戶端 → 伺服端：切換目前乘坐的裝甲船火箭彈道模式。
 * 僅允許 seat 0 與 seat 2 觸發。
 */
public class CycleArmoredBoatRocketTrajectoryPacket {

    public CycleArmoredBoatRocketTrajectoryPacket() {}

    /**
     * Nothing is written or read; receiving the packet is itself the request.
     */
    public static void encode(CycleArmoredBoatRocketTrajectoryPacket msg, FriendlyByteBuf buf) {}

    public static CycleArmoredBoatRocketTrajectoryPacket decode(FriendlyByteBuf buf) {
        return new CycleArmoredBoatRocketTrajectoryPacket();
    }

    public static void handle(CycleArmoredBoatRocketTrajectoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp == null) return;
            Entity vehicle = sp.m_20202_();
            if (!(vehicle instanceof ArmoredBoat boat)) return;
            int seat = boat.getSeatIndex(sp);
            // Seat 1, and any seat index other than 0 or 2, drops the request silently with no
            // message sent back.
            if (seat != 0 && seat != 2) return;
            int next = ArmoredBoatHandler.cycleTrajectoryMode(sp);
            // Mode 1 shows in gold; all other values show in aqua.
            ChatFormatting color = next == 1
                ? ChatFormatting.GOLD
                : ChatFormatting.AQUA;
            MutableComponent modeName = Component
                    .m_237115_(ArmoredBoatHandler.trajectoryModeLangKey(next))
                    .m_130944_(new ChatFormatting[]{color, ChatFormatting.BOLD});
            sp.m_5661_(Component
                    .m_237110_("message.useful_enchant.armored_boat.trajectory_mode.changed", new Object[]{modeName}), false);
        });
        c.setPacketHandled(true);
    }
}
