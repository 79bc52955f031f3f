/*
 * Shows a read-only, centred panel that lists the enchantments stored on a given book stack, one
 * row each, with a scroll bar and a hover tooltip. m_7856_ computes the panel's top-left from the
 * screen size. Each render rebuilds the entry list from MagicBookItem.getStoredEnchantments,
 * clamps scroll into range, draws the rows that fit, records the hovered entry, and finally draws
 * that entry's tooltip. m_6050_ shifts scroll only while the pointer is over the list and leaves
 * clamping to the next render.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.items.MagicBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Passive info-viewer for a Magic Book: title + scrollable enchantment list with hover tooltips.
 * No buttons, no input beyond scroll and close.
 */
public class MagicBookViewerScreen extends Screen {

    /**
     * The panel is W by H pixels; all list geometry below is an offset from the panel's top-left
     * corner.
     */
    private static final int W = 240;
    private static final int H = 220;
    private static final int LIST_X = 16;
    private static final int LIST_Y = 36;
    /**
     * 208 pixels: the panel width less the LIST_X margin on both sides.
     */
    private static final int LIST_W = W - 2 * LIST_X;
    private static final int LIST_H = 156;
    private static final int ROW_H = 14;

    // COLOR_* — 暖琥珀 + 深底
    private static final int COLOR_BG_TOP        = 0xFF6E4A1A; // 暖铜棕
    private static final int COLOR_BG_BOT        = 0xFF3A2A10;
    private static final int COLOR_BORDER_OUTER  = 0xFFFFE066; // 亮金边
    private static final int COLOR_BORDER_INNER  = 0xFFB8860B; // 内描边深金
    private static final int COLOR_PANEL_DARK    = 0xFF1F1608; // 列表区深底
    private static final int COLOR_TITLE         = 0xFFFFE680; // 标题香槟金
    private static final int COLOR_ROW_HOVER     = 0xFF5A4218; // hover 暖金高亮
    private static final int COLOR_TEXT_ENCHANT  = 0xFFAEDFFF; // 柔蓝
    private static final int COLOR_SUBTLE        = 0xFF8B6914; // 提示用

    /**
     * Read again on every frame rather than snapshotted at construction.
     */
    private final ItemStack book;
    private int leftPos;
    private int topPos;
    /**
     * Index of the first shown entry; it can leave its range after scrolling and is clamped at the
     * start of each render.
     */
    private int scroll = 0;
    /**
     * Absolute index into the entry list, not a row on screen; -1 means no row is under the
     * pointer.
     */
    private int hoveredRow = -1;

    public MagicBookViewerScreen(ItemStack book) {
        super(Component.m_237115_("gui.useful_enchant.magic_book_viewer.title"));
        this.book = book;
    }

    public static void open(ItemStack book) {
        Minecraft.m_91087_().m_91152_(new MagicBookViewerScreen(book));
    }

    @Override
    protected void m_7856_() {
        // Example: a screen 427 wide and 240 tall gives leftPos 93 and topPos 10.
        leftPos = (this.f_96543_ - W) / 2;
        topPos  = (this.f_96544_ - H) / 2;
    }

    private List<Map.Entry<Enchantment, Integer>> getEntries() {
        // A null or empty book yields an empty list, so the panel shows no rows and no scroll bar.
        if (book == null || book.m_41619_()) return List.of();
        // Copied into a fresh list so rows can be fetched by index; row order follows the map's
        // own iteration order.
        return new ArrayList<>(MagicBookItem.getStoredEnchantments(book).entrySet());
    }

    private int visibleRows() {
        // With LIST_H 156 and ROW_H 14, integer division gives 11 full rows and leaves 2 spare
        // pixels at the bottom.
        return LIST_H / ROW_H;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        this.m_280273_(g);

        int left   = leftPos;
        int top    = topPos;
        int right  = left + W;
        int bottom = top + H;

        // 外框 — 双边描边 + 渐变底
        g.m_280509_(left - 3, top - 3, right + 3, bottom + 3, COLOR_BORDER_OUTER);
        g.m_280509_(left - 1, top - 1, right + 1, bottom + 1, COLOR_BORDER_INNER);
        g.m_280024_(left, top, right, bottom, COLOR_BG_TOP, COLOR_BG_BOT);

        // title
        Component title = (book != null && !book.m_41619_())
                ? book.m_41786_().m_6881_().m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
                : Component.m_237115_("gui.useful_enchant.magic_book_viewer.title")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
        // Centred by measured width: a titleW of 100 places the text at left + 70.
        int titleW = this.f_96547_.m_92852_(title);
        g.m_280614_(this.f_96547_, title, left + (W - titleW) / 2, top + 10, COLOR_TITLE, false);

        List<Map.Entry<Enchantment, Integer>> entries = getEntries();

        // active count subtitle
        Component sub = Component.m_237110_(
                "gui.useful_enchant.magic_book_viewer.count",
                entries.size(), 130)
                .m_130940_(ChatFormatting.YELLOW);
        int subW = this.f_96547_.m_92852_(sub);
        g.m_280614_(this.f_96547_, sub, left + (W - subW) / 2, top + 22, COLOR_SUBTLE, false);

        // 列表 panel — 深底 + 双边描边，hover 高亮切暖金
        g.m_280509_(left + LIST_X, top + LIST_Y, left + LIST_X + LIST_W, top + LIST_Y + LIST_H, COLOR_PANEL_DARK);
        g.m_280509_(left + LIST_X - 1, top + LIST_Y - 1, left + LIST_X + LIST_W + 1, top + LIST_Y, COLOR_BORDER_INNER);
        g.m_280509_(left + LIST_X - 1, top + LIST_Y + LIST_H, left + LIST_X + LIST_W + 1, top + LIST_Y + LIST_H + 1, COLOR_BORDER_INNER);

        int max = visibleRows();
        if (scroll < 0) scroll = 0;
        // Example: 15 entries with 11 visible rows give maxScroll 4; 11 or fewer entries give 0,
        // pinning the list at the top.
        int maxScroll = Math.max(0, entries.size() - max);
        if (scroll > maxScroll) scroll = maxScroll;

        // Reset every frame, so a row counts as hovered only while the pointer is over it during
        // this render.
        hoveredRow = -1;
        for (int i = 0; i < max; i++) {
            int idx = i + scroll;
            // Stops early when fewer entries remain than there are rows.
            if (idx >= entries.size()) break;
            Map.Entry<Enchantment, Integer> e = entries.get(idx);

            int rx = left + LIST_X;
            int ry = top + LIST_Y + i * ROW_H;
            // Half-open bounds, so the pointer is never over two adjacent rows at once.
            boolean hover = mx >= rx && mx < rx + LIST_W && my >= ry && my < ry + ROW_H;
            if (hover) {
                g.m_280509_(rx + 1, ry, rx + LIST_W - 1, ry + ROW_H, COLOR_ROW_HOVER);
                hoveredRow = idx;
            }

            Enchantment ench = e.getKey();
            int lvl = e.getValue();
            // A null enchantment key still gets a row, labelled with literal text instead of a
            // name.
            Component label = ench != null
                    ? ench.m_44700_(lvl)
                    : Component.m_237113_("unknown");
            g.m_280614_(this.f_96547_, label.m_6881_().m_130940_(ChatFormatting.AQUA),
                    rx + 6, ry + 3, COLOR_TEXT_ENCHANT, false);
        }

        // scrollbar
        if (entries.size() > max) {
            // Thumb height scales with the visible share of the list, with a minimum of 8 pixels:
            // 15 entries give 156 * 11 / 15 = 114.
            int barH = Math.max(8, LIST_H * max / entries.size());
            // The thumb moves through the leftover height in proportion to scroll: with a height
            // of 114 and maxScroll 4, scroll 2 puts it 21 pixels down.
            int barY = top + LIST_Y + (LIST_H - barH) * scroll / Math.max(1, maxScroll);
            int barX = left + LIST_X + LIST_W - 5;
            g.m_280509_(barX, top + LIST_Y, barX + 4, top + LIST_Y + LIST_H, COLOR_PANEL_DARK);
            g.m_280509_(barX, barY, barX + 4, barY + barH, COLOR_BORDER_OUTER);
        }

        // close hint
        Component hint = Component.m_237115_("gui.useful_enchant.magic_book_viewer.hint")
                .m_130940_(ChatFormatting.GRAY);
        int hintW = this.f_96547_.m_92852_(hint);
        g.m_280614_(this.f_96547_, hint, left + (W - hintW) / 2, bottom - 14, COLOR_SUBTLE, false);

        // The base screen draws after the panel and before the tooltip, so the tooltip stays on
        // top.
        super.m_88315_(g, mx, my, partialTick);

        // Tooltip: enchantment name first, then the lines of its optional .desc translation.
        if (hoveredRow >= 0 && hoveredRow < entries.size()) {
            Map.Entry<Enchantment, Integer> e = entries.get(hoveredRow);
            Enchantment ench = e.getKey();
            int lvl = e.getValue();
            if (ench != null) {
                List<Component> tip = new ArrayList<>();
                tip.add(ench.m_44700_(lvl).m_6881_().m_130940_(ChatFormatting.AQUA));
                String descKey = ench.m_44704_() + ".desc";
                Component desc = Component.m_237115_(descKey);
                String descStr = desc.getString();
                // A translation that comes back equal to its key is treated as missing, so
                // enchantments without a .desc entry show only their name.
                if (!descStr.equals(descKey)) {
                    // Each newline in the description becomes a separate grey tooltip line.
                    for (String line : descStr.split("\n")) {
                        tip.add(Component.m_237113_(line).m_130940_(ChatFormatting.GRAY));
                    }
                }
                g.m_280666_(this.f_96547_, tip, mx, my);
            }
        }
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Scrolling reacts only inside the list area; elsewhere the event goes to the base screen.
        if (mx >= leftPos + LIST_X && mx < leftPos + LIST_X + LIST_W
                && my >= topPos + LIST_Y && my < topPos + LIST_Y + LIST_H) {
            // A positive delta moves toward the top; the cast truncates, so a delta of 0.5 changes
            // nothing, and there are no bounds here because the next render clamps.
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
