/*
 * Implements a shapeless crafting recipe that turns exactly one known boat item plus one rocket
 * bundle into the matching rocket boat, with nothing else allowed in the grid. findOutputItem
 * scans the grid once against a lazily built static boat-to-result map. Both matches and assemble
 * use it, so they always agree on the result. matches also requires a crafting player, the
 * enchantment enabled in config, and a book level above zero for that player. The recipe holds
 * only its id, so its serializer carries no payload.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.blocks.ModBlocks;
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

/**
 * 无序合成：1 个原版木船 + 1 个 {@code rocket_bundle}，不允许其他物品。
 * <p>产物为对应树种的 rocket_boat；玩家需持有垂直发射飞弹附魔书。</p>
 */
public class RocketBoatRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    /**
     * Defers reading a mod item until a result is actually needed, so the map can hold entries
     * without reading any RegistryObject value while it is built.
     */
    @FunctionalInterface
    private interface RegistryLookup {
        Item resolve();
    }

    /**
     * Shared by all instances and filled by initMappings on first use. Its keys are the accepted
     * boat items, and an item that is not a key cannot act as the boat.
     */
    private static final Map<Item, RegistryLookup> WOOD_TO_ROCKET_BOAT = new HashMap<>();

    private static void register(Item boatItem, RegistryLookup lookup) {
        WOOD_TO_ROCKET_BOAT.put(boatItem, lookup);
    }

    private static void initMappings() {
        // A non-empty map means the entries were already added, so later calls return at once and
        // the map is not rebuilt.
        if (!WOOD_TO_ROCKET_BOAT.isEmpty()) {
            return;
        }
        // 原版木船到对应树种 rocket_boat 的映射。
        register(Items.f_42453_, () -> ModItems.OAK_ROCKET_BOAT.get());
        register(Items.f_42742_, () -> ModItems.SPRUCE_ROCKET_BOAT.get());
        register(Items.f_42743_, () -> ModItems.BIRCH_ROCKET_BOAT.get());
        register(Items.f_42744_, () -> ModItems.JUNGLE_ROCKET_BOAT.get());
        register(Items.f_42745_, () -> ModItems.ACACIA_ROCKET_BOAT.get());
        register(Items.f_42746_, () -> ModItems.DARK_OAK_ROCKET_BOAT.get());
        register(Items.f_220204_, () -> ModItems.MANGROVE_ROCKET_BOAT.get());
        register(Items.f_271386_, () -> ModItems.CHERRY_ROCKET_BOAT.get());
        register(Items.f_244624_, () -> ModItems.BAMBOO_ROCKET_BOAT.get());
    }

    public RocketBoatRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Returns the result item, or null unless the grid holds exactly one mapped boat and one
     * bundle. Example: a boat, a bundle and empty slots give boatItem set, hasBundle true and
     * otherCount 0, so the mapped item is resolved. Adding any third item makes otherCount 1 and
     * returns null, and a second boat returns null as soon as it is seen.
     */
    private Item findOutputItem(CraftingContainer container) {
        initMappings();
        // 统计木船、bundle 与其他物品。
        Item boatItem = null;
        boolean hasBundle = false;
        int otherCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;

            Item it = s.m_41720_();
            // The boat check runs before the bundle check, so an item that is a map key is always
            // counted as the boat.
            if (WOOD_TO_ROCKET_BOAT.containsKey(it)) {
                if (boatItem != null) return null; // 多个木船，不匹配
                boatItem = it;
                continue;
            }

            if (s.m_150930_(ModBlocks.ROCKET_BUNDLE_ITEM.get())) {
                if (hasBundle) return null; // 多个 bundle，不匹配
                hasBundle = true;
                continue;
            }

            otherCount++;
        }

        // 要求：恰好 1 个木船、1 个 bundle、没有其他物品。
        if (boatItem == null) return null;
        if (!hasBundle) return null;
        if (otherCount > 0) return null;

        RegistryLookup lookup = WOOD_TO_ROCKET_BOAT.get(boatItem);
        return lookup == null ? null : lookup.resolve();
    }

    public boolean matches(CraftingContainer container, Level level) {
        // The grid check runs before the player and config lookups. If CraftingPlayerUtil yields
        // no player, the match fails.
        if (findOutputItem(container) == null) return false;

        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        // 需附魔在配置中启用，且玩家持有对应附魔书。
        if (!EnchantConfig.isEnabled(ModEnchantments.VERTICAL_LAUNCH_MISSILE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.VERTICAL_LAUNCH_MISSILE.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        Item out = findOutputItem(container);
        // Recomputes the result from the grid rather than reusing anything from matches. A
        // non-matching grid yields the ItemStack.f_41583_ constant instead of null.
        return out == null ? ItemStack.f_41583_ : new ItemStack(out);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // 至少 2 格。
        return width * height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // Returns a fixed oak rocket boat regardless of the grid, because the real result depends
        // on which boat is placed.
        return new ItemStack(ModItems.OAK_ROCKET_BOAT.get());
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Every slot is filled with ItemStack.f_41583_, so no slot receives a leftover stack.
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        return remaining;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.ROCKET_BOAT_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        // 落入「杂项」标签页。
        return CraftingBookCategory.MISC;
    }

    /**
     * Both read paths build the recipe from its id alone, and m_6178_ writes nothing, so network
     * reads and writes stay symmetric.
     */
    public static class Serializer implements RecipeSerializer<RocketBoatRecipe> {
        @Override
        public RocketBoatRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new RocketBoatRecipe(id);
        }

        @Override
        public RocketBoatRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new RocketBoatRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, RocketBoatRecipe recipe) {
        }
    }

    private static Player getCraftingPlayer(CraftingContainer container) {
        return CraftingPlayerUtil.getCraftingPlayer(container);
    }

    /**
     * These three bridge methods cast the generic container to CraftingContainer and forward to
     * the typed methods above.
     */
    @Override
    public net.minecraft.core.NonNullList m_7457_(net.minecraft.world.Container container) {
        return getRemainingItems((CraftingContainer) container);
    }

    @Override
    public ItemStack m_5874_(net.minecraft.world.Container container, RegistryAccess access) {
        return assemble((CraftingContainer) container, access);
    }

    @Override
    public boolean m_5818_(net.minecraft.world.Container container, net.minecraft.world.level.Level level) {
        return matches((CraftingContainer) container, level);
    }
}
