/*
 * Crafts one Items.f_42502_ from six stacks in any positions: two Items.f_42405_, two
 * Items.f_42455_, one Items.f_42501_ and one Items.f_42521_, with no other items allowed. It
 * matches only for a player traced through CraftingPlayerUtil who has CAKE_MASTER enabled in
 * EnchantConfig and an EffectiveEnchant book level above zero. getRemainingItems returns
 * Items.f_42446_ in place of each Items.f_42455_ slot. m_7527_ lists the same six ingredients, and
 * the Container overrides cast and forward to the typed methods.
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class DiscountCakeRecipe implements CraftingRecipe {

    private final ResourceLocation id;

    public DiscountCakeRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Each occupied slot adds one to a single counter, whatever its item amount, so four wheat
     * items stacked in one slot still count as one wheat.
     */
    public boolean matches(CraftingContainer container, Level level) {
        int wheat = 0, milk = 0, sugar = 0, egg = 0;
        int other = 0;
    
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;  // 空格子
    
            if (s.m_150930_(Items.f_42405_)) wheat++;   // 小麦
            else if (s.m_150930_(Items.f_42455_)) milk++;  // 牛奶桶
            else if (s.m_150930_(Items.f_42501_)) sugar++; // 糖
            else if (s.m_150930_(Items.f_42521_)) egg++;   // 鸡蛋
            else other++;
        }
    
        if (other > 0) return false;
        // All four counts must be exact: a third wheat slot or a missing egg returns false. The
        // six slots needed here are why m_8004_ asks for an area of at least 6.
        if (wheat != 2 || milk != 2 || sugar != 1 || egg != 1) return false;
    
        // Only reached after the item checks pass. A null player means the grid could not be
        // traced to one, and the recipe then does not match.
        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        // Config is checked before the level, so a disabled CAKE_MASTER blocks the recipe whatever
        // level the player has.
        if (!EnchantConfig.isEnabled(ModEnchantments.CAKE_MASTER)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.CAKE_MASTER.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return new ItemStack(Items.f_42502_); // 蛋糕
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Example: a 2x2 area gives 4, which returns false because it is too small for six stacks;
        // a 3x2 area gives 6, which returns true.
        return width * height >= 6;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(Items.f_42502_);
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Starts with one ItemStack.f_41583_ per slot index, so each remainder lines up with its
        // grid slot.
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // 牛奶桶返回空桶，其他物品保持空
            if (stack.m_150930_(Items.f_42455_)) {
                // A matching grid holds two milk slots, so two of these come back.
                remaining.set(i, new ItemStack(Items.f_42446_));  // 返回空桶
            }
        }
        return remaining;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.DISCOUNT_CAKE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return CraftingBookCategory.MISC;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Six single-item entries with the same counts that matches demands; matches counts the
        // slots itself and never reads this list.
        NonNullList<Ingredient> ings = NonNullList.m_122779_();
        ings.add(Ingredient.m_43929_(Items.f_42405_));  // 小麦
        ings.add(Ingredient.m_43929_(Items.f_42405_));  // 小麦
        ings.add(Ingredient.m_43929_(Items.f_42455_));  // 牛奶桶
        ings.add(Ingredient.m_43929_(Items.f_42455_));  // 牛奶桶
        ings.add(Ingredient.m_43929_(Items.f_42501_));  // 糖
        ings.add(Ingredient.m_43929_(Items.f_42521_)); // 鸡蛋
        return ings;
    }

    @Override
    public boolean m_5598_() {
        return false;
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
     * Only the id is carried, so both read paths ignore their input, and the write sends nothing
     * for them to read.
     */
    public static class Serializer implements RecipeSerializer<DiscountCakeRecipe> {
        @Override
        public DiscountCakeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new DiscountCakeRecipe(id);
        }

        @Override
        public DiscountCakeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new DiscountCakeRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DiscountCakeRecipe recipe) {
        }
    }
}
