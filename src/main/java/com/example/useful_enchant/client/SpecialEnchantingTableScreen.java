/*
 * Draws and drives the screen for SpecialEnchantingTableMenu: a 280×270 panel with an input-slot
 * column, a tier switch, four rarity dots and eight enchant bars, all drawn from values the menu
 * exposes (bar enchant id and level, tier mode, rarity bitmask, ore counts). A click on the switch
 * sends menu button 8. A click on an affordable bar sends its index 0–7, both through
 * f_91072_.m_105208_ with the menu's f_38840_. Click handling, bar drawing and tooltips each
 * recompute bar rectangles from the same BAR_* constants, and isBarEnabled and the tooltip apply
 * the same affordability rule.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.SpecialEnchantingTableHelper;
import com.example.useful_enchant.menus.SpecialEnchantingTableMenu;
import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.enchantment.Enchantment;

public class SpecialEnchantingTableScreen extends AbstractContainerScreen<SpecialEnchantingTableMenu> {

    /**
     * All colors are ARGB with full alpha (0xFF), passed straight to the fill and text calls.
     */
    private static final int COLOR_BG_TOP              = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT              = 0xFF3A2A10;
    private static final int COLOR_BORDER_OUTER        = 0xFFFFE066;
    private static final int COLOR_BORDER_INNER        = 0xFFB8860B;
    private static final int COLOR_PANEL_DARK          = 0xFF1F1608;
    private static final int COLOR_SLOT_BG             = 0xFF120C04;
    private static final int COLOR_TITLE               = 0xFFFFE680;
    private static final int COLOR_TEXT_BRIGHT         = 0xFFFFF0B0;
    private static final int COLOR_TEXT_DARK           = 0xFF6E5828;
    private static final int COLOR_BTN_DEFAULT_BG      = 0xFF4A3818;
    private static final int COLOR_BTN_HOVER_BG        = 0xFF8B6914;
    private static final int COLOR_BTN_DISABLED_BG     = 0xFF1F1F1F;
    private static final int COLOR_BTN_DISABLED_BORDER = 0xFF3A3A3A;
    private static final int COLOR_COST_OK             = 0xFF80FF80;
    private static final int COLOR_COST_NO             = 0xFFFF6060;
    private static final int COLOR_RARITY_COMMON       = 0xFFE8E8E8;
    private static final int COLOR_RARITY_UNCOMMON     = 0xFF55FF55;
    private static final int COLOR_RARITY_RARE         = 0xFF55FFFF;
    private static final int COLOR_RARITY_VERY_RARE    = 0xFFFFAA00;
    private static final int COLOR_RARITY_LOCKED       = 0xFF333333;

    /**
     * Bar k spans x BAR_X..BAR_X+BAR_W and starts at y BAR_Y0 + k*(BAR_H+BAR_GAP), a 19-pixel
     * stride; bar 3, for example, covers y 89..106 relative to the panel top, and the 1-pixel gap
     * means a point hits at most one bar.
     */
    private static final int BAR_X      = 104;
    private static final int BAR_Y0     = 32;
    private static final int BAR_W      = 168;
    private static final int BAR_H      = 18;
    private static final int BAR_GAP    = 1;

    // Tier switch button
    private static final int SWITCH_X   = 110;
    /**
     * The switch covers x 110..189 and y 7..22 relative to the panel, inside the header panel
     * drawn from y 4 to 28.
     */
    private static final int SWITCH_Y   = 7;
    private static final int SWITCH_W   = 80;
    private static final int SWITCH_H   = 16;

    public SpecialEnchantingTableScreen(SpecialEnchantingTableMenu menu,
                                        Inventory inv,
                                        Component title) {
        super(menu, inv, title);
        // f_97726_ and f_97727_ are the panel width and height as read by the background and
        // rarity-dot code; f_97728_..f_97731_ are the text positions used in m_280003_.
        this.f_97726_ = 280;
        this.f_97727_ = 270;
        this.f_97728_ = 8;
        this.f_97729_ = 8;
        this.f_97730_ = 59;
        this.f_97731_ = 178;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // f_97735_ and f_97736_ are the panel's screen origin; every hit test adds the
        // panel-relative constants to them.
        int left = f_97735_;
        int top = f_97736_;
        int sx = left + SWITCH_X;
        int sy = top + SWITCH_Y;

        // Tier switch is menu button 8; the bars use buttons 0-7.
        if (mx >= sx && my >= sy && mx < sx + SWITCH_W && my < sy + SWITCH_H) {
            // The switch is tested first and consumes the click, so the bar loop and super never
            // see it.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 8);
            return true;
        }

        // Work-slot bar buttons
        if (this.f_97732_.isWorkSlotsReady()) {
            for (int k = 0; k < 8; k++) {
                int bx = left + BAR_X;
                int by = top + BAR_Y0 + k * (BAR_H + BAR_GAP);
                if (mx < bx || my < by || mx >= bx + BAR_W || my >= by + BAR_H) continue;
                // A disabled bar is skipped rather than ending the loop, but since bars do not
                // overlap the click then falls through to super.
                if (!isBarEnabled(k)) continue;
                // The menu's own m_6366_ must accept index k locally before the same index is sent
                // on; if it refuses, the click also falls through to super.
                if (this.f_97732_.m_6366_(this.f_96541_.f_91074_, k)) {
                    this.f_96541_.f_91072_.m_105208_(
                            this.f_97732_.f_38840_, k);
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    /**
     * Returns true only when bar k holds a registered enchantment at level 1 or more and, unless
     * the player's m_150110_().f_35937_ flag is set, the player's f_36078_ level reaches the
     * helper's required XP for that rarity and level and each of ore types 0, 1 and 2 has at least
     * getOreCost(lvl) items. An id below 0 or an id with no registry entry gives false.
     */
    private boolean isBarEnabled(int k) {
        int idx = f_97732_.getBarEnchantId(k);
        int lvl = f_97732_.getBarLevel(k);
        if (idx < 0 || lvl <= 0) return false;
        Enchantment ench = BuiltInRegistries.f_256876_.m_7942_(idx);
        if (ench == null) return false;
        if (f_96541_.f_91074_.m_150110_().f_35937_) return true;
        int requiredXp = SpecialEnchantingTableHelper.requiredXpLevel(ench.m_44699_(), lvl);
        if (f_96541_.f_91074_.f_36078_ < requiredXp) return false;
        int oreCost = SpecialEnchantingTableHelper.getOreCost(lvl);
        if (f_97732_.countOreOfType(0) < oreCost) return false;
        if (f_97732_.countOreOfType(1) < oreCost) return false;
        if (f_97732_.countOreOfType(2) < oreCost) return false;
        return true;
    }

    // ========================= Background Rendering =========================

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        int left   = this.f_97735_;
        int top    = this.f_97736_;
        int right  = left + this.f_97726_;
        int bottom = top  + this.f_97727_;

        // Layers are painted back to front: gradient body, frame, the four dark panels, slot
        // squares, then labels, dots, switch and bars, so later calls draw over earlier ones.
        g.m_280024_(left, top, right, bottom, COLOR_BG_TOP, COLOR_BG_BOT);
        drawBorder(g, left, top, this.f_97726_, this.f_97727_,
                COLOR_BORDER_OUTER, COLOR_BORDER_INNER);

        // Header panel
        g.m_280509_(left + 4, top + 4, left + this.f_97726_ - 4,
                top + 28, COLOR_PANEL_DARK);
        drawBorder(g, left + 4, top + 4, this.f_97726_ - 8, 24,
                COLOR_BORDER_INNER, COLOR_BORDER_INNER);

        // Input slots panel (book/lapis/emerald/diamond)
        g.m_280509_(left + 4,
                top + BAR_Y0,
                left + 100,
                top + 168,
                COLOR_PANEL_DARK);
        // Width is 100 - 4 so the frame's right edge lands on left + 100, the same edge as the
        // fill above it.
        drawBorder(g, left + 4, top + BAR_Y0, 100 - 4, 136,
                COLOR_BORDER_INNER, COLOR_BORDER_INNER);

        // Enchant bar panel
        g.m_280509_(left + BAR_X - 2,
                top + BAR_Y0 - 2,
                left + BAR_X + BAR_W + 2,
                top + BAR_Y0 + 8 * (BAR_H + BAR_GAP) + 2,
                COLOR_PANEL_DARK);
        drawBorder(g, left + BAR_X - 2, top + BAR_Y0 - 2,
                BAR_W + 4, 8 * (BAR_H + BAR_GAP) + 4,
                COLOR_BORDER_INNER, COLOR_BORDER_INNER);

        // Player inventory panel
        g.m_280509_(left + 4, top + 174,
                left + this.f_97726_ - 4, bottom - 4, COLOR_PANEL_DARK);
        // Height f_97727_ - 178 runs from y 174 to 4 pixels above the bottom, matching the fill's
        // bottom - 4.
        drawBorder(g, left + 4, top + 174,
                this.f_97726_ - 8, this.f_97727_ - 178,
                COLOR_BORDER_INNER, COLOR_BORDER_INNER);

        // Slot backgrounds for the first 13 menu slots.

        for (int i = 0; i < 13; i++) {
            // Each square starts one pixel up and left of the slot position and is 18 pixels wide.
            // It gets a darker top and left edge and a brighter bottom and right edge; only the
            // first 13 entries of f_38839_ get this treatment.
            int slotX = left + this.f_97732_.f_38839_.get(i).f_40220_ - 1;
            int slotY = top  + this.f_97732_.f_38839_.get(i).f_40221_ - 1;
            g.m_280509_(slotX, slotY, slotX + 18, slotY + 18, COLOR_SLOT_BG);
            g.m_280509_(slotX,      slotY,      slotX + 18, slotY + 1, COLOR_BORDER_INNER);
            g.m_280509_(slotX,      slotY + 17, slotX + 18, slotY + 18, COLOR_BORDER_OUTER);
            g.m_280509_(slotX,      slotY,      slotX + 1,  slotY + 18, COLOR_BORDER_INNER);
            g.m_280509_(slotX + 17, slotY,      slotX + 18, slotY + 18, COLOR_BORDER_OUTER);
        }

        drawSlotLabels(g, left, top);
        drawRarityIndicators(g, left, top);
        drawTierSwitch(g, left, top, mx, my);
        drawBars(g, left, top, mx, my);
    }

    private void drawTierSwitch(GuiGraphics g, int left, int top, int mx, int my) {
        int sx = left + SWITCH_X;
        int sy = top + SWITCH_Y;
        boolean hover = mx >= sx && my >= sy && mx < sx + SWITCH_W && my < sy + SWITCH_H;
        // Tier 1 and 2 get their own accent and label; any other value, including 0, falls to the
        // default gold accent and the tier_all label.
        int tier = f_97732_.getTierMode();

        int accent = switch (tier) {
            case 1  -> COLOR_RARITY_UNCOMMON;
            case 2  -> COLOR_RARITY_VERY_RARE;
            default -> COLOR_BORDER_OUTER;
        };
        int bg = hover ? COLOR_BTN_HOVER_BG : COLOR_BTN_DEFAULT_BG;
        g.m_280509_(sx, sy, sx + SWITCH_W, sy + SWITCH_H, bg);
        drawBorder(g, sx, sy, SWITCH_W, SWITCH_H, accent, COLOR_BORDER_INNER);

        Component label = switch (tier) {
            case 1  -> Component.m_237115_("gui.useful_enchant.special_table.tier_low");
            case 2  -> Component.m_237115_("gui.useful_enchant.special_table.tier_high");
            default -> Component.m_237115_("gui.useful_enchant.special_table.tier_all");
        };
        int textW = this.f_96547_.m_92852_(label);
        int textX = sx + (SWITCH_W - textW) / 2;
        // Treats text as 9 pixels tall: (16 - 9) / 2 + 1 is 4 with integer division, so the label
        // sits at sy + 4.
        int textY = sy + (SWITCH_H - 9) / 2 + 1;
        g.m_280614_(this.f_96547_, label, textX, textY, COLOR_TEXT_BRIGHT, false);
    }

    private void drawSlotLabels(GuiGraphics g, int left, int top) {
        Component bookLabel   = Component.m_237115_("gui.useful_enchant.special_table.book");
        Component lapisLabel  = Component.m_237115_("gui.useful_enchant.special_table.lapis");
        Component emeraldLabel= Component.m_237115_("gui.useful_enchant.special_table.emerald");
        Component diamondLabel= Component.m_237115_("gui.useful_enchant.special_table.diamond");

        // Label rows sit at fixed offsets 30, 70, 100 and 130 below the panel top.
        g.m_280614_(this.f_96547_, bookLabel,   left + 8, top + 30,  COLOR_TEXT_BRIGHT, false);
        g.m_280614_(this.f_96547_, lapisLabel,  left + 8, top + 70,  COLOR_TEXT_BRIGHT, false);
        g.m_280614_(this.f_96547_, emeraldLabel,left + 8, top + 100, COLOR_TEXT_BRIGHT, false);
        g.m_280614_(this.f_96547_, diamondLabel,left + 8, top + 130, COLOR_TEXT_BRIGHT, false);
    }

    private void drawRarityIndicators(GuiGraphics g, int left, int top) {
        // Bits 1, 2, 4 and 8 light the common, uncommon, rare and very-rare dots; a clear bit
        // paints that dot in the locked grey.
        int mask = f_97732_.getRarityBitmask();
        int[]     colors = {
                (mask & 1) != 0 ? COLOR_RARITY_COMMON    : COLOR_RARITY_LOCKED,
                (mask & 2) != 0 ? COLOR_RARITY_UNCOMMON  : COLOR_RARITY_LOCKED,
                (mask & 4) != 0 ? COLOR_RARITY_RARE      : COLOR_RARITY_LOCKED,
                (mask & 8) != 0 ? COLOR_RARITY_VERY_RARE : COLOR_RARITY_LOCKED,
        };
        // With a width of 280 the first dot is at x 216, and the 14-pixel step puts the four dots
        // at 216, 230, 244 and 258, the last ending at 268, to the right of the switch.
        int dotX = left + this.f_97726_ - 4 - 4 - 56;
        int dotY = top + 10;
        for (int i = 0; i < 4; i++) {
            int cx = dotX + i * 14;
            g.m_280509_(cx - 1, dotY - 1, cx + 11, dotY + 11, COLOR_PANEL_DARK);
            g.m_280509_(cx, dotY, cx + 10, dotY + 10, colors[i]);
            // A one-pixel highlight line, 8 pixels wide, across the top of each 10×10 dot.
            g.m_280509_(cx + 1, dotY + 1, cx + 9, dotY + 2, mixWhite(colors[i]));
        }
    }

    /**
     * Brightens each color channel by 60, capped at 255, and keeps alpha. For example, 0xFFFFAA00
     * becomes red 255 (capped), green 170+60=230 and blue 60, giving 0xFFFFE63C. The unsigned
     * shift for alpha avoids sign extension, and the other channels are masked after the shift.
     */
    private static int mixWhite(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = Math.min(255, ((argb >> 16) & 0xFF) + 60);
        int g = Math.min(255, ((argb >>  8) & 0xFF) + 60);
        int b = Math.min(255, ( argb        & 0xFF) + 60);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private void drawBars(GuiGraphics g, int left, int top, int mx, int my) {
        boolean ready = f_97732_.isWorkSlotsReady();

        for (int k = 0; k < 8; k++) {
            int bx = left + BAR_X;
            int by = top + BAR_Y0 + k * (BAR_H + BAR_GAP);

            int enchIdx = f_97732_.getBarEnchantId(k);
            int lvl     = f_97732_.getBarLevel(k);

            // Empty or not-ready bars get the grey fill and grey frame; a bar whose id has no
            // registry entry gets only the grey fill, with no frame.
            if (!ready || enchIdx < 0 || lvl <= 0) {
                g.m_280509_(bx, by, bx + BAR_W, by + BAR_H, COLOR_BTN_DISABLED_BG);
                drawBorder(g, bx, by, BAR_W, BAR_H, COLOR_BTN_DISABLED_BORDER, COLOR_BTN_DISABLED_BORDER);
                continue;
            }

            Enchantment ench = BuiltInRegistries.f_256876_.m_7942_(enchIdx);
            if (ench == null) {
                g.m_280509_(bx, by, bx + BAR_W, by + BAR_H, COLOR_BTN_DISABLED_BG);
                continue;
            }

            boolean hovering = mx >= bx && my >= by
                    && mx < bx + BAR_W && my < by + BAR_H;
            // isBarEnabled repeats the registry lookup and cost checks, so the bar's look always
            // agrees with whether a click on it would be sent.
            boolean enabled  = isBarEnabled(k);
            int rarityColor  = rarityColor(ench.m_44699_());

            int borderColor = enabled ? rarityColor : COLOR_BTN_DISABLED_BORDER;
            int bgColor     = !enabled ? COLOR_BTN_DISABLED_BG
                    : hovering ? COLOR_BTN_HOVER_BG
                    : COLOR_BTN_DEFAULT_BG;

            g.m_280509_(bx, by, bx + BAR_W, by + BAR_H, bgColor);
            drawBorder(g, bx, by, BAR_W, BAR_H, borderColor, COLOR_BORDER_INNER);

            // An 8×8 rarity-colored square at the bar's left, with a brightened strip along its
            // top.
            g.m_280509_(bx + 3, by + 5, bx + 11, by + 13, rarityColor);
            g.m_280509_(bx + 4, by + 6, bx + 10, by + 8, mixWhite(rarityColor));

            Component name = ench.m_44700_(lvl);
            g.m_280614_(this.f_96547_, name, bx + 16, by + 5,
                    enabled ? COLOR_TEXT_BRIGHT : COLOR_TEXT_DARK, false);

            int requiredXp = SpecialEnchantingTableHelper.requiredXpLevel(ench.m_44699_(), lvl);
            String xpStr = String.valueOf(requiredXp);
            int nameW = this.f_96547_.m_92895_(xpStr);
            // The required XP level is right-aligned 4 pixels inside the bar's right edge. It
            // turns red whenever the bar is disabled, including when XP suffices but an ore count
            // is short.
            g.m_280056_(this.f_96547_, xpStr, bx + BAR_W - 4 - nameW, by + 5,
                    enabled ? COLOR_COST_OK : COLOR_COST_NO, true);
        }
    }

    /**
     * Maps each of the four rarity values to its dot color.
     */
    private static int rarityColor(Enchantment.Rarity r) {
        return switch (r) {
            case COMMON    -> COLOR_RARITY_COMMON;
            case UNCOMMON  -> COLOR_RARITY_UNCOMMON;
            case RARE      -> COLOR_RARITY_RARE;
            case VERY_RARE -> COLOR_RARITY_VERY_RARE;
        };
    }

    /**
     * Paints a two-pixel frame inside the given rectangle: a 1-pixel outer ring on the edges and a
     * 1-pixel inner ring one pixel in. A 80×16 box thus keeps a 76×12 interior untouched.
     */
    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h,
                                   int outer, int inner) {
        g.m_280509_(x,     y,     x + w,     y + 1,     outer);
        g.m_280509_(x,     y + h - 1, x + w, y + h,     outer);
        g.m_280509_(x,     y,     x + 1,     y + h,     outer);
        g.m_280509_(x + w - 1, y, x + w,     y + h,     outer);
        g.m_280509_(x+1,     y+1,     x+w-1, y+2,     inner);
        g.m_280509_(x+1,     y+h-2,   x+w-1, y+h-1,   inner);
        g.m_280509_(x+1,     y+1,     x+2,   y+h-1,   inner);
        g.m_280509_(x+w-2,   y+1,     x+w-1, y+h-1,   inner);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, partial);   // renders slots + child widgets
        this.m_280072_(g, mx, my);
        // The bar tooltip is drawn last, after super and m_280072_, so it sits over slots and
        // other widgets.
        renderBarTooltip(g, mx, my);
    }

    private void renderBarTooltip(GuiGraphics g, int mx, int my) {
        // Same readiness rule as clicks and bar drawing: no tooltip while the work slots are not
        // ready.
        if (!f_97732_.isWorkSlotsReady()) return;

        int left = this.f_97735_;
        int top  = this.f_97736_;

        for (int k = 0; k < 8; k++) {
            int bx = left + BAR_X;
            int by = top + BAR_Y0 + k * (BAR_H + BAR_GAP);

            if (mx < bx || my < by || mx >= bx + BAR_W || my >= by + BAR_H) continue;

            int enchIdx = f_97732_.getBarEnchantId(k);
            int lvl     = f_97732_.getBarLevel(k);

            // Returns instead of continuing because bars do not overlap; once the pointer is
            // inside bar k, no other bar can match.
            if (enchIdx < 0 || lvl <= 0) return;

            Enchantment ench = BuiltInRegistries.f_256876_.m_7942_(enchIdx);
            if (ench == null) return;

            List<Component> lines = Lists.newArrayList();
            // First line is the enchant name at this level, restyled with its rarity color.
            lines.add(ench.m_44700_(lvl).m_6881_()
                    .m_130938_(s -> s.m_178520_(rarityColor(ench.m_44699_())).m_131136_(true)));

            // The description key is the enchant's m_44704_() key plus ".desc". When
            // I18n.m_118936_ reports that key missing, a dark-grey no_description line is shown
            // instead.
            String descKey = ench.m_44704_() + ".desc";
            if (I18n.m_118936_(descKey)) {
                lines.add(Component.m_237115_(descKey).m_130940_(ChatFormatting.GRAY));
            } else {
                lines.add(Component.m_237115_("gui.useful_enchant.special_table.no_description")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }

            lines.add(Component.m_237113_(""));

            int requiredXp = SpecialEnchantingTableHelper.requiredXpLevel(ench.m_44699_(), lvl);
            // The consumed levels are derived from the required level by the helper. That line is
            // always grey, since only the required amounts are checked.
            int consumeXp  = SpecialEnchantingTableHelper.consumedXpLevels(requiredXp);
            int oreCost    = SpecialEnchantingTableHelper.getOreCost(lvl);
            boolean creative = f_96541_.f_91074_.m_150110_().f_35937_;

            // Each requirement line turns red when unmet. With the m_150110_().f_35937_ flag set
            // every check passes, the same bypass isBarEnabled uses.
            boolean xpOk      = creative || f_96541_.f_91074_.f_36078_ >= requiredXp;
            boolean lapisOk   = creative || f_97732_.countOreOfType(0) >= oreCost;
            boolean emeraldOk = creative || f_97732_.countOreOfType(1) >= oreCost;
            boolean diamondOk = creative || f_97732_.countOreOfType(2) >= oreCost;

            lines.add(Component.m_237110_("gui.useful_enchant.special_table.req_xp",
                            requiredXp)
                    .m_130940_(xpOk ? ChatFormatting.GRAY : ChatFormatting.RED));
            lines.add(Component.m_237110_("gui.useful_enchant.special_table.consume_xp",
                            consumeXp)
                    .m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237110_("gui.useful_enchant.special_table.req_lapis",
                            oreCost)
                    .m_130940_(lapisOk ? ChatFormatting.GRAY : ChatFormatting.RED));
            lines.add(Component.m_237110_("gui.useful_enchant.special_table.req_emerald",
                            oreCost)
                    .m_130940_(emeraldOk ? ChatFormatting.GRAY : ChatFormatting.RED));
            lines.add(Component.m_237110_("gui.useful_enchant.special_table.req_diamond",
                            oreCost)
                    .m_130940_(diamondOk ? ChatFormatting.GRAY : ChatFormatting.RED));

            g.m_280666_(this.f_96547_, lines, mx, my);
            return;
        }
    }

    // Draws the title and the player inventory label.
    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // Positions come from the constructor: the title at (8, 8) with a shadow and the inventory
        // label at (59, 178) without one.
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_,
                COLOR_TITLE, true);
        g.m_280614_(this.f_96547_, this.f_169604_,
                this.f_97730_, this.f_97731_, COLOR_TEXT_BRIGHT, false);
    }
}
