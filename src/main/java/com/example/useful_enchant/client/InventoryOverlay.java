/*
 * Adds one extra book slot to the survival inventory screen and the creative inventory tab by
 * hooking Forge screen events on the client. After each screen render, onRenderPost draws a
 * decorated frame at a fixed offset from the container's top-left corner. It then draws the
 * content of slot 0 of the player's capability handler, plus a tooltip on hover. Before a mouse
 * press is handled, onMouseClick hit-tests the same rectangle, sends a swap packet to the server,
 * mirrors the swap locally on the cursor and the handler, and cancels the press. Both paths share
 * computeSlotScreenPos and the once-resolved reflective field for the selected creative tab.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.MagicBookSlotProvider;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SwapMagicBookSlotPacket;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Renders the "magic book slot" in the player's inventory screen — both the
 * survival InventoryScreen (2x2 grid) and the Creative inventory tab — and
 * makes it interact from the vanilla cursor stack: clicking with a book on
 * the cursor inserts it; clicking with an empty cursor picks it back up.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InventoryOverlay {

    /** Pixel position of the magic-book slot inside the survival inventory screen. */
    public static final int SLOT_X = 59;
    public static final int SLOT_Y = 62;
    /** Pixel position of the magic-book slot inside the creative inventory tab. */
    public static final int CREATIVE_SLOT_X = 176;
    public static final int CREATIVE_SLOT_Y = 30;
    /**
     * Width and height of the square area used both for drawing and for hit-testing, so changing
     * it resizes the frame and the clickable area together.
     */
    public static final int SLOT_SIZE = 16;

    /**
     * Cached reflective handle to the creative screen's selected-tab field; stays null when the
     * lookup fails.
     */
    private static Field selectedTabField;
    /**
     * Set on the first lookup attempt whether or not it succeeds, so a failed lookup is never
     * retried and the warning is logged only once.
     */
    private static boolean selectedTabFieldResolved = false;

    /**
     * isCreativeInventoryTab — 兼容 selectedTab 字段：先反射取；失败则用 title-key
     * "itemGroup.inventory" 兜底。避免单一字段失效导致背包物品栏标签完全无 overlay。
     */
    private static boolean isCreativeInventoryTab(AbstractContainerScreen<?> screen) {
        // Only the creative screen can match here; the survival InventoryScreen is already
        // accepted by isOurMagicSlotScreen before this is called.
        if (!(screen instanceof CreativeModeInventoryScreen)) return false;
        CreativeModeTab tab = getSelectedCreativeTab();
        // A tab read through reflection decides the answer outright; the title check runs only
        // when no tab could be read.
        if (tab != null) {
            return tab.m_257962_() == CreativeModeTab.Type.INVENTORY;
        }
        // title-key fallback
        Component title = screen.m_96636_();
        // Matches only when the title is a translatable component whose key is exactly
        // itemGroup.inventory; a literal title or any other key gives false.
        return title.m_214077_() instanceof TranslatableContents tc
                ? "itemGroup.inventory".equals(tc.m_237508_())
                : false;
    }

    private static boolean isOurMagicSlotScreen(AbstractContainerScreen<?> screen) {
        if (screen instanceof InventoryScreen) return true;
        return isCreativeInventoryTab(screen);
    }

    private static Field computeSelectedTabFieldOnce() {
        if (selectedTabFieldResolved) return selectedTabField;
        selectedTabFieldResolved = true;
        selectedTabField = ReflectionUtil.findField(
            CreativeModeInventoryScreen.class, "selectedTab", "f_98507_");
        if (selectedTabField == null) {
            UsefulEnchantMod.LOGGER.warn("[InventoryOverlay] selectedTab reflection failed; falling back to title-key detection");
        }
        return selectedTabField;
    }

    private static CreativeModeTab getSelectedCreativeTab() {
        Field f = computeSelectedTabFieldOnce();
        if (f == null) return null;
        try {
            // An IllegalAccessException yields null, which sends isCreativeInventoryTab to its
            // title-key fallback.
            return (CreativeModeTab) f.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static ItemStack getCapabilityStack(Player player) {
        IItemHandler h = player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
        // When the capability is absent, this falls back to ItemStack.f_41583_, so callers get a
        // stack object rather than null.
        return h == null ? ItemStack.f_41583_ : h.getStackInSlot(0);
    }

    /**
     * computeSlotScreenPos — 单点算 slot 屏幕坐标，render 和 hit-test 共用，避免双实现漂移。
     */
    private static int[] computeSlotScreenPos(AbstractContainerScreen<?> screen) {
        int offX = SLOT_X;
        int offY = SLOT_Y;
        if (screen instanceof CreativeModeInventoryScreen) {
            offX = CREATIVE_SLOT_X;
            offY = CREATIVE_SLOT_Y;
        }
        // Example: guiLeft 100 and guiTop 50 give (159, 112) on the survival screen and (276, 80)
        // on the creative tab.
        int x = screen.getGuiLeft() + offX;
        int y = screen.getGuiTop() + offY;
        return new int[]{x, y};
    }

    private static boolean isHoveringSlot(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        int[] pos = computeSlotScreenPos(screen);
        // Half-open bounds: with x 159 and SLOT_SIZE 16, a mouseX from 159 up to 174.99 hits, and
        // 175 misses.
        return mouseX >= pos[0] && mouseX < pos[0] + SLOT_SIZE
            && mouseY >= pos[1] && mouseY < pos[1] + SLOT_SIZE;
    }

    @SubscribeEvent
    public static void onRenderPost(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        // Returns before any drawing on other container screens, including creative tabs other
        // than the inventory tab.
        if (!isOurMagicSlotScreen(screen)) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        ItemStack stack = getCapabilityStack(player);

        GuiGraphics graphics = event.getGuiGraphics();

        // 金色 halo + 深底
        int[] pos = computeSlotScreenPos(screen);
        int x = pos[0];
        int y = pos[1];

        // Uses the same rectangle as the click handler, so the highlighted area and the clickable
        // area always coincide.
        boolean hovering = isHoveringSlot(screen, event.getMouseX(), event.getMouseY());

        final int COLOR_HALO_OUTER = 0x40FFD060;
        final int COLOR_GOLD_BORDER = 0xFFFFE066;
        final int COLOR_GOLD_DARK = 0xFFB8860B;
        final int COLOR_BG_TOP = 0xFF2A1F4A;
        final int COLOR_BG_BOT = 0xFF0A0815;
        final int COLOR_CORNER = 0xFFFFD700;
        final int COLOR_HOVER_OVERLAY = 0x33FFE680;
        final int COLOR_EMPTY_RUNE = 0xC0C880FF;

        // Layers run from the outside in, each painted over the last: a halo two pixels beyond the
        // slot, a one-pixel border just outside it, an inner edge on the slot's own outer pixels,
        // then the gradient fill and four corner dots inside.
        graphics.m_280509_(x - 2, y - 2, x + SLOT_SIZE + 2, y + SLOT_SIZE + 2, COLOR_HALO_OUTER);
        graphics.m_280509_(x - 1,                y - 1,                x + SLOT_SIZE + 1, y,                          COLOR_GOLD_BORDER);
        graphics.m_280509_(x - 1,                y + SLOT_SIZE,        x + SLOT_SIZE + 1, y + SLOT_SIZE + 1,          COLOR_GOLD_BORDER);
        graphics.m_280509_(x - 1,                y,                    x,                 y + SLOT_SIZE,            COLOR_GOLD_BORDER);
        graphics.m_280509_(x + SLOT_SIZE,        y,                    x + SLOT_SIZE + 1, y + SLOT_SIZE,            COLOR_GOLD_BORDER);
        graphics.m_280509_(x, y, x + SLOT_SIZE, y + 1, COLOR_GOLD_DARK);
        graphics.m_280509_(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, COLOR_GOLD_DARK);
        graphics.m_280509_(x, y + 1, x + 1, y + SLOT_SIZE - 1, COLOR_GOLD_DARK);
        graphics.m_280509_(x + SLOT_SIZE - 1, y + 1, x + SLOT_SIZE, y + SLOT_SIZE - 1, COLOR_GOLD_DARK);
        graphics.m_280024_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, COLOR_BG_TOP, COLOR_BG_BOT);
        graphics.m_280509_(x + 1, y + 1, x + 2, y + 2, COLOR_CORNER);
        graphics.m_280509_(x + SLOT_SIZE - 2, y + 1, x + SLOT_SIZE - 1, y + 2, COLOR_CORNER);
        graphics.m_280509_(x + 1, y + SLOT_SIZE - 2, x + 2, y + SLOT_SIZE - 1, COLOR_CORNER);
        graphics.m_280509_(x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, COLOR_CORNER);

        if (!stack.m_41619_()) {
            graphics.m_280480_(stack, x, y);
            graphics.m_280370_(mc.f_91062_, stack, x, y);
        } else {
            // Marks for the empty slot are placed around the centre; with SLOT_SIZE 16, the centre
            // is at x + 8, y + 8.
            int cx = x + SLOT_SIZE / 2;
            int cy = y + SLOT_SIZE / 2;
            graphics.m_280509_(cx, cy - 4, cx + 1, cy + 4, COLOR_EMPTY_RUNE);
            graphics.m_280509_(cx - 4, cy - 3, cx, cy + 3, 0x80C880FF);
            graphics.m_280509_(cx + 1, cy - 3, cx + 5, cy + 3, 0x80C880FF);
        }

        // The hover layer comes after the contents so it tints the item, and the tooltip is drawn
        // last so it sits above the slot.
        if (hovering) {
            graphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, COLOR_HOVER_OVERLAY);
            if (!stack.m_41619_()) {
                graphics.m_280153_(mc.f_91062_, stack, event.getMouseX(), event.getMouseY());
            } else {
                // With nothing in the slot, the tooltip shows the slot's translated name instead
                // of an item tooltip.
                graphics.m_280677_(mc.f_91062_,
                        List.of(Component.m_237115_("gui.useful_enchant.magic_book_slot")),
                        Optional.empty(), event.getMouseX(), event.getMouseY());
            }
        }
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        if (!isOurMagicSlotScreen(screen)) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        double mx = event.getMouseX();
        double my = event.getMouseY();
        // Presses outside the slot return without cancelling, so the screen handles them normally.
        if (!isHoveringSlot(screen, mx, my)) return;

        // Cursor holds either our magic book, an empty stack, or anything else (rejected).
        ItemStack carried = screen.m_6262_().m_142621_();
        boolean cursorEmpty = carried.m_41619_();
        // Matches on item type only; the stack's count and other data are not checked.
        boolean cursorIsBook = carried.m_150930_(ModItems.MAGIC_BOOK.get());

        if (!cursorEmpty && !cursorIsBook) {
            // Reject any other item.
            event.setCanceled(true);
            return;
        }

        // Capture slot before the swap so it can be put on the cursor
        ItemStack slotBefore = getCapabilityStack(player).m_41777_();

        // If slot already empty and cursor empty, do nothing (cancel the click anyway).
        if (cursorEmpty && slotBefore.m_41619_()) {
            event.setCanceled(true);
            return;
        }

        // Send the swap to the server; the client mirrors it locally below.
        ModNetwork.CHANNEL.sendToServer(new SwapMagicBookSlotPacket(carried.m_41777_()));

        // If the handler is not modifiable, mod stays null, so only the cursor changes locally;
        // the packet, which carries a copy of the cursor taken before any local change, has
        // already been sent either way.
        IItemHandler h = player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
        IItemHandlerModifiable mod = h instanceof IItemHandlerModifiable m ? m : null;
        // Creative mode: picking the book out of the slot does not put it on the cursor.
        boolean isCreative = player.m_150110_().f_35937_;
        // Example: carrying 3 books puts a one-count copy in the slot and leaves 2 on the cursor;
        // carrying 1 book leaves the cursor holding whatever the slot held before.
        if (cursorIsBook) {
            ItemStack one = carried.m_41777_();
            one.m_41764_(1);
            // The rest of the carried stack stays on the cursor; if none is left, the old slot content goes there
            ItemStack remainder = carried.m_41777_();
            remainder.m_41774_(1);
            ItemStack newCursor = remainder.m_41619_() ? slotBefore : remainder;
            screen.m_6262_().m_142503_(newCursor);
            if (mod != null) mod.setStackInSlot(0, one);
        } else {
            // Pick up: cursor gets whatever was in the slot.
            // In creative mode skip cursor mutation; keep the carried stack untouched.
            if (!isCreative) {
                screen.m_6262_().m_142503_(slotBefore);
            }
            // The slot is cleared in both modes; only the cursor update depends on isCreative.
            if (mod != null) mod.setStackInSlot(0, ItemStack.f_41583_);
        }

        // Cancelling every press that reaches this point keeps the screen's own click handling
        // from also acting on it.
        event.setCanceled(true);
    }
}
