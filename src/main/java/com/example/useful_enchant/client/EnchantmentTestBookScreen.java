/*
 * Lists registered enchantments in a scrollable panel, with this mod's namespace first and then
 * sorted by id. Clicking a row sends a GiveEnchantedMagicBookPacket to the server: a left click
 * asks for the maximum level, a right click for level 1. A button sends a ClearMagicBooksPacket.
 * The screen only sends requests and plays a click sound. Init builds the sorted list and the
 * button. Render draws rows and writes hoveredRow. The click handler reads hoveredRow, so a click
 * acts on the row highlighted in the most recent frame.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.network.ClearMagicBooksPacket;
import com.example.useful_enchant.network.GiveEnchantedMagicBookPacket;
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

public class EnchantmentTestBookScreen extends Screen {

    private static final int W = 280;
    private static final int H = 230;

    private static final int LIST_X = 16;
    private static final int LIST_Y = 56;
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

    private static final int COLOR_TEXT_ENCHANT         = 0xFFB0E0FF;
    private static final int COLOR_TEXT_ENCHANT_VANILLA = 0xFFC0C0C0;

    private static final int COLOR_SUBTLE          = 0xFF8B6914;

    private int leftPos;
    private int topPos;
    private int scroll = 0;
    private int hoveredRow = -1;
    /**
     * Empty until init fills it, and rebuilt on every init, including after a resize.
     */
    private List<ResourceLocation> allEnchants = List.of();

    public EnchantmentTestBookScreen() {
        super(Component.m_237115_("gui.useful_enchant.enchantment_test_book.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new EnchantmentTestBookScreen());
    }

    @Override
    protected void m_7856_() {
        // Same centring as the curses screen: (screen size - panel size) / 2.
        this.leftPos = (this.f_96543_  - W) / 2;
        this.topPos  = (this.f_96544_ - H) / 2;

        List<ResourceLocation> list = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            // Enchantments for which this check returns true never enter the list.
            if (e.m_6589_()) continue;
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
            // Entries without a registry key are skipped, so every listed id can be looked up
            // again.
            if (id != null) list.add(id);
        }
        // Mod enchantments first, then alphabetical by id
        list.sort(Comparator.<ResourceLocation, Boolean>comparing(
                        r -> !r.m_135827_().equals("useful_enchant"))
                .thenComparing(ResourceLocation::toString));
        this.allEnchants = list;

        // The button is 110 px wide at x = leftPos + 162, so its right edge sits 8 px inside the
        // panel. Its row spans y + 28 to y + 48, above the list at y + 56.
        Button clearBtn = Button.m_253074_(
                Component.m_237115_("gui.useful_enchant.enchantment_test_book.clear_books")
                        .m_130940_(ChatFormatting.GOLD),
                b -> {
                    // Only a request goes out; the server decides what gets cleared.
                    ModNetwork.CHANNEL.sendToServer(new ClearMagicBooksPacket());
                    playClickSound();
                }
        ).m_252987_(leftPos + W - 110 - 8, topPos + 28, 110, 20).m_253136_();
        // Added as a child so the base render draws it and the base click handler handles it.
        this.m_142416_(clearBtn);
    }

    /**
     * 152 / 14 truncates to 10 visible rows.
     */
    private int visibleRows() {
        return (LIST_H) / ROW_H;
    }

    /**
     * Skipped when there is no client instance, so the button and clicks still work without sound.
     */
    private void playClickSound() {
        if (this.f_96541_ != null)
            this.f_96541_.m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        this.m_280273_(g);

        int left = leftPos, top = topPos;
        int right = left + W, bottom = top + H;
        g.m_280509_(left - 3, top - 3, right + 3, bottom + 3, COLOR_BORDER_OUTER);
        g.m_280509_(left - 1, top - 1, right + 1, bottom + 1, COLOR_BORDER_INNER);
        g.m_280024_(left, top, right, bottom, COLOR_BG_TOP, COLOR_BG_BOT);

        Component title = Component.m_237115_("gui.useful_enchant.enchantment_test_book.title")
                .m_130944_(net.minecraft.ChatFormatting.GOLD, net.minecraft.ChatFormatting.BOLD);
        int titleW = this.f_96547_.m_92852_(title);
        g.m_280614_(this.f_96547_, title, left + (W - titleW) / 2, top + 10, COLOR_TITLE, false);

        Component sub = Component.m_237110_("gui.useful_enchant.enchantment_test_book.count",
                        allEnchants.size())
                .m_130940_(net.minecraft.ChatFormatting.YELLOW);
        // Left-aligned on the same line as the button instead of centred, so the two do not
        // overlap.
        g.m_280614_(this.f_96547_, sub, left + 10, top + 32, COLOR_SUBTLE, false);

        int listL = left + LIST_X, listT = top + LIST_Y;
        int listR = listL + LIST_W, listB = listT + LIST_H;
        g.m_280509_(listL, listT, listR, listB, COLOR_PANEL_DARK);
        g.m_280509_(listL - 1, listT - 1, listR + 1, listT, COLOR_BORDER_INNER);
        g.m_280509_(listL - 1, listB, listR + 1, listB + 1, COLOR_BORDER_INNER);

        int max = visibleRows();
        // Clamps to [0, size - 10]. With 40 enchantments, maxScroll is 30.
        if (scroll < 0) scroll = 0;
        int maxScroll = Math.max(0, allEnchants.size() - max);
        if (scroll > maxScroll) scroll = maxScroll;

        hoveredRow = -1;
        for (int i = 0; i < max && (i + scroll) < allEnchants.size(); i++) {
            int idx = i + scroll;
            ResourceLocation id = allEnchants.get(idx);
            int rx = listL;
            int ry = listT + i * ROW_H;
            boolean hover = mx >= rx && mx < rx + LIST_W && my >= ry && my < ry + ROW_H;
            if (hover) {
                g.m_280509_(rx + 1, ry, rx + LIST_W - 1, ry + ROW_H, COLOR_ROW_HOVER);
                hoveredRow = idx;
            }
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            // Rows show the label for the maximum level. An unregistered id falls back to level 1
            // and shows as its raw id.
            int maxLvl = e != null ? e.m_6586_() : 1;
            Component label = e != null
                    ? e.m_44700_(maxLvl)
                    : Component.m_237113_(id.toString());
            // The namespace sets both the colour argument and the formatting, so the mod's entries
            // read aqua and all others grey.
            boolean ours = id.m_135827_().equals("useful_enchant");
            int color = ours ? COLOR_TEXT_ENCHANT : COLOR_TEXT_ENCHANT_VANILLA;
            g.m_280614_(this.f_96547_,
                    label.m_6881_().m_130940_(ours
                            ? net.minecraft.ChatFormatting.AQUA
                            : net.minecraft.ChatFormatting.GRAY),
                    rx + 6, ry + 3, color, false);
        }

        if (allEnchants.size() > max) {
            // With 40 entries the thumb is max(8, 152*10/40) = 38 px. At scroll 15 it sits at
            // listT + (152-38)*15/30 = listT + 57.
            int barH = Math.max(8, LIST_H * max / allEnchants.size());
            int barY = listT + (LIST_H - barH) * scroll / Math.max(1, maxScroll);
            int barX = listL + LIST_W - 5;
            g.m_280509_(barX, listT, barX + 4, listT + LIST_H, COLOR_PANEL_DARK);
            g.m_280509_(barX, barY, barX + 4, barY + barH, COLOR_BORDER_OUTER);
        }

        Component hint = Component.m_237115_("gui.useful_enchant.enchantment_test_book.hint")
                .m_130940_(net.minecraft.ChatFormatting.YELLOW);
        int hintW = this.f_96547_.m_92852_(hint);
        g.m_280614_(this.f_96547_, hint, left + (W - hintW) / 2, bottom - 14, COLOR_TITLE, false);

        // Draws the clear button over the panel, and the tooltip below is drawn after it so it
        // stays on top.
        super.m_88315_(g, mx, my, partialTick);

        // Tooltip
        if (hoveredRow >= 0 && hoveredRow < allEnchants.size()) {
            ResourceLocation id = allEnchants.get(hoveredRow);
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e != null) {
                java.util.List<net.minecraft.network.chat.Component> tip = new java.util.ArrayList<>();
                tip.add(e.m_44700_(e.m_6586_()).m_6881_()
                        .m_130940_(net.minecraft.ChatFormatting.AQUA));
                String descKey = e.m_44704_() + ".desc";
                Component desc = Component.m_237115_(descKey);
                String descStr = desc.getString();
                // Only show the description when a translation exists for it
                if (!descStr.equals(descKey)) {
                    for (String line : descStr.split("\n"))
                        tip.add(Component.m_237113_(line).m_130940_(net.minecraft.ChatFormatting.GRAY));
                }
                // Shows the level a left click gives. The right-click hint is added only when the
                // maximum is above 1, because otherwise both clicks give level 1.
                tip.add(Component.m_237110_(
                                "gui.useful_enchant.enchantment_test_book.click_give_max",
                                e.m_6586_())
                        .m_130940_(net.minecraft.ChatFormatting.YELLOW));
                if (e.m_6586_() > 1) {
                    tip.add(Component.m_237115_(
                                    "gui.useful_enchant.enchantment_test_book.click_give_min")
                            .m_130940_(ChatFormatting.GOLD));
                }
                g.m_280666_(this.f_96547_, tip, mx, my);
            }
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The base handler runs first, so a click consumed by the button goes no further.
        if (super.m_6375_(mx, my, button)) return true;
        // Only the left button (0) and the right button (1) give books.
        if (button != 0 && button != 1) return false;

        // hoveredRow comes from the last render, not from mx and my, so the click acts on
        // whichever row was highlighted then.
        if (hoveredRow >= 0 && hoveredRow < allEnchants.size()) {
            ResourceLocation id = allEnchants.get(hoveredRow);
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            // Right click gives level 1, left click gives the max level
            int lvl = (button == 1)
                    ? 1
                    : (e != null ? e.m_6586_() : 1);
            // Sends the id and level to the server, which builds and gives the book.
            ModNetwork.CHANNEL.sendToServer(new GiveEnchantedMagicBookPacket(id, lvl));
            playClickSound();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int listL = leftPos + LIST_X, listT = topPos + LIST_Y;
        int listR = listL + LIST_W, listB = listT + LIST_H;
        if (mx >= listL && mx < listR && my >= listT && my < listB) {
            // Same wheel handling as the curses screen: truncated delta, and render clamps the
            // result.
            scroll -= (int) delta;
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7043_() { return false; }
}
