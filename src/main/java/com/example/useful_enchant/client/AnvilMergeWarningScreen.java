/*
 * Modal confirmation panel. The layout method centers a W x H box and places two side-by-side
 * buttons. The render method repaints the box, the centered title and the wrapped body text on
 * every frame, then lets the superclass draw the buttons on top. leftPos/topPos are set during
 * layout and read during rendering, so layout must run before the first frame. The two counts only
 * fill in the translated body lines, and neither button leaves this screen open.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.network.ConfirmAnvilMergePacket;
import com.example.useful_enchant.network.ModNetwork;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Confirmation screen warning that an anvil merge will drop some of the
 * enchantments. "Yes" sends {@link ConfirmAnvilMergePacket} to the server;
 * both buttons return to the previous screen.
 */
public class AnvilMergeWarningScreen extends Screen {

    /**
     * Panel size in GUI pixels; every drawn position below is an offset from leftPos/topPos.
     */
    private static final int W = 280;
    private static final int H = 160;

    private static final int COLOR_BG_TOP         = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT         = 0xFF3A2A10;
    private static final int COLOR_BORDER_OUTER   = 0xFFFFE066;
    private static final int COLOR_BORDER_INNER   = 0xFFB8860B;
    private static final int COLOR_TITLE          = 0xFFFFD700;
    private static final int COLOR_TEXT           = 0xFFFFF0B0;
    private static final int COLOR_WARNING        = 0xFFFF6060;

    private final int totalEnchants;
    private final int droppedEnchants;
    private final Screen returnTo;

    /**
     * Panel origin, written by the layout method and read by render, so both stay aligned after
     * each layout pass.
     */
    private int leftPos;
    private int topPos;

    public AnvilMergeWarningScreen(int totalEnchants, int droppedEnchants, Screen returnTo) {
        super(Component.m_237115_("gui.useful_enchant.anvil_merge_warning.title"));
        this.totalEnchants   = totalEnchants;
        this.droppedEnchants = droppedEnchants;
        this.returnTo        = returnTo;
    }

    @Override
    protected void m_7856_() {
        // Centers the panel, e.g. a 427-wide screen gives leftPos = (427 - 280) / 2 = 73.
        leftPos = (this.f_96543_  - W) / 2;
        topPos  = (this.f_96544_ - H) / 2;

        // Buttons are 20 px tall and sit 30 px above the panel bottom, leaving a 10 px margin;
        // totalW = 176, so startX = leftPos + 52 and the second button spans leftPos + 148 to
        // leftPos + 228, balancing 52 px on each side.
        int buttonY = topPos + H - 30;
        int buttonW = 80;
        int gap     = 16;
        int totalW  = buttonW * 2 + gap;
        int startX  = leftPos + (W - totalW) / 2;

        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.useful_enchant.anvil_merge_warning.yes"),
                        b -> onYes())
                .m_252794_(startX, buttonY).m_253046_(buttonW, 20).m_253136_());
        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.useful_enchant.anvil_merge_warning.no"),
                        b -> onNo())
                .m_252794_(startX + buttonW + gap, buttonY).m_253046_(buttonW, 20).m_253136_());
    }

    /**
     * The confirmation is sent before the screen switch, so it goes out even when there is no
     * client instance to switch screens on.
     */
    private void onYes() {
        ModNetwork.CHANNEL.sendToServer(new ConfirmAnvilMergePacket());
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(returnTo);
        }
    }

    private void onNo() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(returnTo);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draw order sets layering: backdrop, then gradient, then the outer border and a second
        // border inset by 2 px.
        this.m_280273_(g);

        g.m_280024_(leftPos, topPos, leftPos + W, topPos + H,
                COLOR_BG_TOP, COLOR_BG_BOT);
        g.m_280637_(leftPos, topPos, W, H, COLOR_BORDER_OUTER);
        g.m_280637_(leftPos + 2, topPos + 2, W - 4, H - 4, COLOR_BORDER_INNER);

        // Title
        Component title = this.m_96636_();
        // The title is centered from its measured width, so it stays centered for any translation
        // length.
        int titleW = this.f_96547_.m_92852_(title);
        g.m_280614_(this.f_96547_, title, leftPos + (W - titleW) / 2,
                topPos + 12, COLOR_TITLE, false);

        // Body lines, wrapped and centered; the dropped-enchant line is highlighted
        Component bodyLine1 = Component.m_237110_(
                "gui.useful_enchant.anvil_merge_warning.line1", totalEnchants);
        Component bodyLine2 = Component.m_237110_(
                "gui.useful_enchant.anvil_merge_warning.line2", droppedEnchants);
        Component bodyLine3 = Component.m_237115_(
                "gui.useful_enchant.anvil_merge_warning.line3");

        // Body text starts 36 px below the top, under the title row at +12.
        int textY = topPos + 36;
        for (Component line : new Component[]{bodyLine1, bodyLine2, bodyLine3}) {
            // Wraps to 256 px (W - 24), leaving a 12 px margin on each side.
            List<FormattedCharSequence> wrapped =
                    this.f_96547_.m_92923_(line, W - 24);
            for (FormattedCharSequence wl : wrapped) {
                int lw = this.f_96547_.m_92724_(wl);
                int color = (line == bodyLine2) ? COLOR_WARNING : COLOR_TEXT;
                g.m_280649_(this.f_96547_, wl, leftPos + (W - lw) / 2, textY, color, false);
                // Each wrapped line advances 12 px and each paragraph adds 4 more; three one-line
                // paragraphs end at topPos + 84, well above the buttons at topPos + 130.
                textY += 12;
            }
            textY += 4;
        }

        // Called last so the buttons render over the panel rather than under it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Does not pause the game.
        return false;
    }

    @Override
    public boolean m_6913_() {
        // Esc does not close the screen; the player has to pick an answer.
        return false;
    }
}
