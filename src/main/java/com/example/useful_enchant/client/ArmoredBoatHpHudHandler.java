package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * HUD overlay shown while the local player rides an owned
 * {@link ArmoredBoat} that isn't sinking or removed.
 *
 * <p>Top-left of the screen, golden pixel border + gradient background,
 * with a title and a horizontal HP bar ({@code current / max}).
 */
public final class ArmoredBoatHpHudHandler {

    /** Where the panel's top-left corner sits, in screen pixels from the top-left. */
    private static final int   X_INSET     = 6;
    private static final int   Y_INSET     = 6;
    private static final int   WIDTH       = 140;
    private static final int   HEIGHT      = 30;

    private static final int   BAR_INSET_X = 8;
    private static final int   BAR_INSET_Y = 18;  // from panel top
    private static final int   BAR_HEIGHT  = 6;

    /** Ornate golden pixel border. */
    private static final int COLOR_BORDER_OUTER = 0xFFB8860B;
    private static final int COLOR_BORDER_INNER = 0xFFFFD700;
    private static final int COLOR_BG_TOP       = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT       = 0xFF3A2A10;
    private static final int COLOR_BAR_BG       = 0xFF1F140A;
    private static final int COLOR_BAR_BORDER   = 0xFF8B6914;
    private static final int COLOR_TITLE        = 0xFFFFD700;
    private static final int COLOR_HP_TEXT      = 0xFFE0C870;
    /** Bar tints keyed to remaining HP percentage. */
    private static final int COLOR_HP_GOOD      = 0xFF3DD06A;  // hp >= 66%
    private static final int COLOR_HP_WARN      = 0xFFE0A030;  // hp >= 33%
    private static final int COLOR_HP_CRIT      = 0xFFD13030;  // hp < 33%

    /** The render callback exposed as a GUI overlay. */
    public static final IGuiOverlay OVERLAY = ArmoredBoatHpHudHandler::render;

    private ArmoredBoatHpHudHandler() {}

    private static void render(ForgeGui gui, GuiGraphics g, float partialTick,
                               int screenW, int screenH) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!(player.m_20202_() instanceof ArmoredBoat boat)) return;
        // Only owned boats show the panel. See {@link ArmoredBoat#isOwnedBoat}.
        if (!boat.isOwnedBoat()) return;
        // Hide once the boat is sinking or removed.
        if (boat.isSinking() || boat.m_213877_()) return;

        int hp     = boat.getHp();
        // Max is floored at 1 so the division below never divides by zero. A boat reporting max 0
        // shows "hp / 1".
        int max    = Math.max(1, boat.getMaxHp());
        // The clamp makes negative HP draw an empty bar and HP above max draw a full one. The text
        // still shows the raw values.
        float ratio = Math.max(0f, Math.min(1f, (float) hp / (float) max));

        // Fixed position regardless of screen size. The ammo panel's Y_INSET of 40 assumes this
        // panel spans y 6–36.
        int x = X_INSET;
        int y = Y_INSET;

        // Background gradient + ornate border (outer + 1px inner inset).
        g.m_280024_(x, y, x + WIDTH, y + HEIGHT, COLOR_BG_TOP, COLOR_BG_BOT);
        // The 1 px inner outline is drawn inside the outer one, giving a 2 px two-tone border.
        g.m_280637_(x,     y,     WIDTH,     HEIGHT,     COLOR_BORDER_OUTER);
        g.m_280637_(x + 1, y + 1, WIDTH - 2, HEIGHT - 2, COLOR_BORDER_INNER);

        // Title, left-aligned.
        Font font = mc.f_91062_;
        Component title = Component.m_237115_("hud.useful_enchant.armored_boat_hp.title")
                .m_130940_(ChatFormatting.BOLD);
        g.m_280614_(font, title, x + BAR_INSET_X, y + 5, COLOR_TITLE, false);

        // Right-aligned "hp / max" text on the title row.
        String hpText = hp + " / " + max;
        int hpTextW = font.m_92895_(hpText);
        // Right edge sits 8 px inside the panel: x + 140 - 8 - text width.
        g.m_280056_(font, hpText,
                x + WIDTH - BAR_INSET_X - hpTextW, y + 5,
                COLOR_HP_TEXT, false);

        int barX = x + BAR_INSET_X;
        int barY = y + BAR_INSET_Y;
        // barW = 140 - 16 = 124 px. For example, 40 of 60 HP gives a ratio of 0.667 and fillW =
        // 82.
        int barW = WIDTH - BAR_INSET_X * 2;
        // The border is drawn 1 px larger on every side and the background then covers its
        // interior. Reversing the order hides the background.
        g.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY + BAR_HEIGHT + 1, COLOR_BAR_BORDER);
        g.m_280509_(barX, barY, barX + barW, barY + BAR_HEIGHT, COLOR_BAR_BG);

        int fillW = (int) (barW * ratio);
        // Worked tints: 2/3 (0.667) is good. 19/30 (0.633) is warn. 9/30 (0.30) is critical.
        int fillColor = ratio >= 0.66f ? COLOR_HP_GOOD
                      : ratio >= 0.33f ? COLOR_HP_WARN
                                       : COLOR_HP_CRIT;
        // Truncation means a ratio under 1/124, such as 1 of 200 HP, gives fillW 0, so no fill or
        // highlight is drawn.
        if (fillW > 0) {
            g.m_280509_(barX, barY, barX + fillW, barY + BAR_HEIGHT, fillColor);
            // 1-px-tall highlight on the top edge of the filled part.
            int highlight = 0x60FFFFFF;
            g.m_280509_(barX, barY, barX + fillW, barY + 1, highlight);
        }
    }
}
