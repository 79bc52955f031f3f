/*
 * Implements a fixed 3×3 crafting recipe whose nine slots must each hold one specific item,
 * producing a trap cake block item. matches checks the grid size first, then every slot in row
 * order. Only then does it check the crafting player, the config switch and that player's trap
 * cake book level. getRemainingItems hands back a replacement item for each top-row ingredient,
 * and the serializer stores nothing but the recipe id.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * 自定义工作台合成：陷阱蛋糕（3×3 定形配方）。
 *
 * <p>玩家需持有陷阱蛋糕附魔书才能合成。</p>
 */
public class TrapCakeRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    public TrapCakeRecipe(ResourceLocation id) {
        this.id = id;
    }

    public boolean matches(CraftingContainer container, Level level) {
        // 仅限 3×3 工作台
        if (container.m_39347_() != 3 || container.m_39346_() != 3) {
            return false;
        }

        // 第一行
        if (!container.m_8020_(0).m_150930_(Items.f_42455_)) return false;
        if (!container.m_8020_(1).m_150930_(Items.f_42455_)) return false;
        if (!container.m_8020_(2).m_150930_(Items.f_42455_)) return false;

        // 第二行
        if (!container.m_8020_(3).m_150930_(Items.f_42501_)) return false;
        if (!container.m_8020_(4).m_150930_(Items.f_42729_)) return false;
        if (!container.m_8020_(5).m_150930_(Items.f_42501_)) return false;

        // 第三行
        if (!container.m_8020_(6).m_150930_(Items.f_42405_)) return false;
        if (!container.m_8020_(7).m_150930_(Items.f_42405_)) return false;
        if (!container.m_8020_(8).m_150930_(Items.f_42405_)) return false;

        // The player and enchantment checks come last, so they run only once the layout has
        // already matched.
        Player player = getCraftingPlayer(container);
        if (player == null) return false;
        // 需附魔在配置中启用，且玩家持有对应附魔书。
        if (!EnchantConfig.isEnabled(ModEnchantments.TRAP_CAKE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.TRAP_CAKE.get()) > 0;
    }

    /**
     * Always returns the same single trap cake, no matter how many items each slot holds.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return new ItemStack(ModBlocks.TRAP_CAKE_ITEM.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Accepts any grid at least 3 wide and 3 high, although matches further requires exactly
        // 3×3.
        return width >= 3 && height >= 3;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(ModBlocks.TRAP_CAKE_ITEM.get());
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        // 第一行的材料合成后留下返还物品。
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_150930_(Items.f_42455_)) {
                remaining.set(i, new ItemStack(Items.f_42446_));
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
        return ModRecipes.TRAP_CAKE_SERIALIZER.get();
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
     * The recipe carries no data beyond its id: the JSON body is ignored, and m_8005_ reads
     * nothing because m_6178_ writes nothing.
     */
    public static class Serializer implements RecipeSerializer<TrapCakeRecipe> {
        @Override
        public TrapCakeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new TrapCakeRecipe(id);
        }

        @Override
        public TrapCakeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return new TrapCakeRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, TrapCakeRecipe recipe) {
        }
    }

    private static Player getCraftingPlayer(CraftingContainer container) {
        return CraftingPlayerUtil.getCraftingPlayer(container);
    }

    /**
     * These bridge methods cast the generic container to CraftingContainer before forwarding to
     * the typed versions above.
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
