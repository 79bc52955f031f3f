// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;

// Shows the inventory tab (title itemGroup.inventory). The mod reads the static selectedTab (SRG f_98507_) by reflection; it stays null.
public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private static CreativeModeTab f_98507_;

    public CreativeModeInventoryScreen(Player player) {
        // The game builds its own item picker menu instead.
        super(player.f_36095_, player.m_150109_(), Component.m_237115_("itemGroup.inventory"));
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {}
}
