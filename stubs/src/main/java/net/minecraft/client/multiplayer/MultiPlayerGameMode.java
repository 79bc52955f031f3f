// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    // handleInventoryButtonClick: reaches the server player's open menu with that container id.
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.hostServerPlayer();
        if (sp == null) return;
        AbstractContainerMenu menu = sp.f_36096_;
        // Runs at once; vanilla sends a packet.
        if (menu.f_38840_ == containerId && menu.m_6366_(sp, buttonId)) menu.m_38946_();
    }
}
