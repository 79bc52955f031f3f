/*
 * Defines a shapeless crafting rule that yields EXPLOSION_BREAD from exactly one bread-counted
 * item and one tnt-counted item. It applies only when a crafting player is found for the
 * container, the EXPLOSION_BREAD config switch is on, and that player's book level for the
 * enchantment is positive. matches performs every check, assemble and m_8043_ each return a new
 * result stack, and the nested Serializer recreates the recipe from its id only.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.items.ModItems;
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
import net.minecraft.world.level.block.Blocks;

public class ExplosionBreadRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    public ExplosionBreadRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Counts slots not skipped by m_41619_ rather than item amounts, so a slot holding several
     * items counts once.
     */
    public boolean matches(CraftingContainer container, Level level) {
        int bread = 0;
        int tnt = 0;
        int other = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (!s.m_41619_()) {
                if (s.m_150930_(Items.f_42406_)) {
                    bread++;
                } else if (s.m_150930_(Blocks.f_50077_.m_5456_())) {
                    tnt++;
                } else {
                    other++;
                }
            }
        }
        // For example, bread, tnt and a third, different item leave other at 1, and the grid fails
        // before any player lookup.
        if (other > 0) return false;
        // Two breads in separate slots give bread = 2 and fail, and an empty grid fails with both
        // counts at 0.
        if (bread != 1 || tnt != 1) return false;

        // The crafting player is resolved only once the slot contents are right; a null player
        // means no match.
        Player player = CraftingPlayerUtil.getCraftingPlayer(container);
        if (player == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.EXPLOSION_BREAD)) return false;
        // EnchantConfig.isEnabled takes the registry entry and getBookLevel the resolved
        // enchantment; both must pass, and a level of 0 fails.
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.EXPLOSION_BREAD.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return new ItemStack(ModItems.EXPLOSION_BREAD.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Accepts any grid of two or more slots, so 2x1 (2) passes but 1x1 (1) does not.
        return width * height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(ModItems.EXPLOSION_BREAD.get());
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Lists the same two items as matches, in bread-then-tnt order, without the player or
        // config gate.
        NonNullList<Ingredient> ings = NonNullList.m_122779_();
        ings.add(Ingredient.m_43929_(Items.f_42406_));
        ings.add(Ingredient.m_43929_(Blocks.f_50077_.m_5456_()));
        return ings;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.EXPLOSION_BREAD_SERIALIZER.get();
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
    public boolean m_5598_() {
        return false;
    }

    // Generic container entry points delegating to the crafting-specific methods
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        // The casts here and below throw ClassCastException for a Container that is not a
        // CraftingContainer.
        return assemble((CraftingContainer) container, access);
    }

    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }

    /**
     * Both read paths ignore the JSON and the buffer and build the recipe from its id, and m_6178_
     * writes nothing, so only the id identifies a recipe.
     */
    public static class Serializer implements RecipeSerializer<ExplosionBreadRecipe> {
        @Override
        public ExplosionBreadRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new ExplosionBreadRecipe(id);
        }

        @Override
        public ExplosionBreadRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new ExplosionBreadRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ExplosionBreadRecipe recipe) {
        }
    }
}
