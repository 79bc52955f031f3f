/*
 * Client-to-server request that opens the extra-inventory menu for the sender. The only check is
 * that a sender exists. The menu is built from the player's inventory through SimpleMenuProvider
 * and opened with NetworkHooks.openScreen, which also tells the client which screen to show.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.menus.ExtraInventoryMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * C2S: 확장 인벤 메뉴 열기.
 */
public class OpenExtraInventoryPacket {
    public OpenExtraInventoryPacket() {}

    /**
     * No body: the registered message number is the whole request.
     */
    public static void encode(OpenExtraInventoryPacket msg, FriendlyByteBuf buf) {}

    public static OpenExtraInventoryPacket decode(FriendlyByteBuf buf) {
        return new OpenExtraInventoryPacket();
    }

    public static void handle(OpenExtraInventoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            NetworkHooks.openScreen(sp,
                new SimpleMenuProvider(
                    (id, inv, p) -> new ExtraInventoryMenu(id, inv),
                    Component.m_237115_(
                        "container.useful_enchant.extra_inventory")
                ));
        });
        ctx.get().setPacketHandled(true);
    }
}
