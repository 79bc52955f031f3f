/*
 * Lets a rider of an ArmoredBoat step its fire mode on the server. The handler checks that the
 * sender rides an ArmoredBoat in seat 0 or 2. It then asks ArmoredBoatHandler.cycleFireMode for
 * the next mode and sends the sender a message that names that mode through its language key.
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
 * 客戶端 → 伺服端：切換目前乘坐的裝甲船之射擊模式。
 * 僅允許 seat 0 與 seat 2 切換。
 */
public class CycleArmoredBoatFireModePacket {

    public CycleArmoredBoatFireModePacket() {}

    /**
     * No payload; decode returns a new empty instance.
     */
    public static void encode(CycleArmoredBoatFireModePacket msg, FriendlyByteBuf buf) {}

    public static CycleArmoredBoatFireModePacket decode(FriendlyByteBuf buf) {
        return new CycleArmoredBoatFireModePacket();
    }

    public static void handle(CycleArmoredBoatFireModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp == null) return;
            Entity vehicle = sp.m_20202_();
            // A sender on foot or in any other vehicle fails this test, and nothing changes.
            if (!(vehicle instanceof ArmoredBoat boat)) return;
            int seat = boat.getSeatIndex(sp);
            // 僅 seat 0/2 可切換
            if (seat != 0 && seat != 2) return;
            int next = ArmoredBoatHandler.cycleFireMode(sp);
            // Mode 0 shows in aqua; every other returned value shows in gold.
            ChatFormatting color = next == 0
                ? ChatFormatting.AQUA
                : ChatFormatting.GOLD;
            MutableComponent modeName = Component
                    .m_237115_(ArmoredBoatHandler.fireModeLangKey(next))
                    .m_130944_(new ChatFormatting[]{color, ChatFormatting.BOLD});
            // The bold, colored mode name is nested as the single argument of the changed message.
            sp.m_5661_(Component
                    .m_237110_("message.useful_enchant.armored_boat.fire_mode.changed", new Object[]{modeName}), false);
        });
        c.setPacketHandled(true);
    }
}
