/*
 * Exercises the special enchanting table menu. open() places the table at TABLE, opens it for the
 * player, fills slots 1-4, 5-8 and 9-12 with three fuel items, and puts an empty magic book in
 * slot 0; layer() lays a square of one block type under the table, which sets the rarities that
 * can be offered. Tests read the eight offer bars, click bar 0 through the client game mode,
 * switch tier mode or swap the book, then check the book, ore counts, experience and re-rolled
 * offers. Each test's screen is cleared afterwards.
 */
package com.example.useful_enchant.menus;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.blocks.SpecialEnchantingTableHelper;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpecialEnchantingTableTest extends ModTestBase {
    /**
     * Fixed table position; layer() builds at y - 1 = 63.
     */
    private static final BlockPos TABLE = new BlockPos(0, 64, 0);

    @AfterEach
    void closeScreen() { Minecraft.m_91087_().m_91152_(null); }

    /**
     * Radius 0 sets only the block straight below the table; radius 1 sets a 3x3 square of 9
     * blocks.
     */
    private void layer(int radius, Block block) {
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++) level.m_7731_(TABLE.m_7918_(x, -1, z), block.m_49966_(), 3);
    }

    private SpecialEnchantingTableMenu open() {
        BlockState table = ModBlocks.SPECIAL_ENCHANTING_TABLE.get().m_49966_();
        level.m_7731_(TABLE, table, 3);
        // Stands the player two blocks south of the table's centre, facing yaw 0, before using the
        // table.
        player.m_7678_(0.5, 64, 2.5, 0f, 0f);
        table.m_60734_().m_6227_(table, level, TABLE, player, InteractionHand.MAIN_HAND, null);
        // The use call leaves the opened menu in player.f_36096_; the cast fails if some other
        // menu opened.
        SpecialEnchantingTableMenu menu = (SpecialEnchantingTableMenu) player.f_36096_;
        // Each fuel group gets four 64-stacks, 256 items, the starting count that the ore checks
        // subtract from.
        fill(menu, 1, Items.f_42534_);
        fill(menu, 5, Items.f_42616_);
        fill(menu, 9, Items.f_42415_);
        menu.m_38853_(0).m_5852_(new ItemStack(ModItems.EMPTY_MAGIC_BOOK.get()));
        return menu;
    }

    private static void fill(SpecialEnchantingTableMenu menu, int first, Item fuel) {
        for (int i = first; i < first + 4; i++) menu.m_38853_(i).m_5852_(new ItemStack(fuel, 64));
    }

    private static Enchantment bar(SpecialEnchantingTableMenu menu, int i) {
        // Turns a bar's stored id back into an Enchantment through the registry's id lookup; the
        // tests use -1 for an empty bar.
        return BuiltInRegistries.f_256876_.m_7942_(menu.getBarEnchantId(i));
    }

    @Test
    void barClickTurnsTheEmptyBookIntoAMagicBookForXpAndOres() {
        layer(0, Blocks.f_50090_);
        SpecialEnchantingTableMenu menu = open();
        // One block below gives bitmask 1, and all eight offers are COMMON.
        assertEquals(1, menu.getRarityBitmask());
        for (int i = 0; i < 8; i++) assertEquals(Enchantment.Rarity.COMMON, bar(menu, i).m_44699_());
        Enchantment offered = bar(menu, 0);
        int lvl = menu.getBarLevel(0);
        tick(1);
        // The first click, before the experience is raised, must leave the empty book in slot 0.
        Minecraft.m_91087_().f_91072_.m_105208_(menu.f_38840_, 0);
        assertTrue(menu.m_38853_(0).m_7993_().m_150930_(ModItems.EMPTY_MAGIC_BOOK.get()));

        // 1000 is the value the payment is taken from, as the check on player.f_36078_ below
        // shows.
        player.f_36078_ = 1000;
        Minecraft.m_91087_().f_91072_.m_105208_(menu.f_38840_, 0);
        ItemStack book = menu.m_38853_(0).m_7993_();
        assertTrue(book.m_150930_(ModItems.MAGIC_BOOK.get()));
        assertEquals(Map.of(offered, lvl), MagicBookItem.getStoredEnchantments(book));
        // Fuel groups 0 and 2 each lose getOreCost(lvl) from their 256; group 1 is not checked.
        int ore = SpecialEnchantingTableHelper.getOreCost(lvl);
        assertEquals(256 - ore, menu.countOreOfType(0));
        assertEquals(256 - ore, menu.countOreOfType(2));
        int xp = SpecialEnchantingTableHelper.requiredXpLevel(Enchantment.Rarity.COMMON, lvl);
        // requiredXpLevel gives the level needed, but only consumedXpLevels of it is taken from
        // the 1000.
        assertEquals(1000 - SpecialEnchantingTableHelper.consumedXpLevels(xp), player.f_36078_);
        // Once bought, the enchantment is offered on none of the eight bars.
        for (int i = 0; i < 8; i++) assertNotEquals(offered, bar(menu, i));
    }

    @Test
    void swappingTheBookRerollsTheOffers() {
        layer(0, Blocks.f_50090_);
        SpecialEnchantingTableMenu menu = open();
        Enchantment offered = bar(menu, 0);
        // Putting a magic book that holds the first offer into slot 0 makes every bar re-roll away
        // from it.
        menu.m_38853_(0).m_5852_(MagicBookItem.createWith(Map.of(offered, 1)));
        for (int i = 0; i < 8; i++) assertNotEquals(offered, bar(menu, i));
    }

    @Test
    void tierModeFiltersTheUnlockedRarities() {
        layer(1, Blocks.f_50090_);
        SpecialEnchantingTableMenu menu = open();
        // A 3x3 layer unlocks two rarities, bitmask 0b11.
        assertEquals(0b11, menu.getRarityBitmask());
        assertTrue(menu.m_6366_(player, SpecialEnchantingTableMenu.TIER_SWITCH_BUTTON));
        // The first switch enters TIER_MODE_LOW, which still leaves bar 0 with an offer.
        assertEquals(SpecialEnchantingTableMenu.TIER_MODE_LOW, menu.getTierMode());
        assertTrue(menu.getBarEnchantId(0) >= 0);
        menu.m_6366_(player, SpecialEnchantingTableMenu.TIER_SWITCH_BUTTON);
        // After a second switch this layer leaves all eight bars at -1.
        for (int i = 0; i < 8; i++) assertEquals(-1, menu.getBarEnchantId(i));
    }

    @Test
    void noDiamondBlockBelowMeansNoOffers() {
        SpecialEnchantingTableMenu menu = open();
        // With nothing placed below, the bitmask is 0 and no bar holds an offer.
        assertEquals(0, menu.getRarityBitmask());
        for (int i = 0; i < 8; i++) assertEquals(-1, menu.getBarEnchantId(i));
    }
}
