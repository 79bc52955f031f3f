// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class NetworkHooks {
    private static int nextId;

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> {});
    }

    // Server menu from the provider, then (for the client's player) the client menu through its MenuType with the
    // extra data, and the screen registered with MenuScreens.
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        // The window id comes from one counter shared by all players, not from each player's own
        // counter as in the game.
        int id = nextId = nextId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        player.f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        // Only the integrated client's player gets a client menu and screen; no packet is sent to
        // anyone.
        if (player != standin.Host.clientServerPlayer()) return;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MenuType<?> type = menu.m_6772_();
        if (local == null || type == null) return;
        openClient(type, id, local, buf, provider);
    }

    private static <T extends AbstractContainerMenu> void openClient(MenuType<T> type, int id, LocalPlayer local,
                                                                     FriendlyByteBuf buf, MenuProvider provider) {
        T clientMenu = type.create(id, local.m_150109_(), buf);
        MenuScreens.hostOpen(type, clientMenu, provider.m_5446_());
    }
}
