/*
 * Keeps layout, list and hover state in fields shared by m_7856_, m_88315_ and m_6375_. m_7856_
 * computes the centered position and the sorted curse id list, m_88315_ draws the panel, clamps
 * scroll and records which row is under the mouse, and m_6375_ acts on that recorded row. Wheel
 * changes to scroll are only clamped by the next draw, and clicks use hover state from the last
 * drawn frame.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.network.ApplyCursePacket;
import com.example.useful_enchant.network.ClearAllCursesPacket;
import com.example.useful_enchant.network.ModNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Test GUI listing every registered curse enchantment (i.e. {@code true}
 * from {@link net.minecraft.world.item.enchantment.Enchantment#m_6589_()}).
 * Clicking a row applies that curse via {@link ApplyCursePacket} unless it is
 * already active. A header button sends {@link ClearAllCursesPacket}.
 */
public class CurseTestBookScreen extends Screen {

    private static final int W = 280;
    private static final int H = 230;
    private static final int LIST_X = 16;
    private static final int LIST_Y = 56;
    /**
     * Leaves a 16-pixel margin on both sides: 280 - 32 = 248.
     */
    private static final int LIST_W = W - 32;
    private static final int LIST_H = 152;
    private static final int ROW_H = 14;

    private static final int COLOR_BG_TOP          = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT          = 0xFF3A2A10;
    private static final int COLOR_BORDER_OUTER    = 0xFFFFE066;
    private static final int COLOR_BORDER_INNER    = 0xFFB8860B;
    private static final int COLOR_PANEL_DARK      = 0xFF1F1608;
    private static final int COLOR_TITLE           = 0xFFFFE680;
    private static final int COLOR_ROW_HOVER       = 0xFF5A4218;
    private static final int COLOR_TEXT_CURSE      = 0xFFC080FF;
    private static final int COLOR_SUBTLE          = 0xFF8B6914;

    /**
     * Top-left corner of the panel, set in m_7856_ and used by drawing and by the wheel hit test.
     */
    private int leftPos;
    private int topPos;
    private int scroll = 0;
    /**
     * Absolute index into allCurses of the row under the mouse, or -1; set only while drawing, so
     * m_6375_ acts on the last drawn frame.
     */
    private int hoveredRow = -1;

    /** Sorted list of all curse enchantment IDs, computed on init. */
    private List<ResourceLocation> allCurses = List.of();

    public CurseTestBookScreen() {
        super(Component.m_237115_("gui.useful_enchant.curse_test_book.title"));
    }

    /**
     * Each call builds a new screen, starting from an empty list and scroll 0.
     */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new CurseTestBookScreen());
    }

    @Override
    protected void m_7856_() {
        // Centers the panel using f_96543_ and f_96544_ as the available size, e.g. a width of 480
        // gives (480 - 280) / 2 = 100.
        this.leftPos = (this.f_96543_ - W) / 2;
        this.topPos = (this.f_96544_ - H) / 2;

        // Build the sorted list of every registered curse enchantment.
        List<ResourceLocation> list = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (!e.m_6589_()) continue;
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
            if (id != null) list.add(id);
        }
        // Sorting by the full "namespace:path" text orders by namespace then path, independent of
        // registry iteration order.
        list.sort(Comparator.comparing(ResourceLocation::toString));
        this.allCurses = list;

        Button clearBtn = Button.m_253074_(
                Component.m_237115_("gui.useful_enchant.curse_test_book.clear_all")
                        .m_130940_(ChatFormatting.GOLD),
                b -> {
                    ModNetwork.CHANNEL.sendToServer(new ClearAllCursesPacket());
                    playClickSound();
                })
                .m_252987_(this.leftPos + W - 96 - 8, this.topPos + 28, 96, 20)
                .m_253136_();
        this.m_142416_(clearBtn);
    }

    private int visibleRows() {
        return 10; // LIST_H / ROW_H, approximately
    }

    private void playClickSound() {
        // No sound when the client field is null.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        this.m_280273_(g); // default dim background

        int left = this.leftPos;
        int top = this.topPos;
        int right = left + W;
        int bottom = top + H;

        g.m_280509_(left - 3, top - 3, right + 3, bottom + 3, COLOR_BORDER_OUTER);
        g.m_280509_(left - 1, top - 1, right + 1, bottom + 1, COLOR_BORDER_INNER);
        g.m_280024_(left, top, right, bottom, COLOR_BG_TOP, COLOR_BG_BOT);

        // Title.
        Component title = Component.m_237115_("gui.useful_enchant.curse_test_book.title")
                .m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD});
        // Centers the title horizontally by its measured width; the hint below uses the same
        // formula.
        int titleW = this.f_96547_.m_92852_(title);
        g.m_280614_(this.f_96547_, title,
                left + (W - titleW) / 2, top + 10, COLOR_TITLE, false);

        // Subtitle with counter.
        Component sub = Component.m_237110_(
                "gui.useful_enchant.curse_test_book.count", allCurses.size())
                .m_130940_(ChatFormatting.YELLOW);
        g.m_280614_(this.f_96547_, sub, left + 10, top + 32, COLOR_SUBTLE, false);

        // List background.
        int listLeft = left + LIST_X;
        int listTop = top + LIST_Y;
        g.m_280509_(listLeft, listTop, listLeft + LIST_W, listTop + LIST_H, COLOR_PANEL_DARK);
        g.m_280509_(listLeft - 1, listTop - 1, listLeft + LIST_W + 1, listTop, COLOR_BORDER_INNER);
        g.m_280509_(listLeft - 1, listTop + LIST_H, listLeft + LIST_W + 1, listTop + LIST_H + 1, COLOR_BORDER_INNER);

        // Rows.
        int max = visibleRows();
        // With 25 curses and 10 rows maxScroll is 15, so any larger scroll from the wheel is
        // pulled back to 15.
        if (scroll < 0) scroll = 0;
        int maxScroll = Math.max(0, allCurses.size() - max);
        if (scroll > maxScroll) scroll = maxScroll;

        hoveredRow = -1;
        for (int i = 0; i < max && i + scroll < allCurses.size(); i++) {
            int idx = i + scroll;
            ResourceLocation id = allCurses.get(idx);
            int rx = listLeft;
            int ry = listTop + i * ROW_H;

            boolean hover = mx >= rx && mx < rx + LIST_W
                    && my >= ry && my < ry + ROW_H;
            // Only the hovered row gets a background; this screen keeps no selection.
            if (hover) {
                g.m_280509_(rx + 1, ry, rx + LIST_W - 1, ry + ROW_H, COLOR_ROW_HOVER);
                hoveredRow = idx;
            }

            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            // An unregistered id falls back to its raw text.
            Component label = e != null
                    ? e.m_44700_(1)
                    : Component.m_237113_(id.toString());
            g.m_280614_(this.f_96547_, label.m_6881_()
                            .m_130940_(ChatFormatting.LIGHT_PURPLE),
                    rx + 6, ry + 3, COLOR_TEXT_CURSE, false);
        }

        // Scrollbar.
        if (allCurses.size() > max) {
            // With 25 curses: barH = max(8, 152 * 10 / 25) = 60, and scroll 15 of 15 gives barY =
            // listTop + 92 * 15 / 15 = listTop + 92, so the thumb ends exactly at the list bottom.
            int barH = Math.max(8, LIST_H * max / allCurses.size());
            int barY = listTop + (LIST_H - barH) * scroll / Math.max(1, maxScroll);
            int barX = listLeft + LIST_W - 5;
            g.m_280509_(barX, listTop, barX + 4, listTop + LIST_H, COLOR_PANEL_DARK);
            g.m_280509_(barX, barY, barX + 4, barY + barH, COLOR_BORDER_OUTER);
        }

        // Hint text at the bottom.
        Component hint = Component.m_237115_("gui.useful_enchant.curse_test_book.hint")
                .m_130940_(ChatFormatting.GRAY);
        int hintW = this.f_96547_.m_92852_(hint);
        g.m_280614_(this.f_96547_, hint,
                left + (W - hintW) / 2, bottom - 14, COLOR_SUBTLE, false);

        // Called after the panel is painted and before the tooltip, so the tooltip is drawn last.
        super.m_88315_(g, mx, my, partialTick);

        // Tooltip for hovered row — show name + description via lang key.
        if (hoveredRow >= 0 && hoveredRow < allCurses.size()) {
            ResourceLocation id = allCurses.get(hoveredRow);
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e != null) {
                java.util.List<Component> tip = new java.util.ArrayList<>();
                tip.add(e.m_44700_(1).m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE));
                String descKey = e.m_44704_() + ".desc";
                Component desc = Component.m_237115_(descKey);
                String descStr = desc.getString();
                if (!descStr.equals(descKey)) {
                    for (String line : descStr.split("\n")) {
                        tip.add(Component.m_237113_(line).m_130940_(ChatFormatting.GRAY));
                    }
                }
                // The click hint always ends the tooltip, after any description lines.
                tip.add(Component.m_237115_(
                        "gui.useful_enchant.curse_test_book.click_apply")
                        .m_130940_(ChatFormatting.YELLOW));
                g.m_280666_(this.f_96547_, tip, mx, my);
            }
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // super gets the click first so the clear button is handled before any row; only button 0
        // can apply a curse.
        if (super.m_6375_(mx, my, button)) return true;
        if (button != 0) return false;

        if (hoveredRow >= 0 && hoveredRow < allCurses.size()) {
            ResourceLocation id = allCurses.get(hoveredRow);
            // A curse that is already active only gets a warning instead of
            // an apply packet.
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
                if (e != null
                        && CurseHelper.has(this.f_96541_.f_91074_, e)) {
                    Component label = e.m_44700_(1);
                    this.f_96541_.f_91074_.m_5661_(
                            Component.m_237110_(
                                    "message.useful_enchant.curse_already_active", label)
                                    .m_130940_(ChatFormatting.YELLOW),
                            true);
                    playClickSound();
                    return true;
                }
            }
            // The packet carries only the id; the already-active check above reflects the client's
            // view of the curses.
            ModNetwork.CHANNEL.sendToServer(new ApplyCursePacket(id));
            playClickSound();
            return true;
        }
        // Clicks outside every row, including empty space below the last row, are not consumed.
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (mx >= leftPos + LIST_X && mx < leftPos + LIST_X + LIST_W
                && my >= topPos + LIST_Y && my < topPos + LIST_Y + LIST_H) {
            // Positive delta moves the list toward index 0; the next m_88315_ clamps the result.
            scroll -= (int) delta;
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
