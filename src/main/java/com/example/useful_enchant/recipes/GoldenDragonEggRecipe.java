/*
 * Defines a shaped 3 by 3 crafting rule producing GOLDEN_DRAGON_EGG_ITEM, with Items.f_42104_ in
 * slot 4 and Blocks.f_50074_ as an item in the other eight slots. It also requires a crafting
 * player, GOLDEN_DRAGON_SUMMONING enabled in EnchantConfig, and a book level above zero for that
 * player. matches checks the container size first, then the slots, then the player conditions.
 * assemble and m_8043_ return the fixed result, and the nested Serializer rebuilds the recipe from
 * its id.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.blocks.ModBlocks;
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
import net.minecraft.world.level.block.Blocks;

public class GoldenDragonEggRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    public GoldenDragonEggRecipe(ResourceLocation id) {
        this.id = id;
    }

    public boolean matches(CraftingContainer container, Level level) {
        // Both m_39347_ and m_39346_ must equal 3, mirroring the size rule in m_8004_.
        if (container.m_39347_() != 3 || container.m_39346_() != 3) {
            return false;
        }

        // Centre slot holds one item, the eight slots around it another
        for (int i = 0; i < 9; i++) {
            // Slots are read from 0 to 8, and the first failing slot ends the check; a wrong block
            // at index 0 returns false without reading the rest.
            ItemStack s = container.m_8020_(i);
            // All nine slots must be filled, so a single gap flagged by m_41619_ fails the match.
            if (s.m_41619_()) return false;
            if (i == 4) {
                if (!s.m_150930_(Items.f_42104_)) return false;
            } else if (!s.m_150930_(Blocks.f_50074_.m_5456_())) {
                return false;
            }
        }

        // Player conditions run only after the whole pattern is present.
        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.GOLDEN_DRAGON_SUMMONING)) return false;
        // A book level of 0 fails even when the config switch is on.
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.GOLDEN_DRAGON_SUMMONING.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return new ItemStack(ModBlocks.GOLDEN_DRAGON_EGG_ITEM.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Unlike the shapeless recipes, only an exact 3x3 grid qualifies, so 2x2 or 3x2 is
        // refused.
        return width == 3 && height == 3;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(ModBlocks.GOLDEN_DRAGON_EGG_ITEM.get());
    }

    /**
     * Builds one ItemStack.f_41583_ entry per slot, sized by m_6643_, so every slot gets the same
     * remainder value.
     */
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.GOLDEN_DRAGON_EGG_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return CraftingBookCategory.MISC;
    }

    /**
     * Delegates to CraftingPlayerUtil, the lookup the other recipes also use.
     */
    private static Player getCraftingPlayer(CraftingContainer container) {
        return CraftingPlayerUtil.getCraftingPlayer(container);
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
     * Both read paths ignore their JSON or buffer and build from the id, and m_6178_ writes
     * nothing, so only the id identifies a recipe.
     */
    public static class Serializer implements RecipeSerializer<GoldenDragonEggRecipe> {
        @Override
        public GoldenDragonEggRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new GoldenDragonEggRecipe(id);
        }

        @Override
        public GoldenDragonEggRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new GoldenDragonEggRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, GoldenDragonEggRecipe recipe) {
        }
    }
}
