/*
 * Covers the magic book slot from several paths: clicks on the inventory overlay, the
 * SwapMagicBookSlotPacket, the duplication guard that trims magic books when a menu closes, login
 * and rejoin handling of the slot, and death drops. Tests place stacks straight into the slot
 * handler, then go through packets, screens, events or respawns. Each then checks the server slot,
 * the cursor, the inventory book count and the client player's copy.
 */
package com.example.useful_enchant.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.client.InventoryOverlay;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SwapMagicBookSlotPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MagicBookSlotTest extends ModTestBase {
    /**
     * Builds a single magic book holding one enchantment at the given level.
     */
    private static ItemStack book(Enchantment e, int lvl) {
        ItemStack b = new ItemStack(ModItems.MAGIC_BOOK.get());
        MagicBookItem.addEnchantment(b, e, lvl);
        return b;
    }

    /**
     * Writes stacks straight into the slot handler, skipping the swap packet. The handler is
     * looked up on each call, so it follows the current value of `player`.
     */
    private IItemHandlerModifiable slot() { return (IItemHandlerModifiable) MagicBookSlot.getHandler(player); }

    /**
     * Counts magic books with the same method the swap packet uses for its duplication guard.
     */
    private int booksInInventory() { return SwapMagicBookSlotPacket.countMagicBooksInPlayerInventory(player); }

    @Test
    void clickOnInventoryOverlayMovesTheCarriedBookIntoTheSlot() {
        ItemStack b = book(ModEnchantments.CRAWLING.get(), 1);
        player.f_36096_.m_142503_(b.m_41777_());
        tick(1);
        Minecraft mc = Minecraft.m_91087_();
        InventoryScreen screen = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(screen);
        // The same book is set as carried on the server menu and on the client screen's menu, so
        // both sides agree before the client click.
        screen.m_6262_().m_142503_(b.m_41777_());
        // Clicks 4 pixels inside the overlay slot's corner with button 0. The carried book must
        // land in the server slot, leave the cursor empty and be synced to the client player.
        mc.hostClick(screen.getGuiLeft() + InventoryOverlay.SLOT_X + 4, screen.getGuiTop() + InventoryOverlay.SLOT_Y + 4, 0);
        assertTrue(ItemStack.m_41728_(b, MagicBookSlot.getStack(player)));
        assertTrue(player.f_36096_.m_142621_().m_41619_());
        assertTrue(ItemStack.m_41728_(b, MagicBookSlot.getStack(mc.f_91074_)));
        mc.m_91152_(null);
    }

    @Test
    void swapRefusesANonBookCursor() {
        // A non-book on the cursor must be refused: the slot stays empty and the cursor keeps its
        // item.
        player.f_36096_.m_142503_(new ItemStack(Items.f_42398_));
        ModNetwork.CHANNEL.sendToServer(new SwapMagicBookSlotPacket(ItemStack.f_41583_));
        assertTrue(MagicBookSlot.getStack(player).m_41619_());
        assertTrue(player.f_36096_.m_142621_().m_150930_(Items.f_42398_));
    }

    @Test
    void survivalExtractArmsTheDupGuardWhichTrimsOnClose() {
        slot().setStackInSlot(0, book(ModEnchantments.CRAWLING.get(), 1));
        // With a book in the slot and an empty cursor in survival, the packet moves the book onto
        // the cursor and arms the guard.
        ModNetwork.CHANNEL.sendToServer(new SwapMagicBookSlotPacket(ItemStack.f_41583_));
        assertTrue(MagicBookSlot.getStack(player).m_41619_());
        assertTrue(player.f_36096_.m_142621_().m_150930_(ModItems.MAGIC_BOOK.get()));
        player.m_150109_().m_36054_(new ItemStack(ModItems.MAGIC_BOOK.get()));
        player.m_6915_(); // the carried book returns: +2 since the extract
        // The guard trims the count back to 1, the single book the extract took out.
        assertEquals(1, booksInInventory());
        // After that trim the guard is spent: two more books and a second close leave all three.
        player.m_150109_().m_36054_(new ItemStack(ModItems.MAGIC_BOOK.get(), 2));
        player.m_6915_();
        assertEquals(3, booksInInventory());
    }

    @Test
    void escOnTheInventoryReturnsTheCursorBookSoALaterCloseTrimsNothing() {
        slot().setStackInSlot(0, book(ModEnchantments.CRAWLING.get(), 1));
        tick(1);
        // Syncs the slot so the client overlay holds the book that the click below picks up.
        MagicBookSlot.syncTo(player);
        Minecraft mc = Minecraft.m_91087_();
        InventoryScreen screen = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(screen);
        mc.hostClick(screen.getGuiLeft() + InventoryOverlay.SLOT_X + 4, screen.getGuiTop() + InventoryOverlay.SLOT_Y + 4, 0);
        assertTrue(player.f_36096_.m_142621_().m_150930_(ModItems.MAGIC_BOOK.get()));
        // Escape puts the cursor book back into the inventory, which gives the count of 1.
        mc.hostPressKey(GLFW.GLFW_KEY_ESCAPE, 0);
        assertEquals(1, booksInInventory());

        // Opens the special enchanting table's screen, adds two books and closes it with escape. A
        // count of 3 shows nothing was trimmed, and the menu fields compared below must again
        // point to the same object.
        BlockState table = ModBlocks.SPECIAL_ENCHANTING_TABLE.get().m_49966_();
        BlockPos pos = player.m_20183_().m_7918_(2, 0, 0);
        level.m_7731_(pos, table, 3);
        table.m_60734_().m_6227_(table, level, pos, player, InteractionHand.MAIN_HAND, null);
        assertNotNull(mc.f_91080_);
        player.m_150109_().m_36054_(new ItemStack(ModItems.MAGIC_BOOK.get(), 2));
        mc.hostPressKey(GLFW.GLFW_KEY_ESCAPE, 0);
        assertSame(player.f_36095_, player.f_36096_);
        assertEquals(3, booksInInventory());
    }

    @Test
    void loginEjectsANonBookAndSyncsTheSlotToTheClient() {
        // At login a non-book in the slot is moved into the inventory. A later login with a book
        // in the slot pushes that book to the client player.
        slot().setStackInSlot(0, new ItemStack(Items.f_42398_));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(MagicBookSlot.getStack(player).m_41619_());
        assertTrue(player.m_150109_().m_36063_(new ItemStack(Items.f_42398_)));
        ItemStack b = book(ModEnchantments.WONT_LET_GO.get(), 3);
        slot().setStackInSlot(0, b.m_41777_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(ItemStack.m_41728_(b, MagicBookSlot.getStack(Minecraft.m_91087_().f_91074_)));
    }

    @Test
    void rejoinReadsTheSavedSlotBackAndEjectsASavedNonBookAtLogin() {
        // After a leave and a rejoin, the saved book must be back on the server and client slots.
        // A non-book saved in the slot is ejected into the inventory on the next join.
        ItemStack b = book(ModEnchantments.WONT_LET_GO.get(), 3);
        slot().setStackInSlot(0, b.m_41777_());
        server.m_6846_().hostLeave(player);
        player = standin.Host.join(server, "Player");
        assertTrue(ItemStack.m_41728_(b, MagicBookSlot.getStack(player)));
        assertTrue(ItemStack.m_41728_(b, MagicBookSlot.getStack(Minecraft.m_91087_().f_91074_)));

        slot().setStackInSlot(0, new ItemStack(Items.f_42398_));
        server.m_6846_().hostLeave(player);
        player = standin.Host.join(server, "Player");
        assertTrue(MagicBookSlot.getStack(player).m_41619_());
        assertTrue(player.m_150109_().m_36063_(new ItemStack(Items.f_42398_)));
    }

    @Test
    void deathDropsTheSlotBookUnlessWontLetGoHolds() {
        // Lethal damage must empty the slot and leave a dropped magic book in the level.
        slot().setStackInSlot(0, book(ModEnchantments.CRAWLING.get(), 1));
        player.m_6469_(player.m_269291_().m_269264_(), 1000f);
        assertTrue(MagicBookSlot.getStack(player).m_41619_());
        assertTrue(level.hostEntities().stream().anyMatch(MagicBookSlotTest::isDroppedBook));

        // From here on a second player is used, and slot() follows it through the field. With
        // WONT_LET_GO level 10 in the slot, the book must stay after death.
        player = standin.Host.join(server, "Keeper");
        slot().setStackInSlot(0, book(ModEnchantments.WONT_LET_GO.get(), 10));
        player.m_6469_(player.m_269291_().m_269264_(), 1000f);
        assertFalse(MagicBookSlot.getStack(player).m_41619_());
    }

    /**
     * Matches an item entity whose stack is a magic book.
     */
    private static boolean isDroppedBook(Entity e) {
        return e instanceof ItemEntity ie && ie.m_32055_().m_150930_(ModItems.MAGIC_BOOK.get());
    }
}
