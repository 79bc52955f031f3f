package com.example.useful_enchant.client;

import com.example.useful_enchant.menus.ExtraInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Screen for the {@link ExtraInventoryMenu}. Renders a styled panel and marks
 * locked slots with a dark overlay and a cross, while standard slot rendering
 * handles the unlocked ones.
 */
public class ExtraInventoryScreen extends AbstractContainerScreen<ExtraInventoryMenu> {

    // Color palette
    private static final int COLOR_BORDER_OUTER = 0xFFB8860B; // dark gold
    private static final int COLOR_BORDER_INNER = 0xFFFFD700; // gold
    private static final int COLOR_BG_TOP = 0xFF6E4A1A;       // brown top
    private static final int COLOR_BG_BOT = 0xFF3A2A10;       // dark brown bottom
    private static final int COLOR_SLOT_BG = 0xFF1F140A;
    private static final int COLOR_SLOT_BORDER = 0xFF8B6914;
    /**
     * Alpha 0xC8 is 200 of 255, so a little of the slot still shows through the darkening.
     */
    private static final int COLOR_LOCKED_OVERLAY = 0xC8000000;
    private static final int COLOR_LOCKED_TEXT = 0xFF8B6914;
    private static final int COLOR_TITLE = 0xFFFFD700;
    private static final int COLOR_LABEL = 0xFFE0C870;

    public ExtraInventoryScreen(ExtraInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 212 × 274 is the panel area that m_7286_ fills and frames. The title sits at (16, 8) and
        // the second label at (25, 172). That is 4 px below the grid panel, which ends at 24 + 144
        // = 168.
        this.f_97726_ = 212;
        this.f_97727_ = 274;
        this.f_97728_ = 16;
        this.f_97729_ = 8;
        this.f_97730_ = 25;
        this.f_97731_ = 172;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Gradient background
        g.m_280024_(x, y, x + this.f_97726_, y + this.f_97727_, COLOR_BG_TOP, COLOR_BG_BOT);

        // Outer border (dark gold)
        g.m_280637_(x, y, this.f_97726_, this.f_97727_, COLOR_BORDER_OUTER);
        // Inner border (gold) for that fancy double-line
        g.m_280637_(x + 2, y + 2, this.f_97726_ - 4, this.f_97727_ - 4, COLOR_BORDER_INNER);

        // Bordered panel behind the extra slot grid
        int startX = x + 16;
        int startY = y + 24;
        // 10 columns × 18 px = 180 and 8 rows × 18 px = 144, which covers slots 0–79. The outline
        // rectangle is drawn first, one pixel larger each way, and the background then covers all
        // of it but that outline.
        int gridW = 180;
        int gridH = 144;
        g.m_280509_(startX - 1, startY - 1, startX + gridW + 1, startY + gridH + 1, COLOR_SLOT_BORDER);
        g.m_280509_(startX, startY, startX + gridW, startY + gridH, COLOR_SLOT_BG);

        // Secondary border around the player inventory section (starts at slot 80)
        int invX2 = x + this.f_97732_.m_38853_(80).f_40220_ - 1;
        int invY2 = y + this.f_97732_.m_38853_(80).f_40221_ - 1;
        // 9 columns of 18 px make 162, and the extra 2 px leave one pixel of padding on each side
        // of the slot row.
        int invW2 = 164; // spans 9 columns
        int invH2 = 78;  // main rows plus hotbar
        g.m_280509_(invX2 - 1, invY2 - 1, invX2 + invW2 + 1, invY2 + invH2 + 1, COLOR_SLOT_BORDER);
        g.m_280509_(invX2, invY2, invX2 + invW2, invY2 + invH2, COLOR_SLOT_BG);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Titles
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, COLOR_TITLE, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, COLOR_LABEL, false);

        // Locked slots: darkened overlay with a cross mark.
        int unlocked = this.f_97732_.getUnlockedSlots();
        // Slots from the unlocked count up to 79 are locked, and an unlocked count of 80 or more
        // draws no overlay. Slot positions are used here without the panel origin, unlike in
        // m_7286_, because this layer draws relative to the panel.
        for (int i = unlocked; i < 80; i++) {
            Slot slot = this.f_97732_.m_38853_(i);
            int sx = slot.f_40220_;
            int sy = slot.f_40221_;
            // Dark slot overlay
            g.m_280509_(sx, sy, sx + 16, sy + 16, COLOR_LOCKED_OVERLAY);
            // Cross mark centred in the slot
            String glyph = "\u2715";
            // 8 is the middle of a 16 px slot. The −3 and −4 move the glyph's top-left back so
            // that its middle lands near that point.
            int ix = sx + 8 - 3;
            int iy = sy + 8 - 4;
            g.m_280056_(this.f_96547_, glyph, ix, iy, COLOR_LOCKED_TEXT, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Later draws cover earlier ones. The call before super ends up beneath the container, and
        // the call after it lands on top of slots and labels.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
