/*
 * Draws and handles input for a container screen where the local player picks one of their active
 * curses from a scrolling list and pays with one of three item types plus experience to neutralize
 * it, or cleanses the item in the menu's input slot. The background pass m_7286_ rebuilds the
 * hover state (hoveredRow, hoveredPay) each frame, and m_6375_ and the tooltip code in m_88315_
 * read that state, so clicks act on what was hovered when the panel was last drawn. Costs come
 * from the menu in f_97732_, affordability is checked against the client's own inventory and
 * player field, and the chosen action is sent to the server as a NeutralizeCursePacket.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerCurses;
import com.example.useful_enchant.menus.CurseNeutralizationTableMenu;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.NeutralizeCursePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class CurseNeutralizationTableScreen extends AbstractContainerScreen<CurseNeutralizationTableMenu> {

    // Layout (panel-local pixel coordinates).
    private static final int LIST_X = 76;
    private static final int LIST_Y = 18;
    private static final int LIST_W = 156;
    private static final int LIST_H = 90;
    /**
     * visibleRows() shows 7 rows, so 7 * 12 = 84 of the 90-pixel list height is used.
     */
    private static final int ROW_H = 12;
    /**
     * Payment buttons start at the list's x and sit below it (18 + 90 = 108 < 112); button i is
     * offset by (50 + 2) * i, so the third starts at 76 + 104 = 180 and ends at 230, inside the
     * list's right edge at 76 + 156 = 232.
     */
    private static final int PAY_X = 76;
    private static final int PAY_Y = 112;
    private static final int PAY_BTN_W = 50;
    private static final int PAY_BTN_H = 18;
    private static final int PAY_BTN_GAP = 2;
    private static final int CLEANSE_X = 8;
    private static final int CLEANSE_Y = 70;
    private static final int CLEANSE_W = 60;
    private static final int CLEANSE_H = 18;

    /**
     * Opaque ARGB colors with alpha byte 0xFF; the row loop uses 0 to mean "no row background", so
     * the row colors must not be 0.
     */
    private static final int COLOR_BG_TOP          = 0xFF6E4A1A;
    private static final int COLOR_BG_BOT          = 0xFF3A2A10;
    private static final int COLOR_BORDER_OUTER    = 0xFFFFE066;
    private static final int COLOR_BORDER_INNER    = 0xFFB8860B;
    private static final int COLOR_PANEL_DARK      = 0xFF1F1608;
    private static final int COLOR_TITLE           = 0xFFFFE680;
    private static final int COLOR_ROW_HOVER       = 0xFF5A4218;
    private static final int COLOR_ROW_SELECTED    = 0xFF8B6914;
    private static final int COLOR_TEXT_BRIGHT     = 0xFFFFF0B0;
    private static final int COLOR_TEXT_DARK       = 0xFF6E5828;
    private static final int COLOR_TEXT_CURSE      = 0xFFC080FF;
    private static final int COLOR_BTN_DEFAULT     = 0xFF4A3818;
    private static final int COLOR_BTN_HOVER       = 0xFF8B6914;
    private static final int COLOR_BTN_DISABLED    = 0xFF2A2018;
    private static final int COLOR_COST_OK         = 0xFF80FF80;
    private static final int COLOR_COST_NO         = 0xFFFF6060;

    /**
     * Index of the first visible row; the wheel handler can push it out of range, and m_7286_
     * clamps it on the next draw.
     */
    private int scroll = 0;
    /**
     * Absolute index into getCurses() of the row under the mouse, or -1; recomputed on every
     * background draw.
     */
    private int hoveredRow = -1;
    /**
     * Curse chosen by clicking a row; it enables the payment buttons and is sent with the pay
     * packet. It is held by id, not index, so the highlight follows it while scrolling.
     */
    private ResourceLocation selectedCurse = null;
    /**
     * Payment method index 0..2 under the mouse, set only when that button is payable, so clicking
     * a disabled button sends nothing.
     */
    private int hoveredPay = -1;

    public CurseNeutralizationTableScreen(CurseNeutralizationTableMenu menu,
                                          Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The shown code uses f_97726_ and f_97727_ as panel width and height (right and bottom in
        // m_7286_), and f_97730_ and f_97731_ as the position of the label drawn in m_280003_.
        this.f_97726_ = 240;
        this.f_97727_ = 222;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 128;
    }

    /** Curses currently active on the local player, or an empty list. */
    private List<ResourceLocation> getCurses() {
        // A missing client field, player or curse data each give an empty immutable list, so
        // callers just see no rows.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            PlayerCurses curses = CurseHelper.get(this.f_96541_.f_91074_);
            if (curses == null) return List.of();
            return curses.getActiveCurses();
        }
        return List.of();
    }

    private int visibleRows() {
        // Fixed at 7 so the rows fit the 90-pixel list at 12 pixels each.
        return 7;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mx, int my) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        int right = left + this.f_97726_;
        int bottom = top + this.f_97727_;

        // Frame and panel background.
        g.m_280509_(left - 2, top - 2, right + 2, bottom + 2, COLOR_BORDER_OUTER);
        g.m_280509_(left - 1, top - 1, right + 1, bottom + 1, COLOR_BORDER_INNER);
        g.m_280024_(left, top, right, bottom, COLOR_BG_TOP, COLOR_BG_BOT);

        // Title.
        g.m_280614_(this.f_96547_,
                Component.m_237115_("container.useful_enchant.curse_neutralization_table")
                        .m_130940_(ChatFormatting.GOLD),
                left + 8, top + 6, COLOR_TITLE, false);

        // Input slot frame.
        int slotX = left + 26;
        int slotY = top + 47;
        g.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, COLOR_BORDER_INNER);
        g.m_280509_(slotX, slotY, slotX + 16, slotY + 16, COLOR_PANEL_DARK);
        g.m_280614_(this.f_96547_,
                Component.m_237115_("gui.useful_enchant.curse_table.vanilla_input")
                        .m_130940_(ChatFormatting.YELLOW),
                left + 8, top + 32, COLOR_TEXT_BRIGHT, false);

        // Curse list background.
        int listLeft = left + LIST_X;
        int listTop = top + LIST_Y;
        g.m_280509_(listLeft, listTop, listLeft + LIST_W, listTop + LIST_H, COLOR_PANEL_DARK);

        // Rows.
        List<ResourceLocation> curses = getCurses();
        int max = visibleRows();
        // Clamped here rather than in the wheel handler because the list can also shrink between
        // frames; e.g. 10 curses and 7 rows give maxScroll 3, so a scroll of 5 becomes 3.
        if (scroll < 0) scroll = 0;
        int maxScroll = Math.max(0, curses.size() - max);
        if (scroll > maxScroll) scroll = maxScroll;

        // Reset before the loop so a mouse outside every drawn row leaves -1.
        hoveredRow = -1;
        for (int i = 0; i < max && i + scroll < curses.size(); i++) {
            int idx = i + scroll;
            ResourceLocation id = curses.get(idx);
            int rx = listLeft;
            int ry = listTop + i * ROW_H;

            boolean hover = mx >= rx && mx < rx + LIST_W
                    && my >= ry && my < ry + ROW_H;
            boolean selected = id.equals(selectedCurse);
            // A selected row keeps the selected color even while hovered.
            int rowBg = selected ? COLOR_ROW_SELECTED : hover ? COLOR_ROW_HOVER : 0;
            if (rowBg != 0) {
                g.m_280509_(rx + 1, ry, rx + LIST_W - 1, ry + ROW_H, rowBg);
            }
            if (hover) {
                hoveredRow = idx;
            }

            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
            // An id not found in the enchantment registry falls back to its raw text.
            Component label = e != null
                    ? e.m_44700_(1).m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE)
                    : Component.m_237113_(id.toString()).m_130940_(ChatFormatting.LIGHT_PURPLE);
            g.m_280614_(this.f_96547_, label, rx + 4, ry + 2, COLOR_TEXT_CURSE, false);
        }

        // Scrollbar.
        if (curses.size() > max) {
            // Thumb height is proportional to the visible share, at least 8 pixels; with 10
            // curses: 90 * 7 / 10 = 63, maxScroll = 3, and scroll 1 puts the thumb at listTop + 27
            // * 1 / 3 = listTop + 9.
            int barH = Math.max(8, LIST_H * max / curses.size());
            int barY = listTop + (LIST_H - barH) * scroll / Math.max(1, maxScroll);
            int barX = listLeft + LIST_W - 4;
            g.m_280509_(barX, listTop, barX + 3, listTop + LIST_H, COLOR_PANEL_DARK);
            g.m_280509_(barX, barY, barX + 3, barY + barH, COLOR_BORDER_OUTER);
        }

        // Payment buttons: diamonds, lapis, emeralds.
        hoveredPay = -1;
        // Stack counts carry the effective costs so the number drawn on each button is its price;
        // the order 0, 1, 2 matches playerHasPay and the method index sent in the packet.
        ItemStack[] payIcons = {
                new ItemStack(Items.f_42415_, this.f_97732_.effectiveDiamondCost()),
                new ItemStack(Items.f_42534_, this.f_97732_.effectiveLapisCost()),
                new ItemStack(Items.f_42616_, this.f_97732_.effectiveEmeraldCost())
        };
        boolean canApply = selectedCurse != null;
        for (int i = 0; i < 3; i++) {
            int bx = left + PAY_X + (PAY_BTN_W + PAY_BTN_GAP) * i;
            int by = top + PAY_Y;
            // Payable only when a curse is selected, the inventory holds the item cost and the XP
            // requirement is met.
            boolean canPay = canApply && playerHasPay(i) && playerHasXp();
            boolean hover = mx >= bx && mx < bx + PAY_BTN_W
                    && my >= by && my < by + PAY_BTN_H;
            int bg;
            if (!canPay) {
                bg = COLOR_BTN_DISABLED;
            } else if (hover) {
                bg = COLOR_BTN_HOVER;
                hoveredPay = i;
            } else {
                bg = COLOR_BTN_DEFAULT;
            }
            g.m_280509_(bx, by, bx + PAY_BTN_W, by + PAY_BTN_H, bg);
            g.m_280509_(bx, by, bx + PAY_BTN_W, by + 1, COLOR_BORDER_OUTER);
            g.m_280509_(bx, by + PAY_BTN_H - 1, bx + PAY_BTN_W, by + PAY_BTN_H, COLOR_BORDER_INNER);
            g.m_280480_(payIcons[i], bx + 2, by + 1);
            String qty = String.valueOf(payIcons[i].m_41613_());
            g.m_280056_(this.f_96547_, qty, bx + 22, by + 5, canPay ? COLOR_COST_OK : COLOR_COST_NO, false);
        }

        // Cleanse button for the item in the input slot.
        ItemStack input = this.f_97732_.getInputSlot().m_8020_(0);
        boolean hasCursedItem = !input.m_41619_() && hasAnyCurse(input);
        int cx = left + CLEANSE_X;
        int cy = top + CLEANSE_Y;
        boolean cleanseHover = mx >= cx && mx < cx + CLEANSE_W
                && my >= cy && my < cy + CLEANSE_H;
        int cleanseBg = !hasCursedItem ? COLOR_BTN_DISABLED
                : cleanseHover ? COLOR_BTN_HOVER : COLOR_BTN_DEFAULT;
        g.m_280509_(cx, cy, cx + CLEANSE_W, cy + CLEANSE_H, cleanseBg);
        g.m_280509_(cx, cy, cx + CLEANSE_W, cy + 1, COLOR_BORDER_OUTER);
        g.m_280653_(this.f_96547_, Component.m_237115_("gui.useful_enchant.curse_table.cleanse"),
                cx + CLEANSE_W / 2, cy + 5, COLOR_TEXT_BRIGHT);

        // XP cost line.
        int xpCost = this.f_97732_.getXpCost();
        boolean hasXp = playerHasXp();
        Component xpText = Component.m_237110_("gui.useful_enchant.curse_table.xp_cost", xpCost)
                .m_130940_(hasXp ? ChatFormatting.GREEN : ChatFormatting.RED);
        g.m_280614_(this.f_96547_, xpText, left + PAY_X, top + PAY_Y + PAY_BTN_H + 4,
                hasXp ? COLOR_COST_OK : COLOR_COST_NO, false);
    }

    /**
     * Returns true at the first enchantment on the stack whose m_6589_ is true; a stack with no
     * enchantments gives false.
     */
    private boolean hasAnyCurse(ItemStack stack) {
        for (Enchantment e : EnchantmentHelper.m_44831_(stack).keySet()) {
            if (e.m_6589_()) return true;
        }
        return false;
    }

    /** Whether the player's inventory holds enough of the item for the given payment method. */
    private boolean playerHasPay(int method) {
        // Without a client player nothing is payable.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return false;
        Item item = switch (method) {
            case 0 -> Items.f_42415_;
            case 1 -> Items.f_42534_;
            case 2 -> Items.f_42616_;
            default -> Items.f_41852_;
        };
        // An unknown method index gets Integer.MAX_VALUE as its cost, which no realistic item
        // count reaches.
        int cost = switch (method) {
            case 0 -> this.f_97732_.effectiveDiamondCost();
            case 1 -> this.f_97732_.effectiveLapisCost();
            case 2 -> this.f_97732_.effectiveEmeraldCost();
            default -> Integer.MAX_VALUE;
        };
        // Sums matching stacks over every inventory slot, so a cost spread over several stacks
        // counts, e.g. 3 + 2 meets a cost of 5; a cost of 0 is met with none.
        int count = 0;
        for (int i = 0; i < this.f_96541_.f_91074_.m_150109_().m_6643_(); i++) {
            ItemStack s = this.f_96541_.f_91074_.m_150109_().m_8020_(i);
            if (s.m_150930_(item)) {
                count += s.m_41613_();
            }
        }
        return count >= cost;
    }

    private boolean playerHasXp() {
        return this.f_96541_ != null && this.f_96541_.f_91074_ != null
                && this.f_96541_.f_91074_.f_36078_ >= this.f_97732_.getXpCost();
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // The wheel only scrolls while the pointer is over the list rectangle, otherwise it falls
        // through to super. Positive delta moves toward the top, and the int cast drops fractions,
        // so a delta of 0.5 does nothing; m_7286_ clamps the result on the next draw.
        if (mx >= this.f_97735_ + LIST_X && mx < this.f_97735_ + LIST_X + LIST_W
                && my >= this.f_97736_ + LIST_Y && my < this.f_97736_ + LIST_Y + LIST_H) {
            scroll -= (int) delta;
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Left button only; row selection is checked before payment, and payment before cleanse,
        // and each consumes the click.
        if (button == 0) {
            // Select a curse row.
            if (hoveredRow >= 0) {
                List<ResourceLocation> curses = getCurses();
                // hoveredRow came from the list of an earlier frame, so it is checked against the
                // current list size before use.
                if (hoveredRow < curses.size()) {
                    selectedCurse = curses.get(hoveredRow);
                    return true;
                }
            }
            // Pay to neutralize the selected curse.
            if (hoveredPay >= 0 && selectedCurse != null) {
                // Action 0 carries the selected curse id and the hovered payment method.
                ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(0, selectedCurse, hoveredPay));
                return true;
            }
            // Cleanse the input item, paying with the first affordable method.
            int left = this.f_97735_;
            int top = this.f_97736_;
            // Cleanse tests the mouse position directly instead of saved hover state and rechecks
            // the input stack at click time.
            if (mx >= left + CLEANSE_X && mx < left + CLEANSE_X + CLEANSE_W
                    && my >= top + CLEANSE_Y && my < top + CLEANSE_Y + CLEANSE_H) {
                ItemStack stack = this.f_97732_.getInputSlot().m_8020_(0);
                if (!stack.m_41619_() && hasAnyCurse(stack)) {
                    // Tries method 0, then 1, and otherwise sends 2; the XP requirement is not
                    // checked here.
                    int payment = playerHasPay(0) ? 0 : playerHasPay(1) ? 1 : 2;
                    // Action 1 sends no curse id, since the target is the menu's input item.
                    ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(1, null, payment));
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        // Background first, then super, then m_280072_, with the curse tooltip last so it is drawn
        // over the rest.
        this.m_280273_(g);
        super.m_88315_(g, mx, my, partialTick);
        this.m_280072_(g, mx, my);

        // Tooltip for hovered curse — name + description via lang key.
        if (hoveredRow >= 0) {
            List<ResourceLocation> curses = getCurses();
            if (hoveredRow < curses.size()) {
                ResourceLocation id = curses.get(hoveredRow);
                Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(id);
                if (ench != null) {
                    List<Component> tip = new ArrayList<>();
                    tip.add(ench.m_44700_(1).m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE));
                    // Description lines come from the key "<descriptionId>.desc"; they are added
                    // only when the resolved text differs from the key, and a multi-line value is
                    // split on newline into separate gray lines.
                    String descKey = ench.m_44704_() + ".desc";
                    Component desc = Component.m_237115_(descKey);
                    if (!desc.getString().equals(descKey)) {
                        for (String line : desc.getString().split("\n")) {
                            tip.add(Component.m_237113_(line).m_130940_(ChatFormatting.GRAY));
                        }
                    }
                    g.m_280666_(this.f_96547_, tip, mx, my);
                }
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // Only the inventory label; the title is drawn in the background pass.
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFE0CC80, false);
    }
}
