/*
 * Steps the sending player's rocket target mode through ArmoredBoatHandler.cycleTargetMode and
 * tells the player the new mode by name and color. Unlike the fire mode and trajectory packets,
 * the handler checks neither a vehicle nor a seat, so any sending player can cycle it.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.events.ArmoredBoatHandler;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客戶端 → 伺服端：切換該玩家的火箭目標模式。
 */
public class CycleArmoredBoatRocketTargetPacket {

    public CycleArmoredBoatRocketTargetPacket() {}

    public static void encode(CycleArmoredBoatRocketTargetPacket msg, FriendlyByteBuf buf) {}

    public static CycleArmoredBoatRocketTargetPacket decode(FriendlyByteBuf buf) {
        return new CycleArmoredBoatRocketTargetPacket();
    }

    public static void handle(CycleArmoredBoatRocketTargetPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp == null) return;
            // cycleTargetMode takes the player rather than a boat and returns the mode now in use;
            // both the color and the language key follow that value.
            int next = ArmoredBoatHandler.cycleTargetMode(sp);
            ChatFormatting color = switch (next) {
                case 1 -> ChatFormatting.RED;
                case 2 -> ChatFormatting.AQUA;
                // default covers 0 and any value other than 1 or 2, so an unexpected mode still
                // shows, in green.
                default -> ChatFormatting.GREEN;
            };
            MutableComponent modeName = Component
                    .m_237115_(ArmoredBoatHandler.targetModeLangKey(next))
                    .m_130944_(new ChatFormatting[]{color, ChatFormatting.BOLD});
            sp.m_5661_(Component
                    .m_237110_("message.useful_enchant.armored_boat.target_mode.changed", new Object[]{modeName}), false);
        });
        c.setPacketHandled(true);
    }
}
