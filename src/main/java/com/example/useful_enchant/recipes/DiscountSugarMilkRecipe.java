/*
 * Turns one milk item plus two sugar items into a tagged milk stack. The crafting player's
 * MINOR_TWIST book level from EffectiveEnchant must be above zero, and EnchantConfig must have
 * that enchantment enabled. makeSugarMilk writes SUGAR_MILK_TAG as true into the output, and
 * matches refuses any input milk whose tag reads true for that key, so both must keep using the
 * same constant. The grid is counted before CraftingPlayerUtil is consulted. assemble and m_8043_
 * both call makeSugarMilk, and Serializer rebuilds the recipe from its id only.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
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

public class DiscountSugarMilkRecipe implements CraftingRecipe {
    /**
     * Renaming this key would let stacks tagged under the old key pass matches again, since only
     * this key is read.
     */
    public static final String SUGAR_MILK_TAG = "SugarMilk";
    private final ResourceLocation id;
    public DiscountSugarMilkRecipe(ResourceLocation id) { this.id = id; }

    public boolean matches(CraftingContainer container, Level level) {
        int milk = 0, sugar = 0, other = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            // m_41783_ is null-checked first, so milk with no tag counts as plain. Tagged milk
            // returns false before the rest of the grid is scanned.
            if (s.m_150930_(Items.f_42455_)) {
                // Already sweetened milk cannot be sweetened again
                if (s.m_41783_() != null && s.m_41783_().m_128471_(SUGAR_MILK_TAG)) return false;
                milk++;
            } else if (s.m_150930_(Items.f_42501_)) {
                sugar++;
            } else {
                other++;
            }
        }
        // Counts slots, not items: milk plus sugar in two separate slots passes, while one slot
        // holding two sugar counts as 1 and fails.
        if (other > 0 || milk != 1 || sugar != 2) return false;

        Player player = getCraftingPlayer(container);
        if (player == null) return false;

        if (!EnchantConfig.isEnabled(ModEnchantments.MINOR_TWIST)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.MINOR_TWIST.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess ra) { return makeSugarMilk(); }
    /**
     * An area of 3 is the least that holds three separate slots, so 1x3 passes.
     */
    @Override public boolean m_8004_(int w, int h) { return w * h >= 3; }
    @Override public ItemStack m_8043_(RegistryAccess ra) { return makeSugarMilk(); }

    /**
     * Public and static, and returns a new single stack on each call.
     */
    public static ItemStack makeSugarMilk() {
        ItemStack out = new ItemStack(Items.f_42455_);
        // The true value set here is what makes matches refuse this output when it is used as
        // input.
        out.m_41784_().m_128379_(SUGAR_MILK_TAG, true);
        // Passes a Component built from the key item.useful_enchant.sugar_milk to m_41714_.
        out.m_41714_(Component.m_237115_("item.useful_enchant.sugar_milk"));
        return out;
    }

    /**
     * Builds one entry per slot, each set to ItemStack.f_41583_, whatever the inputs were.
     */
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return ModRecipes.DISCOUNT_SUGAR_MILK_SERIALIZER.get(); }
    @Override public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
    @Override public CraftingBookCategory m_245232_() { return CraftingBookCategory.MISC; }

    /**
     * Holds one milk Ingredient and two separate sugar Ingredients, matching the counts that
     * matches requires, and builds a new list on each call.
     */
    @Override public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> ings = NonNullList.m_122779_();
        ings.add(Ingredient.m_43929_(Items.f_42455_));
        ings.add(Ingredient.m_43929_(Items.f_42501_));
        ings.add(Ingredient.m_43929_(Items.f_42501_));
        return ings;
    }
    @Override public boolean m_5598_() { return false; }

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
    public static class Serializer implements RecipeSerializer<DiscountSugarMilkRecipe> {
        @Override public DiscountSugarMilkRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new DiscountSugarMilkRecipe(id);
        }
        @Override public DiscountSugarMilkRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new DiscountSugarMilkRecipe(id);
        }
        @Override public void m_6178_(FriendlyByteBuf buf, DiscountSugarMilkRecipe recipe) {}
    }
}
