/*
 * Handles a bodiless client request to open the cargo inventory of the armored boat the sender is
 * riding. No entity id travels in the message; the server looks only at the sender's current
 * vehicle. The request is refused unless that vehicle is an owned ArmoredBoat that is neither
 * sinking nor removed.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.menus.ArmoredBoatInventoryMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenArmoredBoatInventoryPacket {
    /** 탑승 중인 장갑 보트의 화물 인벤을 열어달라는 C2S 요청. 서버에서 소유된 보트이고
     *  침몰/제거되지 않았을 때만 SimpleMenuProvider 로 메뉴 오픈. */
    public OpenArmoredBoatInventoryPacket() {}

    public static void encode(OpenArmoredBoatInventoryPacket msg, FriendlyByteBuf buf) {
        // 본문 없음.
    }

    public static OpenArmoredBoatInventoryPacket decode(FriendlyByteBuf buf) {
        return new OpenArmoredBoatInventoryPacket();
    }

    public static void handle(OpenArmoredBoatInventoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            // The vehicle comes from the server's own view of the sender. A player riding nothing,
            // or riding anything other than an ArmoredBoat, gets no menu and no reply.
            Entity vehicle = sp.m_20202_();
            if (!(vehicle instanceof ArmoredBoat boat)) return;
            // 소유된 보트가 아니면 거부.
            if (!boat.isOwnedBoat()) return;
            // 침몰 중이거나 제거된 보트는 인벤 오픈 거부.
            if (boat.isSinking() || boat.m_213877_()) return;
            // The menu factory captures the boat found above and builds the menu over whatever
            // getCargo returns for it.
            NetworkHooks.openScreen(sp,
                new SimpleMenuProvider(
                    (id, inv, p) -> new ArmoredBoatInventoryMenu(id, inv, boat.getCargo()),
                    Component.m_237115_(
                        "container.useful_enchant.armored_boat_inventory")
                ));
        });
        ctx.get().setPacketHandled(true);
    }
}
