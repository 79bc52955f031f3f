/*
 * Registers the mod's custom crafting recipe serializers under the useful_enchant namespace
 * through one Forge DeferredRegister. Each RegistryObject field is a handle that is filled in once
 * registration runs. The recipe classes return these handles from m_7707_, which lets the game
 * link a loaded recipe back to its serializer. Each serializer is built with its recipe's nested
 * Serializer constructor, and a recipe JSON selects one by the registered path, not by the Java
 * class name.
 */
package com.example.useful_enchant.recipes;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 注册本模组的自定义合成配方序列化器。
 */
public class ModRecipes {
    /**
     * Entries reach the game's serializer registry only after this DeferredRegister is registered
     * on the mod event bus, and calling get() on any field below before then fails. The namespace
     * string gives every id the form useful_enchant:<path>.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "useful_enchant");

    /**
     * Each register call pairs a path with a supplier. Serializer::new is invoked only when Forge
     * runs the registration, and each path must be unique within this register.
     */
    public static final RegistryObject<RecipeSerializer<DiscountCakeRecipe>> DISCOUNT_CAKE_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_cake", DiscountCakeRecipe.Serializer::new);

    /**
     * The path here is discount_empty_magic_book, not discount_magic_book, so recipe JSON for
     * DiscountMagicBookRecipe must use that exact name.
     */
    public static final RegistryObject<RecipeSerializer<DiscountMagicBookRecipe>> DISCOUNT_MAGIC_BOOK_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_empty_magic_book", DiscountMagicBookRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountBombBedRecipe>> DISCOUNT_BOMB_BED_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_bomb_bed", DiscountBombBedRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountSkullCrushRecipe>> DISCOUNT_SKULL_CRUSH_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_skull_crush", DiscountSkullCrushRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountSweetExtractRecipe>> DISCOUNT_SWEET_EXTRACT_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_sweet_extract", DiscountSweetExtractRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountGlowExtractRecipe>> DISCOUNT_GLOW_EXTRACT_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_glow_extract", DiscountGlowExtractRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountNetheriteRecipe>> DISCOUNT_NETHERITE_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_netherite", DiscountNetheriteRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountShellCrusherRecipe>> DISCOUNT_SHELL_CRUSHER_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_shell_crusher", DiscountShellCrusherRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DiscountSugarMilkRecipe>> DISCOUNT_SUGAR_MILK_SERIALIZER =
        RECIPE_SERIALIZERS.register("discount_sugar_milk", DiscountSugarMilkRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<GoldenDragonEggRecipe>> GOLDEN_DRAGON_EGG_SERIALIZER =
        RECIPE_SERIALIZERS.register("golden_dragon_egg", GoldenDragonEggRecipe.Serializer::new);

    /**
     * RocketBoatRecipe.m_7707_ returns this handle, and TrapCakeRecipe.m_7707_ returns
     * TRAP_CAKE_SERIALIZER below. Renaming either path changes the id that recipe JSON must
     * reference.
     */
    public static final RegistryObject<RecipeSerializer<RocketBoatRecipe>> ROCKET_BOAT_SERIALIZER =
        RECIPE_SERIALIZERS.register("rocket_boat", RocketBoatRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<LongRocketBoatRecipe>> LONG_ROCKET_BOAT_SERIALIZER =
        RECIPE_SERIALIZERS.register("long_rocket_boat", LongRocketBoatRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DisguisedMineRecipe>> DISGUISED_MINE_SERIALIZER =
        RECIPE_SERIALIZERS.register("disguised_mine", DisguisedMineRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<TrapCakeRecipe>> TRAP_CAKE_SERIALIZER =
        RECIPE_SERIALIZERS.register("trap_cake", TrapCakeRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<ExplosionBreadRecipe>> EXPLOSION_BREAD_SERIALIZER =
        RECIPE_SERIALIZERS.register("explosion_bread", ExplosionBreadRecipe.Serializer::new);
}
