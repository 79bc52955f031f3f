/*
 * Defines a shapeless crafting rule that combines one mod rocket boat with the vanillaBoat item
 * paired to it and produces the long rocket boat of the same wood. It is gated by the
 * VERTICAL_LAUNCH_MISSILE config switch and a positive book level for the crafting player. A
 * static table maps each rocket boat item to its required partner and a deferred lookup of the
 * output. findOutputItem scans the grid against that table, matches adds the player checks, and
 * assemble reruns the scan to build the stack. The table is filled on the first scan, and the
 * nested Serializer recreates the recipe from its id alone.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.items.ModItems;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class LongRocketBoatRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    /**
     * Keyed by rocket boat item and shared by every instance; the table stays empty until
     * initTable first runs.
     */
    private static final Map<Item, WoodEntry> WOOD_TABLE = new HashMap<>();

    // Filled lazily, once the registry objects are available
    private static void initTable() {
        // The isEmpty guard makes later calls return at once, so the nine entries are put in only
        // on the first call.
        if (!WOOD_TABLE.isEmpty()) return;
        WOOD_TABLE.put(ModItems.OAK_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42453_, () -> ModItems.OAK_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.SPRUCE_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42742_, () -> ModItems.SPRUCE_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.BIRCH_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42743_, () -> ModItems.BIRCH_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.JUNGLE_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42744_, () -> ModItems.JUNGLE_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.ACACIA_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42745_, () -> ModItems.ACACIA_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.DARK_OAK_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_42746_, () -> ModItems.DARK_OAK_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.MANGROVE_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_220204_, () -> ModItems.MANGROVE_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.CHERRY_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_271386_, () -> ModItems.CHERRY_LONG_ROCKET_BOAT.get()));
        WOOD_TABLE.put(ModItems.BAMBOO_ROCKET_BOAT.get(),
                new WoodEntry(Items.f_244624_, () -> ModItems.BAMBOO_LONG_ROCKET_BOAT.get()));
    }

    /**
     * Wraps a ModItems .get() call so that the long boat item is resolved only when a grid
     * actually matches.
     */
    @FunctionalInterface
    private interface RegistryLookup {
        Item resolve();
    }

    /**
     * Pairs the partner item a rocket boat must be combined with and the lookup for the long boat
     * it yields.
     */
    private record WoodEntry(Item vanillaBoat, RegistryLookup output) {
    }

    public LongRocketBoatRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Returns the long boat to craft, or null unless the grid holds exactly one table rocket boat
     * and exactly one other item identical to that entry's vanillaBoat.
     */
    private Item findOutputItem(CraftingContainer container) {
        initTable();
        Item rocketBoatItem = null;
        Item vanillaBoatItem = null;
        int otherCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            // Slots skipped by m_41619_ take no part, and counting is per slot, so stack size is
            // ignored.
            if (s.m_41619_()) continue;
            if (WOOD_TABLE.containsKey(s.m_41720_())) {
                // A second rocket boat of any wood rejects the grid at once.
                if (rocketBoatItem != null) return null;
                rocketBoatItem = s.m_41720_();
            } else {
                // The first non-table item becomes the candidate partner whatever it is; every
                // further non-table item only raises otherCount.
                if (vanillaBoatItem != null) {
                    otherCount++;
                } else {
                    vanillaBoatItem = s.m_41720_();
                }
            }
        }

        // For example, an oak rocket boat, a partner boat and a stick leave otherCount at 1 and
        // return null; a lone rocket boat leaves vanillaBoatItem null and also returns null.
        if (rocketBoatItem == null || vanillaBoatItem == null || otherCount > 0) return null;

        WoodEntry entry = WOOD_TABLE.get(rocketBoatItem);
        if (entry == null) return null;
        // Items are compared by identity, so an oak rocket boat with Items.f_42742_ stops here,
        // because the oak entry expects Items.f_42453_.
        if (vanillaBoatItem != entry.vanillaBoat) return null;

        // The long boat item is resolved through the registry on each successful scan; for
        // example, OAK_ROCKET_BOAT plus Items.f_42453_ yields OAK_LONG_ROCKET_BOAT.
        return entry.output.resolve();
    }

    public boolean matches(CraftingContainer container, Level level) {
        // The grid pair is checked first; the player lookup, config switch and book level follow
        // only for a valid pair.
        if (findOutputItem(container) == null) return false;
        Player player = CraftingPlayerUtil.getCraftingPlayer(container);
        if (player == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.VERTICAL_LAUNCH_MISSILE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.VERTICAL_LAUNCH_MISSILE.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Scans the grid again instead of relying on matches, so assemble itself never checks the
        // player; an invalid grid gives ItemStack.f_41583_.
        Item out = findOutputItem(container);
        return out == null ? ItemStack.f_41583_ : new ItemStack(out);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Accepts any grid of two or more slots, so 2x1 (2) passes but 1x1 (1) does not.
        return width * height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // Always returns the oak variant whatever the grid holds; only assemble picks the result
        // for the actual wood.
        return new ItemStack(ModItems.OAK_LONG_ROCKET_BOAT.get());
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Builds one ItemStack.f_41583_ entry per slot, sized by m_6643_, so each slot gets the
        // same remainder value.
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.LONG_ROCKET_BOAT_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return CraftingBookCategory.MISC;
    }

    // Generic container entry points delegating to the crafting-specific methods
    public NonNullList m_7457_(Container container) {
        // The cast throws ClassCastException for a Container that is not a CraftingContainer; the
        // same holds for the two methods below.
        return getRemainingItems((CraftingContainer) container);
    }

    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return assemble((CraftingContainer) container, access);
    }

    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }

    /**
     * Both read paths ignore their JSON or buffer and rebuild from the id, and m_6178_ writes
     * nothing, since the wood table is static and needs no recipe data.
     */
    public static class Serializer implements RecipeSerializer<LongRocketBoatRecipe> {
        @Override
        public LongRocketBoatRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new LongRocketBoatRecipe(id);
        }

        @Override
        public LongRocketBoatRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new LongRocketBoatRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, LongRocketBoatRecipe recipe) {
        }
    }
}
