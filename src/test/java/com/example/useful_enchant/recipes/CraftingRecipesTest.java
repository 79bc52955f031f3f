/*
 * Checks the mod's enchantment-gated crafting recipes through the server's recipe manager. Each
 * Case gives a recipe id, the enchantment that gates it, the expected result and count, and the
 * items grid() lays into a 3x3 container in slot order; lookup() asks the server for a matching
 * crafting recipe in the test level. Tests check that every recipe matches only while the player
 * holds its gate, that the player's own 2x2 grid finds the player too, that cake leftovers and the
 * SugarMilk tag behave as expected, and that the netherite recipe's ingredient count follows the
 * enchantment level.
 */
package com.example.useful_enchant.recipes;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class CraftingRecipesTest extends ModTestBase {
    /**
     * grid lists items in slot order; a list shorter than nine leaves the later slots empty.
     */
    record Case(String id, RegistryObject<Enchantment> gate, Item result, int count, Item... grid) {}

    private List<Case> cases() {
        Item gold = Blocks.f_50074_.m_5456_(), milk = Items.f_42455_, sugar = Items.f_42501_, wheat = Items.f_42405_;
        Item bed = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:red_bed"));
        // Fifteen cases; the size check in the first test must change along with this list.
        return List.of(
            new Case("discount_cake", ModEnchantments.CAKE_MASTER, Items.f_42502_, 1, wheat, wheat, milk, milk, sugar, Items.f_42521_),
            new Case("discount_empty_magic_book", ModEnchantments.WIZARD_APPRENTICE, ModItems.EMPTY_MAGIC_BOOK.get(), 1,
                    Items.f_151049_, Items.f_42417_, Items.f_42417_, Items.f_42417_, Items.f_42451_, Items.f_42517_),
            new Case("discount_bomb_bed", ModEnchantments.BOMB_BED, ModItems.BOMB_BED.get(), 1, bed, Items.f_41996_),
            new Case("discount_skull_crush", ModEnchantments.SKULL_CRUSH, Items.f_42499_, 10, Items.f_42678_),
            new Case("discount_sweet_extract", ModEnchantments.SWEET_EXTRACT, sugar, 1, Items.f_42780_, Items.f_42780_, Items.f_42780_, Items.f_42780_),
            new Case("discount_glow_extract", ModEnchantments.GLOW_EXTRACT, Items.f_42525_, 1,
                    Items.f_151079_, Items.f_151079_, Items.f_151079_, Items.f_151079_, Items.f_151079_, Items.f_151079_),
            new Case("discount_netherite", ModEnchantments.NETHERITE_SMITH, Items.f_42418_, 1,
                    Items.f_42419_, Items.f_42419_, Items.f_42419_, Items.f_42419_, Items.f_42417_, Items.f_42417_, Items.f_42417_),
            new Case("discount_shell_crusher", ModEnchantments.SHELL_CRUSHER, Items.f_42499_, 3, Items.f_42715_),
            new Case("discount_sugar_milk", ModEnchantments.MINOR_TWIST, milk, 1, milk, sugar, sugar),
            new Case("golden_dragon_egg", ModEnchantments.GOLDEN_DRAGON_SUMMONING, ModBlocks.GOLDEN_DRAGON_EGG_ITEM.get(), 1,
                    gold, gold, gold, gold, Items.f_42104_, gold, gold, gold, gold),
            new Case("rocket_boat", ModEnchantments.VERTICAL_LAUNCH_MISSILE, ModItems.OAK_ROCKET_BOAT.get(), 1, Items.f_42453_, ModBlocks.ROCKET_BUNDLE_ITEM.get()),
            new Case("long_rocket_boat", ModEnchantments.VERTICAL_LAUNCH_MISSILE, ModItems.OAK_LONG_ROCKET_BOAT.get(), 1, ModItems.OAK_ROCKET_BOAT.get(), Items.f_42453_),
            new Case("disguised_mine", ModEnchantments.DISGUISED_MINE_CRAFTING, ModBlocks.DISGUISED_MINE_ITEM.get(), 1, ModBlocks.MINE_ITEM.get(), Items.f_41940_),
            new Case("trap_cake", ModEnchantments.TRAP_CAKE, ModBlocks.TRAP_CAKE_ITEM.get(), 1,
                    milk, milk, milk, sugar, Items.f_42729_, sugar, wheat, wheat, wheat),
            new Case("explosion_bread", ModEnchantments.EXPLOSION_BREAD, ModItems.EXPLOSION_BREAD.get(), 1, Items.f_42406_, Items.f_41996_));
    }

    private TransientCraftingContainer grid(Item... items) {
        // The container sits on a throwaway CraftingMenu over the player's inventory; four items
        // fill slots 0-3, the top row and the first slot of the middle row.
        TransientCraftingContainer grid = new TransientCraftingContainer(new CraftingMenu(1, player.m_150109_()), 3, 3);
        for (int i = 0; i < items.length; i++) grid.m_6836_(i, new ItemStack(items[i]));
        return grid;
    }

    private Optional<CraftingRecipe> lookup(TransientCraftingContainer grid) {
        // Empty when no crafting recipe matches the grid in the test level.
        return server.m_129894_().m_44015_(RecipeType.f_44107_, grid, level);
    }

    @Test
    void eachRecipeMatchesOnlyWithItsGateAndAssemblesItsResult() {
        List<Case> cases = cases();
        assertEquals(15, cases.size());
        for (Case c : cases) {
            TransientCraftingContainer grid = grid(c.grid());
            // The empty map first clears the previous case's gate, so the negative check really
            // runs without one.
            bookSlot(player, Map.of());
            assertTrue(lookup(grid).isEmpty(), c.id() + " without its gate");
            bookSlot(player, Map.of(c.gate().get(), 1));
            CraftingRecipe recipe = lookup(grid).orElseThrow(() -> new AssertionError(c.id() + " with its gate"));
            // The match must be the recipe named by the case, under the useful_enchant namespace,
            // not some other recipe with the same grid.
            assertEquals(new ResourceLocation("useful_enchant", c.id()), recipe.m_6423_());
            ItemStack out = recipe.m_5874_(grid, RegistryAccess.f_243945_);
            assertSame(c.result(), out.m_41720_(), c.id());
            assertEquals(c.count(), out.m_41613_(), c.id());
        }
    }

    @Test
    void theInventoryGridFindsItsOwner() {
        bookSlot(player, Map.of(ModEnchantments.SWEET_EXTRACT.get(), 1));
        for (int i = 1; i <= 4; i++) player.f_36095_.m_38853_(i).m_5852_(new ItemStack(Items.f_42780_));
        assertSame(Items.f_42501_, player.f_36095_.m_38853_(0).m_7993_().m_41720_());
    }

    @Test
    void cakeGivesBucketsBackAndSugarMilkIsMarkedAndNotSweetenedTwice() {
        bookSlot(player, Map.of(ModEnchantments.CAKE_MASTER.get(), 1, ModEnchantments.MINOR_TWIST.get(), 1));
        TransientCraftingContainer cake = grid(cases().get(0).grid());
        // m_7457_ gives what each slot leaves behind; the cake grid has milk in slots 2 and 3, and
        // each must leave one f_42446_, 2 in all.
        long buckets = lookup(cake).orElseThrow().m_7457_(cake).stream().filter(s -> s.m_150930_(Items.f_42446_)).count();
        assertEquals(2, buckets);
        TransientCraftingContainer sweet = grid(Items.f_42455_, Items.f_42501_, Items.f_42501_);
        ItemStack sugarMilk = lookup(sweet).orElseThrow().m_5874_(sweet, RegistryAccess.f_243945_);
        // The sweetened result carries a true boolean SugarMilk tag.
        assertTrue(sugarMilk.m_41783_().m_128471_("SugarMilk"));
        sweet.m_6836_(0, sugarMilk);
        // With that tagged result back in slot 0 the recipe no longer matches, so milk can't be
        // sweetened twice.
        assertTrue(lookup(sweet).isEmpty());
    }

    @Test
    void netheriteSmithNeedsEightMinusItsLevelIngredients() {
        // Level 4 asks for 8 - 4 = 4 ingredients, against the 7 of the level 1 case above.
        bookSlot(player, Map.of(ModEnchantments.NETHERITE_SMITH.get(), 4));
        // Two f_42419_ and two f_42417_, four items, match.
        assertTrue(lookup(grid(Items.f_42419_, Items.f_42419_, Items.f_42417_, Items.f_42417_)).isPresent());
        // Five items, one more than level 4 asks for, find no recipe.
        assertTrue(lookup(grid(Items.f_42419_, Items.f_42419_, Items.f_42419_, Items.f_42417_, Items.f_42417_)).isEmpty());
        // Four items, but with no f_42417_ among them, also find no recipe.
        assertTrue(lookup(grid(Items.f_42419_, Items.f_42419_, Items.f_42419_, Items.f_42419_)).isEmpty());
    }
}
