/*
 * Declares seven menu types under the useful_enchant namespace in one DeferredRegister. Each
 * RegistryObject is read through get() in its menu's super call, for example
 * CurseNeutralizationTableMenu with CURSE_NEUTRALIZATION_TABLE.
 */
package com.example.useful_enchant.menus;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "useful_enchant");

    /**
     * IForgeMenuType.create hands the factory a buffer as its third argument, so these menus can
     * receive extra data; DogPouchMenu reads a wolf entity id from it.
     */
    public static final RegistryObject<MenuType<CatPouchMenu>> CAT_POUCH =
            MENUS.register("cat_pouch",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new CatPouchMenu(windowId, inv, data)));

    public static final RegistryObject<MenuType<DogPouchMenu>> DOG_POUCH =
            MENUS.register("dog_pouch",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new DogPouchMenu(windowId, inv, data)));

    public static final RegistryObject<MenuType<PigPouchMenu>> PIG_POUCH =
            MENUS.register("pig_pouch",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new PigPouchMenu(windowId, inv, data)));

    /**
     * A plain MenuType factory supplies only an id and an inventory, so each of these menus needs
     * a constructor taking just those two.
     */
    public static final RegistryObject<MenuType<SpecialEnchantingTableMenu>> SPECIAL_ENCHANTING_TABLE =
            MENUS.register("special_enchanting_table",
                    () -> new MenuType<>(SpecialEnchantingTableMenu::new, FeatureFlags.f_244377_));

    public static final RegistryObject<MenuType<CurseNeutralizationTableMenu>> CURSE_NEUTRALIZATION_TABLE =
            MENUS.register("curse_neutralization_table",
                    () -> new MenuType<>(CurseNeutralizationTableMenu::new, FeatureFlags.f_244377_));

    public static final RegistryObject<MenuType<ExtraInventoryMenu>> EXTRA_INVENTORY =
            MENUS.register("extra_inventory",
                    () -> new MenuType<>(ExtraInventoryMenu::new, FeatureFlags.f_244377_));

    public static final RegistryObject<MenuType<com.example.useful_enchant.menus.ArmoredBoatInventoryMenu>>
            ARMORED_BOAT_INVENTORY =
            MENUS.register("armored_boat_inventory",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new com.example.useful_enchant.menus.ArmoredBoatInventoryMenu(windowId, inv, data)));
}
