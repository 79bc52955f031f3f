/*
 * Draws the armored boat's container screen from filled rectangles and a gradient rather than a
 * texture. The constructor sets the panel size and label positions that the drawing methods read
 * back. m_7286_ paints the panel and two slot grids, the lower grid anchored to menu slot 45, and
 * m_280003_ writes both labels at the stored coordinates.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.menus.ArmoredBoatInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ArmoredBoatInventoryScreen extends AbstractContainerScreen<ArmoredBoatInventoryMenu> {

    // ===== 颜色（深棕渐变 + 暖金） =====
    private static final int COLOR_BORDER_OUTER = 0xFFB8860B;
    private static final int COLOR_BORDER_INNER = 0xFFFFD700;
    private static final int COLOR_BG_TOP       = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT       = 0xFF3A2A10;
    private static final int COLOR_SLOT_BG      = 0xFF1F140A;
    private static final int COLOR_SLOT_BORDER  = 0xFF8B6914;
    private static final int COLOR_TITLE        = 0xFFFFD700;
    private static final int COLOR_LABEL        = 0xFFE0C870;
    private static final int COLOR_ACCENT       = 0xFFD4A24A;

    public ArmoredBoatInventoryScreen(ArmoredBoatInventoryMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two values are read back in m_7286_ as the panel's width and height, here 194 x
        // 220.
        this.f_97726_ = 194;
        this.f_97727_ = 220;
        this.f_97728_ = 16;
        this.f_97729_ = 8;
        this.f_97730_ = 16;
        this.f_97731_ = 118;
    }

    // 打开界面时不暂停游戏
    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTicks, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // 主背景（纵向渐变） + 双层描边
        g.m_280024_(x, y, x + this.f_97726_, y + this.f_97727_, COLOR_BG_TOP, COLOR_BG_BOT);
        g.m_280637_(x, y, this.f_97726_, this.f_97727_, COLOR_BORDER_OUTER);
        // This border is inset 2 px on every side, so it is 4 px narrower and shorter and sits 2
        // px inside the outer border.
        g.m_280637_(x + 2, y + 2, this.f_97726_ - 4, this.f_97727_ - 4, COLOR_BORDER_INNER);
        // 标题下分割线
        g.m_280509_(x + 6, y + 20, x + this.f_97726_ - 6, y + 21, COLOR_ACCENT);

        // 船的物品格背景（9 x 5 格）
        int topGridX = x + 16;
        int topGridY = y + 24;
        // 162 x 90 is 9 columns by 5 rows of 18 px. Starting at y + 24 keeps the grid below the
        // divider at y + 20.
        drawSlotGrid(g, topGridX, topGridY, 162, 90);
        // 玩家物品栏背景，以 Slot 45 的位置为左上角
        int propelX = x + this.f_97732_.m_38853_(45).f_40220_ - 1;
        int propelY = y + this.f_97732_.m_38853_(45).f_40221_ - 1;
        int propelW = 164;
        drawSlotGrid(g, propelX, propelY, propelW, 78);
    }

    /** 画格位背景和外 1px 描边。 */
    private void drawSlotGrid(GuiGraphics g, int x, int y, int width, int height) {
        // The border is drawn first, grown 1 px on each side, and the background then covers all
        // of it except that ring. Drawing them in the reverse order would hide the border.
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, COLOR_SLOT_BORDER);
        g.m_280509_(x,     y,     x + width,     y + height,     COLOR_SLOT_BG);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, COLOR_TITLE, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, COLOR_LABEL, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTicks);
        this.m_280072_(g, mouseX, mouseY);
    }
}
