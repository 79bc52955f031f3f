/*
 * Matches a grid holding only the items counted as scrap and gold, in any slots. The crafting
 * player must have the NETHERITE_SMITH book at a positive level, and EnchantConfig must have it
 * enabled; the required item total shrinks as that level rises. matches resolves the player and
 * level before it scans the slots. assemble and m_8043_ each yield one Items.f_42418_, the
 * Container overloads cast and forward, and Serializer rebuilds the recipe from its id alone.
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

public class DiscountNetheriteRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    public DiscountNetheriteRecipe(ResourceLocation id) { this.id = id; }

    /**
     * Returns false at the first gate that fails, in this order: no crafting player, enchantment
     * disabled, book level of zero or less, then the grid contents.
     */
    public boolean matches(CraftingContainer container, Level level) {
        Player player = getCraftingPlayer(container);
        if (player == null) return false;

        if (!EnchantConfig.isEnabled(ModEnchantments.NETHERITE_SMITH)) return false;

        int lvl = EffectiveEnchant.getBookLevel(player, ModEnchantments.NETHERITE_SMITH.get());
        if (lvl <= 0) return false;

        // Each slot not skipped by m_41619_ adds one to exactly one tally, and the stack size is
        // never read, so a slot holding several items counts once.
        int scrap = 0, gold = 0, other = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            if      (s.m_150930_(Items.f_42419_)) scrap++;
            else if (s.m_150930_(Items.f_42417_)) gold++;
            else                                  other++;
        }
        if (other > 0) return false;
        // Both kinds must appear and the total must equal 8 - lvl. At lvl 3 that total is 5, so 1
        // scrap and 4 gold match, while 2 scrap and 4 gold give 6 and fail.
        if (scrap < 1 || gold < 1) return false;
        // Higher book levels need fewer ingredients in total
        return (scrap + gold) == (8 - lvl);
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess ra) {
        return new ItemStack(Items.f_42418_);
    }
    /**
     * Any grid with an area of 4 or more passes, so 2x2 passes and 1x3 fails.
     */
    @Override public boolean m_8004_(int w, int h) { return w * h >= 4; }
    @Override public ItemStack m_8043_(RegistryAccess ra) { return new ItemStack(Items.f_42418_); }
    /**
     * Builds one entry per slot, each set to ItemStack.f_41583_, whatever the inputs were.
     */
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return ModRecipes.DISCOUNT_NETHERITE_SERIALIZER.get(); }
    @Override public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
    @Override public CraftingBookCategory m_245232_() { return CraftingBookCategory.MISC; }

    private static Player getCraftingPlayer(CraftingContainer container) { return CraftingPlayerUtil.getCraftingPlayer(container); }

    // Entry points taking the generic container type
    public NonNullList m_7457_(Container container) { return getRemainingItems((CraftingContainer) container); }
    /**
     * All three overloads cast to CraftingContainer, so any other Container type throws
     * ClassCastException at the cast.
     */
    public ItemStack m_5874_(Container container, RegistryAccess access) { return assemble((CraftingContainer) container, access); }
    public boolean m_5818_(Container container, Level level) { return matches((CraftingContainer) container, level); }

    /**
     * Never reads the JSON or the buffer, and m_6178_ writes nothing, because the id is the only
     * state a recipe holds.
     */
    public static class Serializer implements RecipeSerializer<DiscountNetheriteRecipe> {
        @Override public DiscountNetheriteRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new DiscountNetheriteRecipe(id);
        }
        @Override public DiscountNetheriteRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new DiscountNetheriteRecipe(id);
        }
        @Override public void m_6178_(FriendlyByteBuf buf, DiscountNetheriteRecipe recipe) {}
    }
}
