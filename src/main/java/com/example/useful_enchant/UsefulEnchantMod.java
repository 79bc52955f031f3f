/*
 * Registers all of the mod's deferred registries on the mod event bus and defines one creative tab
 * whose contents are listed in a fixed order. It also queues setup work that must run after
 * registration. The constructor attaches every DeferredRegister, the common-setup listener, the
 * common config and the instance itself. commonSetup then queues network registration, the bomb
 * bed block entity patch, compostables and villager food registration. The tab's display generator
 * runs only when the tab contents are built, so it can call get() on registry objects that do not
 * exist while the class is being loaded.
 */
package com.example.useful_enchant;

import com.example.useful_enchant.blocks.ModBlockEntities;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.effects.ModEffects;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.events.ExplosionBreadVillagerHandler;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.loot.ModLootModifiers;
import com.example.useful_enchant.menus.ModMenus;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.recipes.DiscountSugarMilkRecipe;
import com.example.useful_enchant.recipes.ModRecipes;
import com.example.useful_enchant.sounds.ModSounds;
import com.example.useful_enchant.util.ReflectionUtil;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * The annotation uses MODID itself, so the loader's mod id and every namespace built from MODID,
 * such as the guide's ResourceLocation and the translation keys, stay in step.
 */
@Mod(UsefulEnchantMod.MODID)
public class UsefulEnchantMod {
    public static final String MODID = "useful_enchant";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries queued on this register are only created once
     * CREATIVE_MODE_TABS.register(modEventBus) runs in the constructor.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    // Main creative tab of the mod
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup." + MODID + ".main_tab"))
                    .m_257737_(() -> ModItems.MAGIC_BOOK.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Patchouli manual at TOP
                        try {
                            // The try catches Throwable rather than Exception, so any error from
                            // the Patchouli API, including a linkage error, only logs a warning
                            // and the rest of the tab is still filled.
                            ItemStack manualTop = PatchouliAPI.get().getBookStack(
                                    new ResourceLocation(MODID, "guide"));
                            // A null or empty stack is skipped, so the guide is never added as an
                            // empty entry.
                            if (manualTop != null && !manualTop.m_41619_()) {
                                output.m_246342_(manualTop);
                            }
                        } catch (Throwable t) {
                            LOGGER.warn("[CreativeTab] Failed to add Patchouli guide stack at top", t);
                        }
                        // The order of these calls is the order in which the entries appear in the
                        // tab.
                        output.m_246326_(ModItems.EMPTY_MAGIC_BOOK.get());
                        output.m_246326_(ModItems.MAGIC_BOOK.get());
                        output.m_246326_(ModBlocks.SPECIAL_ENCHANTING_TABLE_ITEM.get());
                        output.m_246326_(ModBlocks.CURSE_NEUTRALIZATION_TABLE_ITEM.get());
                        output.m_246326_(ModItems.CURSE_ERASURE_STONE.get());
                        output.m_246326_(ModItems.GREATER_CURSE_ERASURE_STONE.get());
                        output.m_246326_(ModItems.CURSE_TEST_BOOK.get());
                        output.m_246326_(ModItems.ENCHANTMENT_TEST_BOOK.get());
                        output.m_246326_(ModItems.STARVATION_FLESH.get());
                        output.m_246326_(ModItems.EXPLOSION_BREAD.get());
                        output.m_246326_(ModBlocks.TRAP_CAKE_ITEM.get());
                        output.m_246326_(ModBlocks.BIG_POT_BOMB_ITEM.get());
                        output.m_246326_(ModBlocks.COLD_POPI_MACHINE_ITEM.get());
                        output.m_246326_(ModItems.POPI_BOTTLE.get());
                        output.m_246326_(ModItems.RAT_SPAWN_EGG.get());
                        // Bow with lightning_bow + golden dragon summoning
                        ItemStack lightningSummonBow = new ItemStack(Items.f_42411_);
                        // Each enchantment is added only if its registry field is set; with both
                        // null the tab still shows a plain bow.
                        if (ModEnchantments.LIGHTNING_BOW != null) {
                            lightningSummonBow.m_41663_(ModEnchantments.LIGHTNING_BOW.get(), 1);
                        }
                        if (ModEnchantments.GOLDEN_DRAGON_SUMMONING != null) {
                            lightningSummonBow.m_41663_(ModEnchantments.GOLDEN_DRAGON_SUMMONING.get(), 1);
                        }
                        // A prepared ItemStack is passed instead of an item, so the enchantments
                        // applied above stay on the tab entry.
                        output.m_246342_(lightningSummonBow);
                        // Forest Buster axe (unbreakable axe + forest_buster enchant)
                        ItemStack bulkAxe = new ItemStack(Items.f_42391_);
                        if (ModEnchantments.FOREST_BUSTER != null) {
                            bulkAxe.m_41663_(ModEnchantments.FOREST_BUSTER.get(), 1);
                        }
                        // Writes an Unbreakable flag into the stack's tag and gives it a
                        // translated custom name, so this axe is shown apart from a plain one.
                        bulkAxe.m_41784_().m_128379_("Unbreakable", true);
                        bulkAxe.m_41714_(Component.m_237115_("item.useful_enchant.forest_buster_axe"));
                        output.m_246342_(bulkAxe);
                        output.m_246326_(ModItems.WOOD_CHIPS.get());
                        output.m_246326_(ModItems.ROCKET_CARTRIDGE.get());
                        output.m_246326_(ModItems.NETHER_FISHING_ROD.get());
                        // Discount sugar milk
                        output.m_246342_(DiscountSugarMilkRecipe.makeSugarMilk());
                        output.m_246326_(ModBlocks.MINE_ITEM.get());
                        output.m_246326_(ModBlocks.DISGUISED_MINE_ITEM.get());
                        output.m_246326_(ModBlocks.GOLDEN_DRAGON_EGG_ITEM.get());
                        output.m_246326_(ModBlocks.ROCKET_BUNDLE_ITEM.get());
                        // Rocket boats – 9 wood types
                        output.m_246326_(ModItems.OAK_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.SPRUCE_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.BIRCH_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.JUNGLE_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.ACACIA_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.DARK_OAK_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.MANGROVE_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.CHERRY_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.BAMBOO_ROCKET_BOAT.get());
                        // Long rocket boats – 9 wood types
                        output.m_246326_(ModItems.OAK_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.SPRUCE_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.BIRCH_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.JUNGLE_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.ACACIA_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.DARK_OAK_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.MANGROVE_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.CHERRY_LONG_ROCKET_BOAT.get());
                        output.m_246326_(ModItems.BAMBOO_LONG_ROCKET_BOAT.get());
                        // Armored boats – 5 spawn items
                        output.m_246326_(ModItems.ARMORED_BOAT_SPAWN.get());
                        output.m_246326_(ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN.get());
                        output.m_246326_(ModItems.ARMORED_BOAT_HOSTILE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ARMORED_BOAT_FLEET_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN_EGG.get());
                    })
                    .m_257652_());

    /**
     * Each DeferredRegister must be attached to the mod bus here, during construction, for its
     * entries to be created. A register left out would make every get() on its RegistryObjects
     * fail, including the calls in the tab generator above.
     */
    public UsefulEnchantMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModEnchantments.ENCHANTMENTS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModLootModifiers.SERIALIZERS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // The listener is added to the mod bus, not the game bus, because FMLCommonSetupEvent is a
        // mod lifecycle event.
        modEventBus.addListener(this::commonSetup);

        // Registers EnchantConfig.SPEC as the COMMON config. Values read through EnchantConfig,
        // such as the pot bomb terrain setting, come from this file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EnchantConfig.SPEC);
        // Registers this instance with the game event bus, so any event handler methods on it
        // receive game events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * enqueueWork defers each task until after the parallel setup phase and runs the tasks one at
     * a time. This matters because they change shared game state such as the bed block entity
     * type's block set.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
        event.enqueueWork(UsefulEnchantMod::registerBombBedBlockEntity);
        event.enqueueWork(UsefulEnchantMod::registerCompostables);
        event.enqueueWork(ExplosionBreadVillagerHandler::registerExplosionBreadAsVillagerFood);
        // The queued tasks run later, so this message can be logged before they have finished.
        LOGGER.info("Useful Enchant Mod initialized");
    }

    private static void registerCompostables() {
    }

    /**
     * Looks the field up under either of two names. It copies the current block set into a new
     * HashSet, adds the white and orange bomb beds, and writes the new set back. This lets the bed
     * block entity type accept these blocks without changing the original set in place.
     */
    private static void registerBombBedBlockEntity() {
        // Add the bomb beds to the valid blocks of BlockEntityType.BED.
        Field f = ReflectionUtil.findField(BlockEntityType.class, "validBlocks", "f_58915_");
        // With no field found, the beds are simply left out of the set and only a warning is
        // logged.
        if (f == null) {
            LOGGER.warn("Failed to register bomb_bed blocks to BlockEntityType.BED");
        } else {
            try {
                @SuppressWarnings("unchecked")
                Set<Block> old = (Set<Block>) f.get(BlockEntityType.f_58940_);
                Set<Block> updated = new HashSet<>(old);
                updated.add(ModBlocks.BOMB_BED_WHITE.get());
                updated.add(ModBlocks.BOMB_BED_ORANGE.get());
                f.set(BlockEntityType.f_58940_, updated);
            } catch (IllegalAccessException e) {
                LOGGER.warn("Failed to register bomb_bed blocks to BlockEntityType.BED", e);
            }
        }
    }
}
