/*
 * Renders the pig pouch container screen by stacking two slices of the generic_54 chest texture: a
 * top strip with the title and pouch slots, and a bottom strip with the player inventory and
 * hotbar.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.menus.PigPouchMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 猪皮口袋的界面，使用原版容器界面贴图（generic_54）。
 *
 * 这里只负责渲染，槽位排布由 PigPouchMenu 中的坐标决定。
 */
public class PigPouchScreen extends AbstractContainerScreen<PigPouchMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public PigPouchScreen(PigPouchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // A 176 by 168 panel; the inventory label sits 168 - 94 = 74 pixels below the panel top.
        this.f_97726_ = 176;
        this.f_97727_ = 168;
        this.f_97731_ = this.f_97727_ - 94; // 把“玩家背包”标题压到底部
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // 1) 顶部：标题区与“额外背包”区域（不含底部背包）
        int extraSlotsHeight = 71;
        // Copies texture rows v 0 to 70 at the panel's top-left corner.
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, extraSlotsHeight);

        // 2) 底部：仅绘制“玩家背包 + 快捷栏”区域
        // 原生 generic_54 纹理中，底部玩家背包区域从 v=126 开始
        int uploadY = 126;
        int bottomHeight = 96; // 3 行背包 + 1 行快捷栏及边框
        // Places the slice starting at v 126 directly under the top one at y offset 71, so the
        // texture rows between v 71 and 125 are never drawn.
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_ + extraSlotsHeight, 0, uploadY, this.f_97726_, bottomHeight);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_280273_ draws before the super call draws the container and m_280072_
        // after it, so what they draw sits under and over the slots.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
