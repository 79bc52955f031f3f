/*
 * Drives the mod's key abilities through the client. press() hands a key with modifier flags to
 * the client and runs one tick, and front() gives the block at +z from the player. Tests grant
 * enchantments with bookSlot, then check that F places a lit campfire and Shift+Q places the
 * expert crafting table, whose menu stays open and crafts. They also check that neither key places
 * anything without its enchantment or onto a filled block, that Shift+E opens an extra inventory
 * with slots unlocked by level, and that removing the book empties that inventory into the world.
 */
package com.example.useful_enchant.network;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.capability.PlayerExtraInventory;
import com.example.useful_enchant.capability.PlayerExtraInventoryAttachment;
import com.example.useful_enchant.client.ExtraInventoryScreen;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.menus.ExtraInventoryMenu;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AbilityKeysTest extends ModTestBase {

    private void press(int key, int mods) {
        Minecraft.m_91087_().hostPressKey(key, mods);
        // One tick after the press, so the placement or screen can be checked straight after.
        tick(1);
    }

    private BlockPos front() {
        return player.m_20183_().m_7918_(0, 0, 1); // yaw 0 faces south (+z)
    }

    @Test
    void campingProKeyPlacesALitCampfireFacingThePlayer() {
        bookSlot(player, Map.of(ModEnchantments.CAMPING_PRO.get(), 1));
        press(GLFW.GLFW_KEY_F, 0);
        BlockState s = level.m_8055_(front());
        assertTrue(s.m_60713_(Blocks.f_50683_));
        assertTrue(s.m_61143_(CampfireBlock.f_51227_));
        // The player stands north of the new campfire, so a NORTH facing points it back at the
        // player.
        assertEquals(Direction.NORTH, s.m_61143_(CampfireBlock.f_51230_));
        // The block entity's persistent data carries PlaceCampfirePacket.NBT_MARKER, marking a
        // campfire placed by this key.
        assertTrue(level.m_7702_(front()).getPersistentData().m_128471_(PlaceCampfirePacket.NBT_MARKER));
    }

    @Test
    void expertCrafterShiftQPlacesTheExpertTable() {
        bookSlot(player, Map.of(ModEnchantments.EXPERT_CRAFTER.get(), 1));
        press(GLFW.GLFW_KEY_Q, 0);
        assertTrue(level.m_8055_(front()).m_60795_(), "Q alone is not the key");
        press(GLFW.GLFW_KEY_Q, GLFW.GLFW_MOD_SHIFT);
        assertTrue(level.m_8055_(front()).m_60713_(ModBlocks.EXPERT_CRAFTING_TABLE.get()));
    }

    @Test
    void theExpertTableMenuStaysOpenAndCrafts() {
        // SWEET_EXTRACT is granted too, because the four-f_42780_ recipe crafted below is gated by
        // it.
        bookSlot(player, Map.of(ModEnchantments.EXPERT_CRAFTER.get(), 1, ModEnchantments.SWEET_EXTRACT.get(), 1));
        press(GLFW.GLFW_KEY_Q, GLFW.GLFW_MOD_SHIFT);
        BlockState table = level.m_8055_(front());
        table.m_60734_().m_6227_(table, level, front(), player, InteractionHand.MAIN_HAND, null);
        CraftingMenu menu = assertInstanceOf(CraftingMenu.class, player.f_36096_);
        tick(20);
        assertSame(menu, player.f_36096_, "still open after 20 ticks");
        // Slots 1-4 are the table's grid; four f_42780_ match the sweet extract recipe, whose
        // result f_42501_ sits in slot 0.
        for (int i = 1; i <= 4; i++) menu.m_38853_(i).m_5852_(new ItemStack(Items.f_42780_));
        // m_7648_ on result slot 0 must return the crafted f_42501_ and use up the inputs.
        assertSame(Items.f_42501_, menu.m_7648_(player, 0).m_41720_());
        assertTrue(menu.m_38853_(1).m_7993_().m_41619_(), "the berries are used");
    }

    @Test
    void placementKeysNeedTheirEnchantmentAndAFreeBlock() {
        // Before any enchantment is granted, neither key places a block.
        press(GLFW.GLFW_KEY_F, 0);
        press(GLFW.GLFW_KEY_Q, GLFW.GLFW_MOD_SHIFT);
        assertTrue(level.m_8055_(front()).m_60795_());
        // The front block is filled first and both enchantments granted afterwards, so any change
        // to it would come from the keys.
        level.m_7731_(front(), Blocks.f_50069_.m_49966_(), 3);
        bookSlot(player, Map.of(ModEnchantments.CAMPING_PRO.get(), 1, ModEnchantments.EXPERT_CRAFTER.get(), 1));
        press(GLFW.GLFW_KEY_F, 0);
        press(GLFW.GLFW_KEY_Q, GLFW.GLFW_MOD_SHIFT);
        assertTrue(level.m_8055_(front()).m_60713_(Blocks.f_50069_));
    }

    @Test
    void shiftEOpensTheExtraInventoryWithEightUnlockedSlotsPerLevel() {
        bookSlot(player, Map.of(ModEnchantments.EXTRA_INVENTORY.get(), 2));
        press(GLFW.GLFW_KEY_E, GLFW.GLFW_MOD_SHIFT);
        ExtraInventoryMenu menu = assertInstanceOf(ExtraInventoryMenu.class, player.f_36096_);
        assertInstanceOf(ExtraInventoryScreen.class, Minecraft.m_91087_().f_91080_);
        // 80 extra-inventory slots come first, then the 36 player slots; level 2 unlocks 2 x 8 =
        // 16 of the 80.
        assertEquals(80 + 36, menu.f_38839_.size());
        assertEquals(16, menu.getUnlockedSlots());
        // Slot 15 is the last unlocked slot and takes items; slot 16 is locked and refuses the
        // same stack.
        assertTrue(menu.m_38853_(15).m_5857_(new ItemStack(Items.f_42616_)));
        assertFalse(menu.m_38853_(16).m_5857_(new ItemStack(Items.f_42616_)));
        // Player inventory slot 0 is taken to sit at menu slot 80 + 27 = 107, after the 27 main
        // slots.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 5));
        menu.m_7648_(player, 80 + 27);
        // Moving it sends all 5 items to extra slot 0, the first unlocked one.
        assertEquals(5, PlayerExtraInventoryAttachment.getInventory(player).m_8020_(0).m_41613_());
    }

    @Test
    void losingTheEnchantmentScattersTheExtraInventory() {
        bookSlot(player, Map.of(ModEnchantments.EXTRA_INVENTORY.get(), 1));
        PlayerExtraInventory inv = PlayerExtraInventoryAttachment.getInventory(player);
        inv.m_6836_(0, new ItemStack(Items.f_42616_, 3));
        inv.m_6836_(5, new ItemStack(Items.f_42406_, 2));
        // Twenty ticks pass with the enchantment held, and both stacks must still be there.
        tick(20);
        assertFalse(inv.m_7983_(), "kept while the enchantment is held");
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, ItemStack.f_41583_);
        tick(20);
        assertTrue(inv.m_7983_());
        // The two stacks give two item entities within 6 blocks of the player's box.
        assertEquals(2, level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(6)).size());
        // The chat text is also the failure message, so a miss shows what was said.
        assertTrue(chat(player).contains("Your extra inventory spilled"), chat(player));
    }
}
