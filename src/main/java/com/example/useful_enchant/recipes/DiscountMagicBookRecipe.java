/*
 * Crafts one ModItems.EMPTY_MAGIC_BOOK from six stacks in any positions: one Items.f_151049_,
 * three Items.f_42417_, one Items.f_42451_ and one Items.f_42517_, with no other items. It matches
 * only for a player traced through CraftingPlayerUtil who has WIZARD_APPRENTICE enabled in
 * EnchantConfig and an EffectiveEnchant book level above zero. The two Container-typed overrides
 * cast and forward to the typed methods, and the Serializer rebuilds the recipe from its id alone.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.items.ModItems;
import com.google.gson.JsonObject;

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

public class DiscountMagicBookRecipe implements CraftingRecipe {

    private final ResourceLocation id;

    public DiscountMagicBookRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Counts occupied slots, not item amounts, and ignores positions, so the three gold must sit
     * in three separate slots.
     */
    public boolean matches(CraftingContainer container, Level level) {
        int amethyst = 0, gold = 0, redstone = 0, book = 0;
        int other = 0;
        
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            
            if (s.m_150930_(Items.f_151049_)) amethyst++;        // 紫水晶碎片
            else if (s.m_150930_(Items.f_42417_)) gold++;        // 金锭
            else if (s.m_150930_(Items.f_42451_)) redstone++;    // 红石
            else if (s.m_150930_(Items.f_42517_)) book++;        // 书
            else other++;
        }
        
        if (other > 0) return false;
        // Example: two gold slots with one amethyst, one redstone and one book give gold 2 and
        // return false; a fourth gold slot fails the same way.
        if (amethyst != 1 || gold != 3 || redstone != 1 || book != 1) return false;

        // Only reached after the item checks pass. A null player means the grid could not be
        // traced to one, and the recipe then does not match.
        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        // Config is checked before the level, so a disabled WIZARD_APPRENTICE blocks the recipe
        // whatever the player's book level.
        if (!EnchantConfig.isEnabled(ModEnchantments.WIZARD_APPRENTICE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.WIZARD_APPRENTICE.get()) > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Ignores the grid contents and always returns one new EMPTY_MAGIC_BOOK stack, matching
        // m_8043_.
        return new ItemStack(ModItems.EMPTY_MAGIC_BOOK.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Example: a 2x2 area gives 4, which returns false because six stacks cannot fit; a 3x2
        // area gives 6, which returns true.
        return width * height >= 6;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(ModItems.EMPTY_MAGIC_BOOK.get());
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.DISCOUNT_MAGIC_BOOK_SERIALIZER.get();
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
     * ClassCastException otherwise; the same holds for the override below.
     */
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
    public static class Serializer implements RecipeSerializer<DiscountMagicBookRecipe> {
        @Override
        public DiscountMagicBookRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new DiscountMagicBookRecipe(id);
        }

        @Override
        public DiscountMagicBookRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new DiscountMagicBookRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DiscountMagicBookRecipe recipe) {
        }
    }
}
