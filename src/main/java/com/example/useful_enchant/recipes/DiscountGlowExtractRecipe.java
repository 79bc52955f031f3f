/*
 * Crafts one Items.f_42525_ from exactly six Items.f_151079_ stacks in any slots, with nothing
 * else in the grid. It matches only for a player traced through CraftingPlayerUtil who has
 * GLOW_EXTRACT enabled in EnchantConfig and an EffectiveEnchant book level above zero. The
 * Container-typed overrides cast and forward to the typed methods, and the Serializer builds the
 * recipe from its id alone.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class DiscountGlowExtractRecipe implements CraftingRecipe {

    private final ResourceLocation id;

    public DiscountGlowExtractRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Each occupied slot adds one whatever its item amount, so the six must sit in six separate
     * slots; five or seven of them fail, as does any other item.
     */
    public boolean matches(CraftingContainer container, Level level) {
        int berries = 0;
        int other = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_150930_(Items.f_151079_)) berries++;
            else other++;
        }
        if (other > 0) return false;
        // Example: six berry slots plus one other stack give other 1 and have already returned
        // false above, before this count is checked.
        if (berries != 6) return false;

        // Only reached once the items fit. A null player means the grid could not be traced to
        // one, and the recipe then does not match.
        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        // Config comes before the level check, so a disabled GLOW_EXTRACT blocks the recipe at any
        // level.
        if (!EnchantConfig.isEnabled(ModEnchantments.GLOW_EXTRACT)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.GLOW_EXTRACT.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // The result never depends on the grid contents and is the same stack that m_8043_
        // returns.
        return new ItemStack(Items.f_42525_);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Example: a 2x2 area gives 4, which returns false; 3x2 or 3x3 gives 6 or 9, which returns
        // true, room for the six stacks.
        return width * height >= 6;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(Items.f_42525_);
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // One ItemStack.f_41583_ entry per slot index, so the list lines up with the grid and no
        // slot returns anything.
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.DISCOUNT_GLOW_EXTRACT_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return CraftingBookCategory.MISC;
    }

    private static Player getCraftingPlayer(CraftingContainer container) {
        return CraftingPlayerUtil.getCraftingPlayer(container);
    }

    /**
     * Precondition: the container must be a CraftingContainer, because the cast throws
     * ClassCastException otherwise; the same holds for the two overrides below.
     */
    @Override
    public NonNullList m_7457_(Container container) {
        return getRemainingItems((CraftingContainer) container);
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return assemble((CraftingContainer) container, access);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }

    /**
     * The recipe carries only its id, so both read paths ignore the JSON or buffer, and the write
     * writes nothing.
     */
    public static class Serializer implements RecipeSerializer<DiscountGlowExtractRecipe> {
        @Override
        public DiscountGlowExtractRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new DiscountGlowExtractRecipe(id);
        }

        @Override
        public DiscountGlowExtractRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new DiscountGlowExtractRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DiscountGlowExtractRecipe recipe) {
        }
    }
}
