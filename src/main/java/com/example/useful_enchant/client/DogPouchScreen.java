/*
 * Container screen for DogPouchMenu, drawn with the 54-slot chest texture cut down to three slot
 * rows. The background joins the texture's top strip and its player-inventory strip. Render adds
 * the dimmed backdrop, then the container, then hover tooltips.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.menus.DogPouchMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class DogPouchScreen extends AbstractContainerScreen<DogPouchMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public DogPouchScreen(DogPouchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Chest GUI layout: 3 rows of 9 slots + player inventory + labels
        this.f_97726_ = 176;
        this.f_97727_ = 168;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Shader and colour are reset to full white before blitting, so earlier render state does
        // not tint the texture. The bottom strip is sampled from texture y 126, which skips the
        // extra chest rows, and drawn right under the 71 px top strip.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // Draw top portion (title + slot grid region)
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 71);
        // Draw bottom portion (player inventory)
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_ + 71, 0, 126, this.f_97726_, 96);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The dimmed backdrop comes first, then the container, then the tooltip for the hovered
        // slot, so the tooltip stays on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
