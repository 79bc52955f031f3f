/*
 * Shows the cat pouch menu over the vanilla hopper GUI texture and resizes the screen to that
 * texture's 176 x 133 area.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.menus.CatPouchMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CatPouchScreen extends AbstractContainerScreen<CatPouchMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/hopper.png");

    public CatPouchScreen(CatPouchMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // 使用漏斗界面尺寸：176 x 133
        this.f_97726_ = 176;
        this.f_97727_ = 133;
        // 按新的高度重新计算物品栏标签位置
        this.f_97731_ = this.f_97727_ - 94; // 原版 inventoryLabelY = imageHeight - 94
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The shader and a white shader color are set before the blit, so a color left by earlier
        // drawing does not tint the texture.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // 使用漏斗 GUI 纹理，显示上方 5 格容器
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
