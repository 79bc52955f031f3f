/*
 * Declares the mod's enchantments as static RegistryObject handles on a single DeferredRegister
 * bound to the Forge enchantment registry under the useful_enchant namespace. Each field
 * initializer only queues a name and a supplier. The SimpleEnchantment instances are built later,
 * when Forge fires the enchantment registry event for that register, so nothing here may call
 * get() while the class is initializing. Most entries use a custom category whose predicate
 * accepts only MagicBookItem instances, and most list only the main hand as their slot. Some
 * entries are queued only when another mod is present; their fields hold null otherwise, so code
 * that reads them must check for null. Static initializers run in textual order, which is why each
 * load flag is declared above the fields that test it.
 */
package com.example.useful_enchant.enchantments;

import com.example.useful_enchant.items.MagicBookItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state and has no methods. The class must be initialized, and ENCHANTMENTS
 * attached to the mod event bus, before the enchantment RegisterEvent fires. DeferredRegister
 * throws IllegalStateException on any register call made after it has seen that event, and that
 * call would surface here as an ExceptionInInitializerError.
 */
public class ModEnchantments {
    /**
     * Every name passed to this register becomes the path of the id useful_enchant:<name>, so it
     * must be a valid lowercase resource path and may be used only once. A repeated name makes
     * register throw IllegalArgumentException during static initialization. Renaming an entry
     * changes its saved id, so enchantments already stored on items under the old id would no
     * longer resolve to it.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "useful_enchant");

    // Custom enchantment category for Magic Book
    public static final EnchantmentCategory MAGIC_BOOK_CATEGORY = EnchantmentCategory.create("useful_enchant_magic_book",
            item -> item instanceof MagicBookItem);

    // Night vision enchantment
    public static final RegistryObject<Enchantment> NIGHT_VISION = ENCHANTMENTS.register("night_vision",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    EnchantmentCategory.ARMOR_HEAD,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.HEAD}
            ));

    // Vampirism enchantment
    public static final RegistryObject<Enchantment> VAMPIRISM = ENCHANTMENTS.register("vampirism",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.WEAPON,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    // Auto repair enchantment
    public static final RegistryObject<Enchantment> AUTO_REPAIR = ENCHANTMENTS.register("auto_repair",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.BREAKABLE,
                    5,
                    new EquipmentSlot[]{
                            EquipmentSlot.MAINHAND,
                            EquipmentSlot.OFFHAND,
                            EquipmentSlot.HEAD,
                            EquipmentSlot.CHEST,
                            EquipmentSlot.LEGS,
                            EquipmentSlot.FEET
                    }
            ));

    // Magic Book enchantments
    public static final RegistryObject<Enchantment> COOKING_MASTER = ENCHANTMENTS.register("cooking_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Saved as useful_enchant:surprise_resistance. COMMON has vanilla weight 10, so under weighted
     * selection against a RARE entry (weight 2) it is picked 10 times in 12.
     */
    public static final RegistryObject<Enchantment> SURPRISE_RESISTANCE = ENCHANTMENTS.register("surprise_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE has weight 2 in the vanilla Rarity enum. Against a single COMMON candidate it is drawn
     * 2 times out of 12 (2 / (2 + 10)).
     */
    public static final RegistryObject<Enchantment> TOTEM_BLESSING = ENCHANTMENTS.register("totem_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Integer argument 10 is the largest value any entry in this class passes. UNCOMMON carries
     * vanilla weight 5, half of COMMON's 10.
     */
    public static final RegistryObject<Enchantment> FARMER = ENCHANTMENTS.register("farmer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON pairs here with 10, the top integer value used in this class. The magic-book
     * predicate admits only MagicBookItem instances for the category check.
     */
    public static final RegistryObject<Enchantment> FERMENTATION_BOOST = ENCHANTMENTS.register("fermentation_boost",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON (weight 5) with integer 5. Against a RARE candidate the split is 5 to 2, so this
     * entry wins 5 draws in 7.
     */
    public static final RegistryObject<Enchantment> STRONG_STOMACH = ENCHANTMENTS.register("strong_stomach",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Id useful_enchant:pufferfish_fisher. The supplier runs once at registration and allocates a
     * fresh one-slot array for that single instance.
     */
    public static final RegistryObject<Enchantment> PUFFERFISH_FISHER = ENCHANTMENTS.register("pufferfish_fisher",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE is the lowest vanilla weight, 1. Against a COMMON candidate it is drawn once in 11
     * (1 / (1 + 10)).
     */
    public static final RegistryObject<Enchantment> FLIGHT_MASTER = ENCHANTMENTS.register("flight_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 5. The main hand is the only slot passed, which is true of most
     * entries in this class.
     */
    public static final RegistryObject<Enchantment> STONE_HEAD = ENCHANTMENTS.register("stone_head",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE (weight 2) with integer 5. The entry itself is not created until the registry event, so
     * get() on this field before then throws.
     */
    public static final RegistryObject<Enchantment> EXPLOSIVE_ARROW = ENCHANTMENTS.register("explosive_arrow",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Renaming the string changes the saved id from
     * useful_enchant:pleasant_scent to another one, and stored copies would then stop matching.
     */
    public static final RegistryObject<Enchantment> PLEASANT_SCENT = ENCHANTMENTS.register("pleasant_scent",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Unlike the magic-book entries around it, this one uses vanilla DIGGER, whose predicate
     * accepts DiggerItem subclasses, so the category test passes for mining tools and not for
     * MagicBookItem. Its integer argument is 1.
     */
    public static final RegistryObject<Enchantment> FOREST_BUSTER = ENCHANTMENTS.register("forest_buster",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.DIGGER,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Back on MAGIC_BOOK_CATEGORY. UNCOMMON weight 5, integer 10.
     */
    public static final RegistryObject<Enchantment> CLAY_PASSION = ENCHANTMENTS.register("clay_passion",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON weight 10 with integer 10. If two COMMON entries compete, each is drawn half the
     * time.
     */
    public static final RegistryObject<Enchantment> IRON_GOLEM_SYNERGY = ENCHANTMENTS.register("iron_golem_synergy",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Id useful_enchant:unsinkable_captain. COMMON with integer 5, main hand only.
     */
    public static final RegistryObject<Enchantment> UNSINKABLE_CAPTAIN = ENCHANTMENTS.register("unsinkable_captain",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE (weight 2) with integer 10. Against an UNCOMMON rival (5) it is chosen 2 draws in 7.
     */
    public static final RegistryObject<Enchantment> ENERGY_SAVING = ENCHANTMENTS.register("energy_saving",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Integer 1 is the smallest value passed anywhere in this class. Rarity is RARE, weight 2.
     */
    public static final RegistryObject<Enchantment> FEARLESS = ENCHANTMENTS.register("fearless",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. The registry name sets only the id; the Java field name is not stored
     * anywhere.
     */
    public static final RegistryObject<Enchantment> NETHER_TREASURE_FISHING = ENCHANTMENTS.register("nether_treasure_fishing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Its category predicate is the same instanceof MagicBookItem test as
     * the neighbouring entries.
     */
    public static final RegistryObject<Enchantment> NETHER_LURE = ENCHANTMENTS.register("nether_lure",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with the top integer, 10. The field is final, so the handle stays the same for the
     * whole session once initialized.
     */
    public static final RegistryObject<Enchantment> MUSHROOM_FARMER = ENCHANTMENTS.register("mushroom_farmer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON weight 5 with integer 10. The id useful_enchant:aerodynamic_arrow must remain
     * unique across this register.
     */
    public static final RegistryObject<Enchantment> AERODYNAMIC_ARROW = ENCHANTMENTS.register("aerodynamic_arrow",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE (weight 1) with integer 5. Against an UNCOMMON candidate it wins 1 draw in 6.
     */
    public static final RegistryObject<Enchantment> ENDERMAN_DETERRENT = ENCHANTMENTS.register("enderman_deterrent",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. This is the least frequent rarity paired with the largest integer
     * in use.
     */
    public static final RegistryObject<Enchantment> ENDER_SLAYER = ENCHANTMENTS.register("ender_slayer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. The supplier builds a SimpleEnchantment, so that type must be an
     * Enchantment subtype for the register call to compile.
     */
    public static final RegistryObject<Enchantment> ENHANCED_TNT = ENCHANTMENTS.register("enhanced_tnt",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Main hand is the only slot.
     */
    public static final RegistryObject<Enchantment> MAGIC_STONE_CALL = ENCHANTMENTS.register("magic_stone_call",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON weight 5, integer 10. Id useful_enchant:coal_miner.
     */
    public static final RegistryObject<Enchantment> COAL_MINER = ENCHANTMENTS.register("coal_miner",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON weight 10 with integer 5. Against a VERY_RARE candidate it is drawn 10 times in 11.
     */
    public static final RegistryObject<Enchantment> RAM_ATTACK = ENCHANTMENTS.register("ram_attack",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. Like every queued entry, it exists in the registry only after the
     * register's RegisterEvent has fired.
     */
    public static final RegistryObject<Enchantment> SQUID_FISHER = ENCHANTMENTS.register("squid_fisher",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. A name reused by a later entry would throw IllegalArgumentException
     * here during class initialization.
     */
    public static final RegistryObject<Enchantment> SAFETY_MEASURE = ENCHANTMENTS.register("safety_measure",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON, integer 5, same category predicate as its neighbours. Saved as
     * useful_enchant:wood_quality.
     */
    public static final RegistryObject<Enchantment> WOOD_QUALITY = ENCHANTMENTS.register("wood_quality",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE (weight 2) with integer 10. The ratio against COMMON is 2 to 10.
     */
    public static final RegistryObject<Enchantment> EMERALD_BLESSING = ENCHANTMENTS.register("emerald_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1, the minimum integer value in this class.
     */
    public static final RegistryObject<Enchantment> BEEKEEPER = ENCHANTMENTS.register("beekeeper",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Two neighbouring entries below use the same three values, so only the
     * name tells them apart.
     */
    public static final RegistryObject<Enchantment> DAILY_BED = ENCHANTMENTS.register("daily_bed",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same arguments as the entry above: COMMON and 1. Its name must therefore differ, or the
     * register call throws.
     */
    public static final RegistryObject<Enchantment> SNACK_PROVIDER = ENCHANTMENTS.register("snack_provider",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1, again matching its two neighbours. Id useful_enchant:poppy_gift.
     */
    public static final RegistryObject<Enchantment> POPPY_GIFT = ENCHANTMENTS.register("poppy_gift",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Weight 2 means five COMMON entries would together outweigh it 50 to 2.
     */
    public static final RegistryObject<Enchantment> RAVAGER_SLAYER = ENCHANTMENTS.register("ravager_slayer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. The slot array lists only MAINHAND.
     */
    public static final RegistryObject<Enchantment> BLACKSMITH = ENCHANTMENTS.register("blacksmith",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. It is created lazily by the supplier, not when this field is
     * assigned.
     */
    public static final RegistryObject<Enchantment> DAILY_SHIELD = ENCHANTMENTS.register("daily_shield",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON and 1. The id path useful_enchant:useful_tnt repeats the namespace word, which has no
     * effect on registration.
     */
    public static final RegistryObject<Enchantment> USEFUL_TNT = ENCHANTMENTS.register("useful_tnt",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Against a RARE candidate it wins 5 draws in 7.
     */
    public static final RegistryObject<Enchantment> APPLE_FARMER = ENCHANTMENTS.register("apple_farmer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Main-hand only, magic-book category.
     */
    public static final RegistryObject<Enchantment> BUILDING_ASSIST = ENCHANTMENTS.register("building_assist",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:quick_dry_concrete.
     */
    public static final RegistryObject<Enchantment> QUICK_DRY_CONCRETE = ENCHANTMENTS.register("quick_dry_concrete",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON, integer 5. Changing the rarity constant here changes only this entry's weight, not
     * that of any other entry.
     */
    public static final RegistryObject<Enchantment> SAND_QUALITY = ENCHANTMENTS.register("sand_quality",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. The field stays non-null because this registration is
     * unconditional.
     */
    public static final RegistryObject<Enchantment> DYE_CRAFTER = ENCHANTMENTS.register("dye_crafter",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Registered under useful_enchant:eccentric.
     */
    public static final RegistryObject<Enchantment> ECCENTRIC = ENCHANTMENTS.register("eccentric",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a RARE entry it wins 1 draw in 3 (1 / (1 + 2)).
     */
    public static final RegistryObject<Enchantment> BEACON_BLESSING = ENCHANTMENTS.register("beacon_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. Main hand only.
     */
    public static final RegistryObject<Enchantment> ZOMBIE_STEALTH = ENCHANTMENTS.register("zombie_stealth",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. The predicate check on MagicBookItem receives the Item, not the
     * stack, so stack data plays no part in it.
     */
    public static final RegistryObject<Enchantment> HIDDEN_ORE = ENCHANTMENTS.register("hidden_ore",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Id useful_enchant:shepherd.
     */
    public static final RegistryObject<Enchantment> SHEPHERD = ENCHANTMENTS.register("shepherd",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON, integer 1, the same arguments as the entry above, so the name is the only
     * difference.
     */
    public static final RegistryObject<Enchantment> CAKE_MASTER = ENCHANTMENTS.register("cake_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. The supplier lambda captures nothing, so each run builds an
     * equal-valued instance.
     */
    public static final RegistryObject<Enchantment> MUSIC_LOVER = ENCHANTMENTS.register("music_lover",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:wizard_apprentice.
     */
    public static final RegistryObject<Enchantment> WIZARD_APPRENTICE = ENCHANTMENTS.register("wizard_apprentice",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Weight 2 against UNCOMMON's 5 gives 2 draws in 7.
     */
    public static final RegistryObject<Enchantment> WITHER_FEAR_RESISTANCE = ENCHANTMENTS.register("wither_fear_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Main-hand slot only.
     */
    public static final RegistryObject<Enchantment> SLIME_RESISTANCE = ENCHANTMENTS.register("slime_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Saved as useful_enchant:bone_collector; renaming it would orphan
     * stored copies.
     */
    public static final RegistryObject<Enchantment> BONE_COLLECTOR = ENCHANTMENTS.register("bone_collector",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10, the same values as the entry above. Only the registry name separates
     * the two.
     */
    public static final RegistryObject<Enchantment> PUMPKIN_BLESSING = ENCHANTMENTS.register("pumpkin_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. The magic-book category applies.
     */
    public static final RegistryObject<Enchantment> LANTERN_CRAFTSMAN = ENCHANTMENTS.register("lantern_craftsman",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 1: the lowest weight paired with the smallest integer. Against a
     * COMMON candidate it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> BLOCK_DISASSEMBLY = ENCHANTMENTS.register("block_disassembly",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Id useful_enchant:big_carrot.
     */
    public static final RegistryObject<Enchantment> BIG_CARROT = ENCHANTMENTS.register("big_carrot",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Creation is deferred to the registry event, like every other entry.
     */
    public static final RegistryObject<Enchantment> PIG_MASTER = ENCHANTMENTS.register("pig_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10, matching the entry above. Keep the names distinct.
     */
    public static final RegistryObject<Enchantment> KELP_BULK_EAT = ENCHANTMENTS.register("kelp_bulk_eat",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> VILLAGER_COURAGE = ENCHANTMENTS.register("villager_courage",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:efficient_grinding.
     */
    public static final RegistryObject<Enchantment> EFFICIENT_GRINDING = ENCHANTMENTS.register("efficient_grinding",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Against a COMMON candidate it is drawn 5 times in 15.
     */
    public static final RegistryObject<Enchantment> REDSTONE_CALL = ENCHANTMENTS.register("redstone_call",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Calling get() here before registration throws instead of returning
     * null.
     */
    public static final RegistryObject<Enchantment> CHUG_DRINK = ENCHANTMENTS.register("chug_drink",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:confectioner.
     */
    public static final RegistryObject<Enchantment> CONFECTIONER = ENCHANTMENTS.register("confectioner",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Magic-book category, main-hand slot.
     */
    public static final RegistryObject<Enchantment> WEIRD_FOOD_EATER = ENCHANTMENTS.register("weird_food_eater",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Registered as useful_enchant:stone_snowball.
     */
    public static final RegistryObject<Enchantment> STONE_SNOWBALL = ENCHANTMENTS.register("stone_snowball",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Integer 6 sits between the 5 and 10 used by most neighbours. Rarity is COMMON, weight 10.
     */
    public static final RegistryObject<Enchantment> COBWEB_RESISTANCE = ENCHANTMENTS.register("cobweb_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    6,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:bramble_resistance.
     */
    public static final RegistryObject<Enchantment> BRAMBLE_RESISTANCE = ENCHANTMENTS.register("bramble_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 7. The entry below uses the same values.
     */
    public static final RegistryObject<Enchantment> UNBECOMING_DONKEY_SPEED = ENCHANTMENTS.register("unbecoming_donkey_speed",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 7, the same as the entry above, so the names must differ.
     */
    public static final RegistryObject<Enchantment> DONKEY_INNER_STRENGTH = ENCHANTMENTS.register("donkey_inner_strength",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Weight 2 against UNCOMMON's 5 gives 2 draws in 7.
     */
    public static final RegistryObject<Enchantment> UNBECOMING_DONKEY_WISDOM = ENCHANTMENTS.register("unbecoming_donkey_wisdom",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * First use of the five-argument constructor: the boolean sits between the integer and the
     * slot array. Java matches arguments by position and type, so moving the boolean after the
     * array would select no constructor and fail to compile.
     */
    public static final RegistryObject<Enchantment> RABBIT_CURSE = ENCHANTMENTS.register("rabbit_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    true, // cursed
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Back to the four-argument form: UNCOMMON with integer 1. Id useful_enchant:combative_cat.
     */
    public static final RegistryObject<Enchantment> COMBATIVE_CAT = ENCHANTMENTS.register("combative_cat",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 7. Main hand only.
     */
    public static final RegistryObject<Enchantment> CAT_PROTECTION = ENCHANTMENTS.register("cat_protection",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Registered as useful_enchant:casual_hunt.
     */
    public static final RegistryObject<Enchantment> CASUAL_HUNT = ENCHANTMENTS.register("casual_hunt",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. The next two entries repeat the same three values.
     */
    public static final RegistryObject<Enchantment> CAT_POUCH = ENCHANTMENTS.register("cat_pouch",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON, integer 1, identical arguments to its neighbours, so only the name distinguishes
     * it.
     */
    public static final RegistryObject<Enchantment> CLEVER_CAT = ENCHANTMENTS.register("clever_cat",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Id useful_enchant:dog_pouch must stay unique.
     */
    public static final RegistryObject<Enchantment> DOG_POUCH = ENCHANTMENTS.register("dog_pouch",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Against a COMMON candidate it is drawn 2 times in 12.
     */
    public static final RegistryObject<Enchantment> EXCELLENT_DOG = ENCHANTMENTS.register("excellent_dog",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Main-hand slot, magic-book category.
     */
    public static final RegistryObject<Enchantment> PIG_POUCH = ENCHANTMENTS.register("pig_pouch",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:death_insurance.
     */
    public static final RegistryObject<Enchantment> DEATH_INSURANCE = ENCHANTMENTS.register("death_insurance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Created only when the registry event runs the supplier.
     */
    public static final RegistryObject<Enchantment> MAID_IMITATION = ENCHANTMENTS.register("maid_imitation",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Id useful_enchant:ice_grip.
     */
    public static final RegistryObject<Enchantment> ICE_GRIP = ENCHANTMENTS.register("ice_grip",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 7. Weight 2 means an UNCOMMON rival wins 5 draws in 7.
     */
    public static final RegistryObject<Enchantment> IMPROVED_BOW = ENCHANTMENTS.register("improved_bow",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Registered as useful_enchant:no_thanks.
     */
    public static final RegistryObject<Enchantment> NO_THANKS = ENCHANTMENTS.register("no_thanks",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> BAD_FEELING = ENCHANTMENTS.register("bad_feeling",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1, matching the entry above. Id useful_enchant:bomb_bed.
     */
    public static final RegistryObject<Enchantment> BOMB_BED = ENCHANTMENTS.register("bomb_bed",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against three COMMON candidates it is drawn 1 time in 31.
     */
    public static final RegistryObject<Enchantment> GOLDEN_APPLE_BLESSING = ENCHANTMENTS.register("golden_apple_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> ANTI_VANISHING = ENCHANTMENTS.register("anti_vanishing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:bamboo_master.
     */
    public static final RegistryObject<Enchantment> BAMBOO_MASTER = ENCHANTMENTS.register("bamboo_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. The name shares a prefix with the entry above, but the ids are
     * unrelated strings to the registry.
     */
    public static final RegistryObject<Enchantment> BAMBOO_CHARCOAL = ENCHANTMENTS.register("bamboo_charcoal",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Id useful_enchant:cactus_resistance.
     */
    public static final RegistryObject<Enchantment> CACTUS_RESISTANCE = ENCHANTMENTS.register("cactus_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. This is the last unconditional entry before the first load flag.
     */
    public static final RegistryObject<Enchantment> CARROT_BLESSING = ENCHANTMENTS.register("carrot_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    // Check mod loading
    public static final boolean RATIONCRAFT_LOADED = ModList.get().isLoaded("rationcraft");

    /**
     * The ternary calls register only when the flag is true. Otherwise no entry is queued, no id
     * useful_enchant:ration_blessing exists, and this field is null. For example, with the flag
     * false, RATION_BLESSING.get() throws NullPointerException, so callers must check the field
     * for null first.
     */
    public static final RegistryObject<Enchantment> RATION_BLESSING = RATIONCRAFT_LOADED ? ENCHANTMENTS.register("ration_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Tests the same flag as the entry above, so both are present or both are null. COMMON with
     * integer 10 when registered.
     */
    public static final RegistryObject<Enchantment> RATION_DISLIKE = RATIONCRAFT_LOADED ? ENCHANTMENTS.register("ration_dislike",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Evaluated once at class initialization with a short-circuit OR. For example, with the first
     * mod id absent and the second present, the result is false || true = true, and WHEAT_STICK is
     * registered.
     */
    public static final boolean WHEAT_STICK_DEPS_LOADED = ModList.get().isLoaded("farmersdelight") || ModList.get().isLoaded("barbequesdelight");

    /**
     * Non-null only when the OR flag above is true. When it is false, nothing is queued under
     * useful_enchant:wheat_stick.
     */
    public static final RegistryObject<Enchantment> WHEAT_STICK = WHEAT_STICK_DEPS_LOADED ? ENCHANTMENTS.register("wheat_stick",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Checks only the first of the two ids tested above. With just the second mod present,
     * WHEAT_STICK exists but ENHANCED_KITCHEN_KNIFE is null.
     */
    public static final boolean FARMERSDELIGHT_LOADED = ModList.get().isLoaded("farmersdelight");

    /**
     * Conditional on the single-mod flag above. UNCOMMON with integer 5 when registered; null
     * otherwise.
     */
    public static final RegistryObject<Enchantment> ENHANCED_KITCHEN_KNIFE = FARMERSDELIGHT_LOADED ? ENCHANTMENTS.register("enhanced_kitchen_knife",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Reuses RATIONCRAFT_LOADED from further up. Java rejects a forward reference by simple name
     * in a static initializer, so that flag must stay declared above this line.
     */
    public static final RegistryObject<Enchantment> RATION_CRAFTSMAN = RATIONCRAFT_LOADED ? ENCHANTMENTS.register("ration_craftsman",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Computed once at class initialization like the other flags. Being public and final, it lets
     * other code read the result without querying ModList again.
     */
    public static final boolean CREATE_LOADED = ModList.get().isLoaded("create");

    /**
     * Registered unconditionally even though it follows a load flag, so this field is never null.
     */
    public static final RegistryObject<Enchantment> CHOCOLATE_LOVER = ENCHANTMENTS.register("chocolate_lover",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:lingering_quality.
     */
    public static final RegistryObject<Enchantment> LINGERING_QUALITY = ENCHANTMENTS.register("lingering_quality",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> EXPLOSIVE_POTION = ENCHANTMENTS.register("explosive_potion",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Id useful_enchant:gunpowder_snowball.
     */
    public static final RegistryObject<Enchantment> GUNPOWDER_SNOWBALL = ENCHANTMENTS.register("gunpowder_snowball",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Against a VERY_RARE candidate it wins 5 draws in 6.
     */
    public static final RegistryObject<Enchantment> ANTI_AIR = ENCHANTMENTS.register("anti_air",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Five-argument form with UNCOMMON and 1. The flag is a literal, so it is the same for every
     * instance the supplier creates.
     */
    public static final RegistryObject<Enchantment> MILK_ALLERGY = ENCHANTMENTS.register("milk_allergy",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true, // cursed
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same arguments as the entry above, including the boolean. Only the name
     * useful_enchant:wheat_allergy separates them.
     */
    public static final RegistryObject<Enchantment> WHEAT_ALLERGY = ENCHANTMENTS.register("wheat_allergy",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true, // cursed
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:flame_trident.
     */
    public static final RegistryObject<Enchantment> FLAME_TRIDENT = ENCHANTMENTS.register("flame_trident",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> QUALITY_EGG = ENCHANTMENTS.register("quality_egg",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Registered as useful_enchant:skull_crush.
     */
    public static final RegistryObject<Enchantment> SKULL_CRUSH = ENCHANTMENTS.register("skull_crush",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Created lazily by its supplier.
     */
    public static final RegistryObject<Enchantment> STRING_MASTER = ENCHANTMENTS.register("string_master",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a COMMON candidate it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> SKULL_TAKER = ENCHANTMENTS.register("skull_taker",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. The next entry uses identical values.
     */
    public static final RegistryObject<Enchantment> SWEET_EXTRACT = ENCHANTMENTS.register("sweet_extract",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1, matching the entry above. Id useful_enchant:glow_extract.
     */
    public static final RegistryObject<Enchantment> GLOW_EXTRACT = ENCHANTMENTS.register("glow_extract",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Magic-book category, main hand.
     */
    public static final RegistryObject<Enchantment> BERRY_BLESSING = ENCHANTMENTS.register("berry_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Read once when the class initializes. The only field below that tests it is
     * ALCOHOL_RESISTANCE.
     */
    public static final boolean BREWERY_LOADED = ModList.get().isLoaded("brewery");

    /**
     * Null unless the flag above is true. When registered it is RARE with integer 7, and callers
     * must null-check before get().
     */
    public static final RegistryObject<Enchantment> ALCOHOL_RESISTANCE = BREWERY_LOADED ? ENCHANTMENTS.register("alcohol_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Unconditional again, so never null. COMMON with integer 1.
     */
    public static final RegistryObject<Enchantment> STEW_APPRAISER = ENCHANTMENTS.register("stew_appraiser",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Id useful_enchant:apple_blessing.
     */
    public static final RegistryObject<Enchantment> APPLE_BLESSING = ENCHANTMENTS.register("apple_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Integer 8, uncommon in this class. Rarity UNCOMMON, weight 5.
     */
    public static final RegistryObject<Enchantment> GOLD_ALLOY = ENCHANTMENTS.register("gold_alloy",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    8,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 8. Against a RARE rival it wins 1 draw in 3.
     */
    public static final RegistryObject<Enchantment> MENDING_BOOST = ENCHANTMENTS.register("mending_boost",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    8,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Five-argument form with RARE and 5, unlike most later five-argument entries, which use
     * VERY_RARE and 1.
     */
    public static final RegistryObject<Enchantment> SHINY_CURSE = ENCHANTMENTS.register("shiny_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    true, // cursed
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:paint_bomb.
     */
    public static final RegistryObject<Enchantment> PAINT_BOMB = ENCHANTMENTS.register("paint_bomb",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Main hand only.
     */
    public static final RegistryObject<Enchantment> DESPERATION = ENCHANTMENTS.register("desperation",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. The next three entries use the same values.
     */
    public static final RegistryObject<Enchantment> DAMAGE_PROTECTION = ENCHANTMENTS.register("damage_protection",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE and 10, the same as its neighbours. Id useful_enchant:fire_protection_extra.
     */
    public static final RegistryObject<Enchantment> FIRE_PROTECTION_EXTRA = ENCHANTMENTS.register("fire_protection_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE and 10 again. A name collision with a neighbour would throw IllegalArgumentException at
     * class initialization.
     */
    public static final RegistryObject<Enchantment> BLAST_PROTECTION_EXTRA = ENCHANTMENTS.register("blast_protection_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10, breaking the RARE run above. Weight 5.
     */
    public static final RegistryObject<Enchantment> PROJECTILE_PROTECTION_EXTRA = ENCHANTMENTS.register("projectile_protection_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:sharpness_extra.
     */
    public static final RegistryObject<Enchantment> SHARPNESS_EXTRA = ENCHANTMENTS.register("sharpness_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a COMMON candidate it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> EXTRA_HEALTH = ENCHANTMENTS.register("extra_health",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> RUBBER_HAND = ENCHANTMENTS.register("rubber_hand",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 3. Id useful_enchant:farmers_partner.
     */
    public static final RegistryObject<Enchantment> FARMERS_PARTNER = ENCHANTMENTS.register("farmers_partner",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Created only when the registry event runs.
     */
    public static final RegistryObject<Enchantment> HARVEST_MAGIC = ENCHANTMENTS.register("harvest_magic",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 2. Weight 10.
     */
    public static final RegistryObject<Enchantment> FARMING_ALLOWANCE = ENCHANTMENTS.register("farming_allowance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    2,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Id useful_enchant:regular_customer.
     */
    public static final RegistryObject<Enchantment> REGULAR_CUSTOMER = ENCHANTMENTS.register("regular_customer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> BIG_EATER = ENCHANTMENTS.register("big_eater",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 2. Id useful_enchant:anchor.
     */
    public static final RegistryObject<Enchantment> ANCHOR = ENCHANTMENTS.register("anchor",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    2,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Magic-book category.
     */
    public static final RegistryObject<Enchantment> RUST_PREVENTION = ENCHANTMENTS.register("rust_prevention",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 9, one of the few entries using 9. Weight 2.
     */
    public static final RegistryObject<Enchantment> SUMMON_TRIDENT = ENCHANTMENTS.register("summon_trident",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    9,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Id useful_enchant:shock_fall.
     */
    public static final RegistryObject<Enchantment> SHOCK_FALL = ENCHANTMENTS.register("shock_fall",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Against a RARE rival it wins 5 draws in 7.
     */
    public static final RegistryObject<Enchantment> TRAP_CAKE = ENCHANTMENTS.register("trap_cake",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:explosion_bread.
     */
    public static final RegistryObject<Enchantment> EXPLOSION_BREAD = ENCHANTMENTS.register("explosion_bread",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> PURIFICATION = ENCHANTMENTS.register("purification",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Id useful_enchant:big_mushroom.
     */
    public static final RegistryObject<Enchantment> BIG_MUSHROOM = ENCHANTMENTS.register("big_mushroom",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Registered as useful_enchant:big_pot_bomb.
     */
    public static final RegistryObject<Enchantment> BIG_POT_BOMB = ENCHANTMENTS.register("big_pot_bomb",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. The two entries below share integer 10.
     */
    public static final RegistryObject<Enchantment> SMITE_EXTRA = ENCHANTMENTS.register("smite_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Weight 10 against its RARE neighbours' 2.
     */
    public static final RegistryObject<Enchantment> BANE_OF_ARTHROPODS_EXTRA = ENCHANTMENTS.register("bane_of_arthropods_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:fire_aspect_extra.
     */
    public static final RegistryObject<Enchantment> FIRE_ASPECT_EXTRA = ENCHANTMENTS.register("fire_aspect_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a RARE rival it is drawn 1 time in 3.
     */
    public static final RegistryObject<Enchantment> LOOTING_EXTRA = ENCHANTMENTS.register("looting_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Main hand only.
     */
    public static final RegistryObject<Enchantment> EFFORTLESS_VICTORY = ENCHANTMENTS.register("effortless_victory",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Id useful_enchant:knockback_extra.
     */
    public static final RegistryObject<Enchantment> KNOCKBACK_EXTRA = ENCHANTMENTS.register("knockback_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Created lazily by its supplier.
     */
    public static final RegistryObject<Enchantment> POWER_EXTRA = ENCHANTMENTS.register("power_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:flame_extra.
     */
    public static final RegistryObject<Enchantment> FLAME_EXTRA = ENCHANTMENTS.register("flame_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 8. Weight 2.
     */
    public static final RegistryObject<Enchantment> LIGHTNING_BOW = ENCHANTMENTS.register("lightning_bow",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    8,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:lightning_resistance.
     */
    public static final RegistryObject<Enchantment> LIGHTNING_RESISTANCE = ENCHANTMENTS.register("lightning_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> WATER_ATTRIBUTE = ENCHANTMENTS.register("water_attribute",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:silent_mode.
     */
    public static final RegistryObject<Enchantment> SILENT_MODE = ENCHANTMENTS.register("silent_mode",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Against a COMMON rival it is drawn 2 times in 12.
     */
    public static final RegistryObject<Enchantment> DRAGON_REVIVAL = ENCHANTMENTS.register("dragon_revival",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:multi_bottle.
     */
    public static final RegistryObject<Enchantment> MULTI_BOTTLE = ENCHANTMENTS.register("multi_bottle",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 1. The lowest weight with the smallest integer.
     */
    public static final RegistryObject<Enchantment> GOLDEN_DRAGON_SUMMONING = ENCHANTMENTS.register("golden_dragon_summoning",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Id useful_enchant:weeping_bee.
     */
    public static final RegistryObject<Enchantment> WEEPING_BEE = ENCHANTMENTS.register("weeping_bee",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> STEALTH = ENCHANTMENTS.register("stealth",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE and 10, matching the entry above. Only the name useful_enchant:extra_inventory
     * differs.
     */
    public static final RegistryObject<Enchantment> EXTRA_INVENTORY = ENCHANTMENTS.register("extra_inventory",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 5. Main hand only.
     */
    public static final RegistryObject<Enchantment> ITEM_PROTECTION = ENCHANTMENTS.register("item_protection",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Id useful_enchant:anti_air_rocket, distinct from the earlier anti_air.
     */
    public static final RegistryObject<Enchantment> ANTI_AIR_ROCKET = ENCHANTMENTS.register("anti_air_rocket",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Weight 5.
     */
    public static final RegistryObject<Enchantment> VERTICAL_LAUNCH_MISSILE = ENCHANTMENTS.register("vertical_launch_missile",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 3. Id useful_enchant:enhanced_vision.
     */
    public static final RegistryObject<Enchantment> ENHANCED_VISION = ENCHANTMENTS.register("enhanced_vision",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Magic-book category.
     */
    public static final RegistryObject<Enchantment> PUNCH_EXTRA = ENCHANTMENTS.register("punch_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Id useful_enchant:premium_infinity.
     */
    public static final RegistryObject<Enchantment> PREMIUM_INFINITY = ENCHANTMENTS.register("premium_infinity",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> RIPTIDE_EXTRA = ENCHANTMENTS.register("riptide_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:premium_channeling.
     */
    public static final RegistryObject<Enchantment> PREMIUM_CHANNELING = ENCHANTMENTS.register("premium_channeling",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 7. Weight 5.
     */
    public static final RegistryObject<Enchantment> LOYALTY_EXTRA = ENCHANTMENTS.register("loyalty_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:impaling_extra.
     */
    public static final RegistryObject<Enchantment> IMPALING_EXTRA = ENCHANTMENTS.register("impaling_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 3. Created only at registration.
     */
    public static final RegistryObject<Enchantment> PREMIUM_MULTISHOT = ENCHANTMENTS.register("premium_multishot",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> PIERCING_EXTRA = ENCHANTMENTS.register("piercing_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON and 10, like the entry above. Id useful_enchant:quick_charge_extra.
     */
    public static final RegistryObject<Enchantment> QUICK_CHARGE_EXTRA = ENCHANTMENTS.register("quick_charge_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Against an UNCOMMON rival it wins 2 draws in 7.
     */
    public static final RegistryObject<Enchantment> EFFICIENCY_EXTRA = ENCHANTMENTS.register("efficiency_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 5. Id useful_enchant:fortune_extra.
     */
    public static final RegistryObject<Enchantment> FORTUNE_EXTRA = ENCHANTMENTS.register("fortune_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 6. Main hand only.
     */
    public static final RegistryObject<Enchantment> PREMIUM_SILK_TOUCH = ENCHANTMENTS.register("premium_silk_touch",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    6,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:depth_strider_extra.
     */
    public static final RegistryObject<Enchantment> DEPTH_STRIDER_EXTRA = ENCHANTMENTS.register("depth_strider_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Weight 10.
     */
    public static final RegistryObject<Enchantment> PREMIUM_FROST_WALKER = ENCHANTMENTS.register("premium_frost_walker",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 7. Id useful_enchant:feather_falling_extra.
     */
    public static final RegistryObject<Enchantment> FEATHER_FALLING_EXTRA = ENCHANTMENTS.register("feather_falling_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> RESPIRATION_EXTRA = ENCHANTMENTS.register("respiration_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON and 10, matching the entry above. Id useful_enchant:aqua_affinity_extra.
     */
    public static final RegistryObject<Enchantment> AQUA_AFFINITY_EXTRA = ENCHANTMENTS.register("aqua_affinity_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 6. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> THORNS_EXTRA = ENCHANTMENTS.register("thorns_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    6,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 9. Id useful_enchant:lure_extra.
     */
    public static final RegistryObject<Enchantment> LURE_EXTRA = ENCHANTMENTS.register("lure_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    9,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Magic-book category.
     */
    public static final RegistryObject<Enchantment> LUCK_OF_THE_SEA_EXTRA = ENCHANTMENTS.register("luck_of_the_sea_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 7. Id useful_enchant:unbreaking_extra.
     */
    public static final RegistryObject<Enchantment> UNBREAKING_EXTRA = ENCHANTMENTS.register("unbreaking_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a COMMON rival it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> PREMIUM_MENDING = ENCHANTMENTS.register("premium_mending",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 6. Id useful_enchant:fast_xp.
     */
    public static final RegistryObject<Enchantment> FAST_XP = ENCHANTMENTS.register("fast_xp",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    6,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 7. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> SOUL_SPEED_EXTRA = ENCHANTMENTS.register("soul_speed_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON and 7, like the entry above. Id useful_enchant:swift_sneak_extra.
     */
    public static final RegistryObject<Enchantment> SWIFT_SNEAK_EXTRA = ENCHANTMENTS.register("swift_sneak_extra",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Main hand only.
     */
    public static final RegistryObject<Enchantment> ARMOR_PIERCING = ENCHANTMENTS.register("armor_piercing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 8. Id useful_enchant:density.
     */
    public static final RegistryObject<Enchantment> DENSITY = ENCHANTMENTS.register("density",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    8,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Created lazily.
     */
    public static final RegistryObject<Enchantment> MASTER_DOCTOR = ENCHANTMENTS.register("master_doctor",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 7. Id useful_enchant:mushroom_picker, distinct from mushroom_farmer.
     */
    public static final RegistryObject<Enchantment> MUSHROOM_PICKER = ENCHANTMENTS.register("mushroom_picker",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Weight 5.
     */
    public static final RegistryObject<Enchantment> FAST_EATING = ENCHANTMENTS.register("fast_eating",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 7. Id useful_enchant:bow_spread.
     */
    public static final RegistryObject<Enchantment> BOW_SPREAD = ENCHANTMENTS.register("bow_spread",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    7,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> BOW_PIERCING = ENCHANTMENTS.register("bow_piercing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 4. Id useful_enchant:warhead_enhance.
     */
    public static final RegistryObject<Enchantment> WARHEAD_ENHANCE = ENCHANTMENTS.register("warhead_enhance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    4,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> IMPACT_FUSE = ENCHANTMENTS.register("impact_fuse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE and 1, matching the entry above. Id useful_enchant:mine_launcher.
     */
    public static final RegistryObject<Enchantment> MINE_LAUNCHER = ENCHANTMENTS.register("mine_launcher",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Weight 5 against its RARE neighbours' 2.
     */
    public static final RegistryObject<Enchantment> INCREASED_CHARGE = ENCHANTMENTS.register("increased_charge",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Id useful_enchant:mine_disposal.
     */
    public static final RegistryObject<Enchantment> MINE_DISPOSAL = ENCHANTMENTS.register("mine_disposal",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> TORPEDO_TUBES = ENCHANTMENTS.register("torpedo_tubes",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:enhanced_torpedo.
     */
    public static final RegistryObject<Enchantment> ENHANCED_TORPEDO = ENCHANTMENTS.register("enhanced_torpedo",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Against an UNCOMMON rival it wins 2 draws in 7.
     */
    public static final RegistryObject<Enchantment> MULTI_TORPEDO = ENCHANTMENTS.register("multi_torpedo",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Id useful_enchant:depth_charge_dropper.
     */
    public static final RegistryObject<Enchantment> DEPTH_CHARGE_DROPPER = ENCHANTMENTS.register("depth_charge_dropper",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. The next two entries use the same values.
     */
    public static final RegistryObject<Enchantment> ARMORED_VESSEL = ENCHANTMENTS.register("armored_vessel",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON and 10. Id useful_enchant:enhanced_depth_charge.
     */
    public static final RegistryObject<Enchantment> ENHANCED_DEPTH_CHARGE = ENCHANTMENTS.register("enhanced_depth_charge",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON and 10, the third in a row. Only the names tell these three apart.
     */
    public static final RegistryObject<Enchantment> FIRE_CHARGE_MASS = ENCHANTMENTS.register("fire_charge_mass",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> MORE_GUNPOWDER = ENCHANTMENTS.register("more_gunpowder",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON and 10. Id useful_enchant:kick_start.
     */
    public static final RegistryObject<Enchantment> KICK_START = ENCHANTMENTS.register("kick_start",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> VENGEANCE_FLAME = ENCHANTMENTS.register("vengeance_flame",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Id useful_enchant:stoicism.
     */
    public static final RegistryObject<Enchantment> STOICISM = ENCHANTMENTS.register("stoicism",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Weight 10.
     */
    public static final RegistryObject<Enchantment> PACIFIST_BLESSING = ENCHANTMENTS.register("pacifist_blessing",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Id useful_enchant:record_merchant.
     */
    public static final RegistryObject<Enchantment> RECORD_MERCHANT = ENCHANTMENTS.register("record_merchant",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 5. Created at registration.
     */
    public static final RegistryObject<Enchantment> FIREWORK_CRAFTER = ENCHANTMENTS.register("firework_crafter",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against an UNCOMMON rival it wins 1 draw in 6.
     */
    public static final RegistryObject<Enchantment> MEDICINE_RECEPTIVE = ENCHANTMENTS.register("medicine_receptive",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:mini_slime_summon.
     */
    public static final RegistryObject<Enchantment> MINI_SLIME_SUMMON = ENCHANTMENTS.register("mini_slime_summon",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 1. Main hand only.
     */
    public static final RegistryObject<Enchantment> HOMING_ROCKET = ENCHANTMENTS.register("homing_rocket",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 5. Id useful_enchant:defensive_stance.
     */
    public static final RegistryObject<Enchantment> DEFENSIVE_STANCE = ENCHANTMENTS.register("defensive_stance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:fast_rocket.
     */
    public static final RegistryObject<Enchantment> FAST_ROCKET = ENCHANTMENTS.register("fast_rocket",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 4. Weight 2.
     */
    public static final RegistryObject<Enchantment> NETHERITE_SMITH = ENCHANTMENTS.register("netherite_smith",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    4,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:cheap_fire_resistance.
     */
    public static final RegistryObject<Enchantment> CHEAP_FIRE_RESISTANCE = ENCHANTMENTS.register("cheap_fire_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> SHELL_CRUSHER = ENCHANTMENTS.register("shell_crusher",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 5. Id useful_enchant:netherite_blessed, distinct from
     * netherite_smith.
     */
    public static final RegistryObject<Enchantment> NETHERITE_BLESSED = ENCHANTMENTS.register("netherite_blessed",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 5. Weight 10.
     */
    public static final RegistryObject<Enchantment> SPAT_OUT = ENCHANTMENTS.register("spat_out",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:minor_twist.
     */
    public static final RegistryObject<Enchantment> MINOR_TWIST = ENCHANTMENTS.register("minor_twist",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Created lazily.
     */
    public static final RegistryObject<Enchantment> CONTINUOUS_DEPTH_CHARGE = ENCHANTMENTS.register("continuous_depth_charge",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Id useful_enchant:floating_mine.
     */
    public static final RegistryObject<Enchantment> FLOATING_MINE = ENCHANTMENTS.register("floating_mine",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Main hand only.
     */
    public static final RegistryObject<Enchantment> DESTROYER = ENCHANTMENTS.register("destroyer",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 10. Id useful_enchant:sturdy_minecart.
     */
    public static final RegistryObject<Enchantment> STURDY_MINECART = ENCHANTMENTS.register("sturdy_minecart",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Against a COMMON rival it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> ELYTRA_LOVER = ENCHANTMENTS.register("elytra_lover",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:friendship.
     */
    public static final RegistryObject<Enchantment> FRIENDSHIP = ENCHANTMENTS.register("friendship",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Five-argument form with RARE and 1. The boolean literal is passed before the slot array.
     */
    public static final RegistryObject<Enchantment> SLAVES_CURSE = ENCHANTMENTS.register("slaves_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true, // cursed
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:oxidation_accelerator.
     */
    public static final RegistryObject<Enchantment> OXIDATION_ACCELERATOR = ENCHANTMENTS.register("oxidation_accelerator",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> BODYGUARD = ENCHANTMENTS.register("bodyguard",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Id useful_enchant:killer_rabbit_repel.
     */
    public static final RegistryObject<Enchantment> KILLER_RABBIT_REPEL = ENCHANTMENTS.register("killer_rabbit_repel",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Weight 5.
     */
    public static final RegistryObject<Enchantment> EXPERIENCED_TRADER = ENCHANTMENTS.register("experienced_trader",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 3. This is the last entry before the conditional DRINK_BREAK.
     */
    public static final RegistryObject<Enchantment> SHAREHOLDER_BENEFIT = ENCHANTMENTS.register("shareholder_benefit",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    3,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    // Only register DRINK_BREAK if RationCraft is loaded
    public static final RegistryObject<Enchantment> DRINK_BREAK = RATIONCRAFT_LOADED ? ENCHANTMENTS.register("drink_break",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            )) : null;

    /**
     * Follows the conditional DRINK_BREAK but is registered unconditionally, so this field is
     * never null.
     */
    public static final RegistryObject<Enchantment> STOMACH_INDICATOR = ENCHANTMENTS.register("stomach_indicator",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Starts a long run of five-argument entries with VERY_RARE, integer 1 and true. When several
     * of these are the only candidates, each has weight 1; with four of them, each is drawn one
     * time in four.
     */
    public static final RegistryObject<Enchantment> BEACON_DISLIKED = ENCHANTMENTS.register("beacon_disliked",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true, identical to the entry above. The registry name is the only
     * distinguishing data.
     */
    public static final RegistryObject<Enchantment> MAGNETIC_CURSE = ENCHANTMENTS.register("magnetic_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same arguments as its neighbours. A copied block that kept the old name would throw
     * IllegalArgumentException at class initialization.
     */
    public static final RegistryObject<Enchantment> INSOMNIA_CURSE = ENCHANTMENTS.register("insomnia_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:stew_binding.
     */
    public static final RegistryObject<Enchantment> STEW_BINDING = ENCHANTMENTS.register("stew_binding",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values as the surrounding run. Against a COMMON candidate it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> GRUMPY_APPLE = ENCHANTMENTS.register("grumpy_apple",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Created only when the registry event runs its supplier.
     */
    public static final RegistryObject<Enchantment> FOOD_POISONING = ENCHANTMENTS.register("food_poisoning",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same five arguments as its neighbours. Id useful_enchant:dead_ball.
     */
    public static final RegistryObject<Enchantment> DEAD_BALL = ENCHANTMENTS.register("dead_ball",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Main hand is the only slot passed.
     */
    public static final RegistryObject<Enchantment> LOCKOUT_CURSE = ENCHANTMENTS.register("lockout_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Renaming useful_enchant:random_vanishing_curse would leave copies stored under
     * the old id unresolved.
     */
    public static final RegistryObject<Enchantment> RANDOM_VANISHING_CURSE = ENCHANTMENTS.register("random_vanishing_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. The name contains silk_touch, but the registry treats it as a separate
     * id from premium_silk_touch.
     */
    public static final RegistryObject<Enchantment> CAPRICIOUS_SILK_TOUCH = ENCHANTMENTS.register("capricious_silk_touch",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values as the run. Id useful_enchant:economic_recession_curse.
     */
    public static final RegistryObject<Enchantment> ECONOMIC_RECESSION_CURSE = ENCHANTMENTS.register("economic_recession_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Magic-book category predicate.
     */
    public static final RegistryObject<Enchantment> RAID_CURSE = ENCHANTMENTS.register("raid_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. The long id path is still a valid lowercase resource path.
     */
    public static final RegistryObject<Enchantment> PILLAGER_FLEET_APPROACH_CURSE = ENCHANTMENTS.register("pillager_fleet_approach_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. The run is broken by two four-argument entries below.
     */
    public static final RegistryObject<Enchantment> JUMP_LAG_CURSE = ENCHANTMENTS.register("jump_lag_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Four-argument form again: RARE with integer 2. Weight 2.
     */
    public static final RegistryObject<Enchantment> FURNACE_PICKAXE = ENCHANTMENTS.register("furnace_pickaxe",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    2,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 5. Id useful_enchant:underwater_arrow.
     */
    public static final RegistryObject<Enchantment> UNDERWATER_ARROW = ENCHANTMENTS.register("underwater_arrow",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Resumes the five-argument run with VERY_RARE, 1, true. Id
     * useful_enchant:weather_deterioration_curse.
     */
    public static final RegistryObject<Enchantment> WEATHER_DETERIORATION_CURSE = ENCHANTMENTS.register("weather_deterioration_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Main-hand slot only.
     */
    public static final RegistryObject<Enchantment> LOW_QUALITY_MILK = ENCHANTMENTS.register("low_quality_milk",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Created lazily at registration.
     */
    public static final RegistryObject<Enchantment> SITUATION_UNCLEAR = ENCHANTMENTS.register("situation_unclear",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same arguments as its neighbours. Id useful_enchant:ender_curse, separate from ender_slayer.
     */
    public static final RegistryObject<Enchantment> ENDER_CURSE = ENCHANTMENTS.register("ender_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Against an UNCOMMON rival it wins 1 draw in 6.
     */
    public static final RegistryObject<Enchantment> AICHMOPHOBIA_CURSE = ENCHANTMENTS.register("aichmophobia_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:tetanus_curse.
     */
    public static final RegistryObject<Enchantment> TETANUS_CURSE = ENCHANTMENTS.register("tetanus_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Queued before negative_chain, but registry ids are independent strings, so the _ii suffix
     * creates no link between the two entries.
     */
    public static final RegistryObject<Enchantment> NEGATIVE_CHAIN_II = ENCHANTMENTS.register("negative_chain_ii",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values as the entry above. Id useful_enchant:negative_chain.
     */
    public static final RegistryObject<Enchantment> NEGATIVE_CHAIN = ENCHANTMENTS.register("negative_chain",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Magic-book category.
     */
    public static final RegistryObject<Enchantment> WEAK_HEART_CURSE = ENCHANTMENTS.register("weak_heart_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:stench_curse.
     */
    public static final RegistryObject<Enchantment> STENCH_CURSE = ENCHANTMENTS.register("stench_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Main hand only.
     */
    public static final RegistryObject<Enchantment> POISON_AMPLIFIER_CURSE = ENCHANTMENTS.register("poison_amplifier_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:aerodynamic_degradation, distinct from aerodynamic_arrow.
     */
    public static final RegistryObject<Enchantment> AERODYNAMIC_DEGRADATION = ENCHANTMENTS.register("aerodynamic_degradation",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:pig_curse.
     */
    public static final RegistryObject<Enchantment> PIG_CURSE = ENCHANTMENTS.register("pig_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Created only when the registry event runs.
     */
    public static final RegistryObject<Enchantment> CURSED_FURNACE = ENCHANTMENTS.register("cursed_furnace",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:cow_dislike.
     */
    public static final RegistryObject<Enchantment> COW_DISLIKE = ENCHANTMENTS.register("cow_dislike",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Against a RARE rival it is drawn 1 time in 3.
     */
    public static final RegistryObject<Enchantment> UNLUCKY = ENCHANTMENTS.register("unlucky",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:premature_detonation_curse.
     */
    public static final RegistryObject<Enchantment> PREMATURE_DETONATION_CURSE = ENCHANTMENTS.register("premature_detonation_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> HIGH_FUEL_CONSUMPTION = ENCHANTMENTS.register("high_fuel_consumption",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:mending_disable_curse.
     */
    public static final RegistryObject<Enchantment> MENDING_DISABLE_CURSE = ENCHANTMENTS.register("mending_disable_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values as its neighbours. Id useful_enchant:weak_lungs_curse.
     */
    public static final RegistryObject<Enchantment> WEAK_LUNGS_CURSE = ENCHANTMENTS.register("weak_lungs_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Magic-book category.
     */
    public static final RegistryObject<Enchantment> METAL_FATIGUE_CURSE = ENCHANTMENTS.register("metal_fatigue_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:decay_curse.
     */
    public static final RegistryObject<Enchantment> DECAY_CURSE = ENCHANTMENTS.register("decay_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:mistook_for_nether.
     */
    public static final RegistryObject<Enchantment> MISTOOK_FOR_NETHER = ENCHANTMENTS.register("mistook_for_nether",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Created lazily by the supplier.
     */
    public static final RegistryObject<Enchantment> JUNK_FISHING_CURSE = ENCHANTMENTS.register("junk_fishing_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:weak_to_heat_curse.
     */
    public static final RegistryObject<Enchantment> WEAK_TO_HEAT_CURSE = ENCHANTMENTS.register("weak_to_heat_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Main hand only.
     */
    public static final RegistryObject<Enchantment> GLASS_EMBRITTLEMENT_CURSE = ENCHANTMENTS.register("glass_embrittlement_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:sluggish_curse.
     */
    public static final RegistryObject<Enchantment> SLUGGISH_CURSE = ENCHANTMENTS.register("sluggish_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. The next entry's name extends this one, and the two are still separate ids.
     */
    public static final RegistryObject<Enchantment> CLUMSY_CURSE = ENCHANTMENTS.register("clumsy_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:clumsy_hand_curse.
     */
    public static final RegistryObject<Enchantment> CLUMSY_HAND_CURSE = ENCHANTMENTS.register("clumsy_hand_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:thirst_curse.
     */
    public static final RegistryObject<Enchantment> THIRST_CURSE = ENCHANTMENTS.register("thirst_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Against a COMMON rival it is drawn once in 11.
     */
    public static final RegistryObject<Enchantment> BOUNTY_CURSE = ENCHANTMENTS.register("bounty_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:monster_buff_curse.
     */
    public static final RegistryObject<Enchantment> MONSTER_BUFF_CURSE = ENCHANTMENTS.register("monster_buff_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> NETHER_WARDEN_CURSE = ENCHANTMENTS.register("nether_warden_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. The next entry uses the same arguments.
     */
    public static final RegistryObject<Enchantment> HUNGER_CURSE = ENCHANTMENTS.register("hunger_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:starvation_curse.
     */
    public static final RegistryObject<Enchantment> STARVATION_CURSE = ENCHANTMENTS.register("starvation_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Created only at registration.
     */
    public static final RegistryObject<Enchantment> WEAKLING_CURSE = ENCHANTMENTS.register("weakling_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:achilles_heel_curse.
     */
    public static final RegistryObject<Enchantment> ACHILLES_HEEL_CURSE = ENCHANTMENTS.register("achilles_heel_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:impact_amplification_curse.
     */
    public static final RegistryObject<Enchantment> IMPACT_AMPLIFICATION_CURSE = ENCHANTMENTS.register("impact_amplification_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Magic-book category.
     */
    public static final RegistryObject<Enchantment> FERMENTATION_STAGNATION_CURSE = ENCHANTMENTS.register("fermentation_stagnation_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:defective_totem_curse.
     */
    public static final RegistryObject<Enchantment> DEFECTIVE_TOTEM_CURSE = ENCHANTMENTS.register("defective_totem_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Main hand only.
     */
    public static final RegistryObject<Enchantment> DONT_APPROACH_HIVE_CURSE = ENCHANTMENTS.register("dont_approach_hive_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:color_blind_curse.
     */
    public static final RegistryObject<Enchantment> COLOR_BLIND_CURSE = ENCHANTMENTS.register("color_blind_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:vision_loss_curse.
     */
    public static final RegistryObject<Enchantment> VISION_LOSS_CURSE = ENCHANTMENTS.register("vision_loss_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Against an UNCOMMON rival it wins 1 draw in 6.
     */
    public static final RegistryObject<Enchantment> ACROPHOBIA_CURSE = ENCHANTMENTS.register("acrophobia_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:insect_averse_curse.
     */
    public static final RegistryObject<Enchantment> INSECT_AVERSE_CURSE = ENCHANTMENTS.register("insect_averse_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:stray_ravager_curse.
     */
    public static final RegistryObject<Enchantment> STRAY_RAVAGER_CURSE = ENCHANTMENTS.register("stray_ravager_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Created lazily.
     */
    public static final RegistryObject<Enchantment> PICKING_FIGHT_CURSE = ENCHANTMENTS.register("picking_fight_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. The next entry shares the lightning_ prefix and is still a separate id.
     */
    public static final RegistryObject<Enchantment> LIGHTNING_ROD_CURSE = ENCHANTMENTS.register("lightning_rod_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:lightning_fear_curse.
     */
    public static final RegistryObject<Enchantment> LIGHTNING_FEAR_CURSE = ENCHANTMENTS.register("lightning_fear_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> CLOSED_FOR_BUSINESS_CURSE = ENCHANTMENTS.register("closed_for_business_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:icarus_wings_curse.
     */
    public static final RegistryObject<Enchantment> ICARUS_WINGS_CURSE = ENCHANTMENTS.register("icarus_wings_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:lift_loss_curse.
     */
    public static final RegistryObject<Enchantment> LIFT_LOSS_CURSE = ENCHANTMENTS.register("lift_loss_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. The curse_ prefix here is part of the id path only.
     */
    public static final RegistryObject<Enchantment> CURSE_OF_LOSS = ENCHANTMENTS.register("curse_of_loss",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Four-argument form: VERY_RARE with integer 5. Weight 1.
     */
    public static final RegistryObject<Enchantment> ARMED_SNOW_GOLEM_SUMMONING = ENCHANTMENTS.register("armed_snow_golem_summoning",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 4. Id useful_enchant:dragon_imitation.
     */
    public static final RegistryObject<Enchantment> DRAGON_IMITATION = ENCHANTMENTS.register("dragon_imitation",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    4,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Five-argument form: VERY_RARE, 1, true. Id useful_enchant:harassment_duo_curse.
     */
    public static final RegistryObject<Enchantment> HARASSMENT_DUO_CURSE = ENCHANTMENTS.register("harassment_duo_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values as the entry above. Id useful_enchant:inflation_curse.
     */
    public static final RegistryObject<Enchantment> INFLATION_CURSE = ENCHANTMENTS.register("inflation_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Back to four arguments: RARE with integer 5. Weight 2.
     */
    public static final RegistryObject<Enchantment> VIRUS_COATING = ENCHANTMENTS.register("virus_coating",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    5,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Id useful_enchant:freeze_magic.
     */
    public static final RegistryObject<Enchantment> FREEZE_MAGIC = ENCHANTMENTS.register("freeze_magic",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 4. Against a RARE rival it is drawn 1 time in 3.
     */
    public static final RegistryObject<Enchantment> ENHANCED_DRAGON = ENCHANTMENTS.register("enhanced_dragon",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    4,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Id useful_enchant:jumping_power.
     */
    public static final RegistryObject<Enchantment> JUMPING_POWER = ENCHANTMENTS.register("jumping_power",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. Main hand only.
     */
    public static final RegistryObject<Enchantment> FREEZE_RESISTANCE = ENCHANTMENTS.register("freeze_resistance",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE with integer 10. Id useful_enchant:wont_let_go.
     */
    public static final RegistryObject<Enchantment> WONT_LET_GO = ENCHANTMENTS.register("wont_let_go",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 10. The id path health is distinct from extra_health.
     */
    public static final RegistryObject<Enchantment> HEALTH = ENCHANTMENTS.register("health",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:farmer_wisdom.
     */
    public static final RegistryObject<Enchantment> FARMER_WISDOM = ENCHANTMENTS.register("farmer_wisdom",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 10. Created at registration.
     */
    public static final RegistryObject<Enchantment> LOST_BELONGING = ENCHANTMENTS.register("lost_belonging",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    10,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * UNCOMMON with integer 1. Id useful_enchant:camping_pro.
     */
    public static final RegistryObject<Enchantment> CAMPING_PRO = ENCHANTMENTS.register("camping_pro",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. The next entry uses the same values.
     */
    public static final RegistryObject<Enchantment> EXPERT_CRAFTER = ENCHANTMENTS.register("expert_crafter",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON and 1, like the entry above. Id useful_enchant:survival_bonus.
     */
    public static final RegistryObject<Enchantment> SURVIVAL_BONUS = ENCHANTMENTS.register("survival_bonus",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Weight 2.
     */
    public static final RegistryObject<Enchantment> DISGUISED_MINE_CRAFTING = ENCHANTMENTS.register("disguised_mine_crafting",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. Id useful_enchant:crawling.
     */
    public static final RegistryObject<Enchantment> CRAWLING = ENCHANTMENTS.register("crawling",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * RARE with integer 1. Main-hand slot.
     */
    public static final RegistryObject<Enchantment> IMPROVED_CHEST = ENCHANTMENTS.register("improved_chest",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * COMMON with integer 1. The last four-argument entry before the final run of five-argument
     * ones.
     */
    public static final RegistryObject<Enchantment> EFFECTIVE_USE = ENCHANTMENTS.register("effective_use",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.COMMON,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:weak_ankle_curse.
     */
    public static final RegistryObject<Enchantment> WEAK_ANKLE_CURSE = ENCHANTMENTS.register("weak_ankle_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:rot_curse.
     */
    public static final RegistryObject<Enchantment> ROT_CURSE = ENCHANTMENTS.register("rot_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Magic-book category.
     */
    public static final RegistryObject<Enchantment> ROBBER_RAT_CURSE = ENCHANTMENTS.register("robber_rat_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * Same values. Id useful_enchant:chain_detonation_curse.
     */
    public static final RegistryObject<Enchantment> CHAIN_DETONATION_CURSE = ENCHANTMENTS.register("chain_detonation_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * VERY_RARE, 1, true. Id useful_enchant:sickness_curse.
     */
    public static final RegistryObject<Enchantment> SICKNESS_CURSE = ENCHANTMENTS.register("sickness_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));

    /**
     * This is the last entry queued during static initialization. It uses the same values as its
     * neighbours and is saved as useful_enchant:ghast_curse.
     */
    public static final RegistryObject<Enchantment> GHAST_CURSE = ENCHANTMENTS.register("ghast_curse",
            () -> new SimpleEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    MAGIC_BOOK_CATEGORY,
                    1,
                    true,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND}
            ));
}
