/*
 * Declares the mod's items on one DeferredRegister. Each entry pairs a registry path with a
 * supplier that builds the item. The suppliers are not run when this class loads: Forge calls them
 * when the item registry is filled, and this happens only once ITEMS has been registered on the
 * mod event bus. After that, each RegistryObject resolves to the built instance. The boat sections
 * repeat one constructor across Boat.Type values, so each wood type is a separate item with its
 * own ID.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.entities.ModEntities;

import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Every path below is prefixed with this namespace, so "magic_book" becomes
     * useful_enchant:magic_book. Two entries with the same path would clash when the registry is
     * filled.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "useful_enchant");

    /**
     * register only stores the lambda. The EmptyMagicBookItem and its Properties are built once,
     * later, so calling get() on this field before item registration would fail.
     */
    public static final RegistryObject<Item> EMPTY_MAGIC_BOOK = ITEMS.register("empty_magic_book",
            () -> new EmptyMagicBookItem(new Item.Properties().m_41487_(16)));

    /**
     * Differs from EMPTY_MAGIC_BOOK in its class and in the m_41487_ argument, 1 instead of 16.
     */
    public static final RegistryObject<Item> MAGIC_BOOK = ITEMS.register("magic_book",
            () -> new MagicBookItem(new Item.Properties().m_41487_(1)));

    /**
     * Plain Item with default Properties: no behaviour beyond the base class. WOOD_CHIPS and
     * ROCKET_CARTRIDGE differ only by registry path.
     */
    public static final RegistryObject<Item> WOOD_CHIPS = ITEMS.register("wood_chips",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> ROCKET_CARTRIDGE = ITEMS.register("rocket_cartridge",
            () -> new Item(new Item.Properties()));

    /**
     * Configured with m_41503_(96) rather than m_41487_. NetherFishingRodItem applies the reel-in
     * damage returned by its hook to this stack.
     */
    public static final RegistryObject<Item> NETHER_FISHING_ROD = ITEMS.register("nether_fishing_rod",
            () -> new NetherFishingRodItem(new Item.Properties().m_41503_(96)));

    /**
     * The two ModBlocks get() calls sit inside the supplier, so they run during item registration,
     * after blocks exist. Moving them out to field initialization would call get() before the
     * blocks are bound.
     */
    public static final RegistryObject<Item> BOMB_BED = ITEMS.register("bomb_bed",
            () -> new BombBedItem(
                    ModBlocks.BOMB_BED_WHITE.get(),
                    ModBlocks.BOMB_BED_ORANGE.get(),
                    new Item.Properties().m_41487_(1)));

    /**
     * The boolean is the only thing separating the two stones: false here, true for
     * GREATER_CURSE_ERASURE_STONE. Both share CurseErasureStoneItem and m_41487_(16).
     */
    public static final RegistryObject<Item> CURSE_ERASURE_STONE = ITEMS.register("curse_erasure_stone",
            () -> new CurseErasureStoneItem(new Item.Properties().m_41487_(16), false));

    public static final RegistryObject<Item> GREATER_CURSE_ERASURE_STONE = ITEMS.register("greater_curse_erasure_stone",
            () -> new CurseErasureStoneItem(new Item.Properties().m_41487_(16), true));

    public static final RegistryObject<Item> CURSE_TEST_BOOK = ITEMS.register("curse_test_book",
            () -> new CurseTestBookItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ENCHANTMENT_TEST_BOOK = ITEMS.register("enchantment_test_book",
            () -> new EnchantmentTestBookItem(new Item.Properties().m_41487_(1)));

    // Drinkable bottle granting Motivation + Curse Resistance.
    public static final RegistryObject<Item> POPI_BOTTLE = ITEMS.register("popi_bottle",
            () -> new PopiBottleItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> STARVATION_FLESH = ITEMS.register("starvation_flesh",
            () -> new StarvationFleshItem(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> EXPLOSION_BREAD = ITEMS.register("explosion_bread",
            () -> new ExplosionBreadItem(new Item.Properties().m_41487_(64)));

    // Spawn egg for the Rat entity.
    public static final RegistryObject<Item> RAT_SPAWN_EGG = ITEMS.register("rat_spawn_egg",
            () -> new ForgeSpawnEggItem(
                    ModEntities.RAT,
                    0x6B5A4A,  // brown body
                    0xCFC2A8,  // pale spots
                    new Item.Properties()));

    // ── Rocket boats ────────────────────────────────────────────────────────────
    // One item per wood type.

    public static final RegistryObject<Item> OAK_ROCKET_BOAT =
            ITEMS.register("oak_rocket_boat", () -> new RocketBoatItem(Boat.Type.OAK, new Item.Properties().m_41487_(1)));

    /**
     * RocketBoatItem keeps this Boat.Type and passes it to m_28464_ on every boat it places, so
     * each item ID is tied to one wood type. A new wood type needs one entry in this section and
     * one in the long section.
     */
    public static final RegistryObject<Item> SPRUCE_ROCKET_BOAT =
            ITEMS.register("spruce_rocket_boat", () -> new RocketBoatItem(Boat.Type.SPRUCE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BIRCH_ROCKET_BOAT =
            ITEMS.register("birch_rocket_boat", () -> new RocketBoatItem(Boat.Type.BIRCH, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> JUNGLE_ROCKET_BOAT =
            ITEMS.register("jungle_rocket_boat", () -> new RocketBoatItem(Boat.Type.JUNGLE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ACACIA_ROCKET_BOAT =
            ITEMS.register("acacia_rocket_boat", () -> new RocketBoatItem(Boat.Type.ACACIA, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DARK_OAK_ROCKET_BOAT =
            ITEMS.register("dark_oak_rocket_boat", () -> new RocketBoatItem(Boat.Type.DARK_OAK, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> MANGROVE_ROCKET_BOAT =
            ITEMS.register("mangrove_rocket_boat", () -> new RocketBoatItem(Boat.Type.MANGROVE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CHERRY_ROCKET_BOAT =
            ITEMS.register("cherry_rocket_boat", () -> new RocketBoatItem(Boat.Type.CHERRY, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BAMBOO_ROCKET_BOAT =
            ITEMS.register("bamboo_rocket_boat", () -> new RocketBoatItem(Boat.Type.BAMBOO, new Item.Properties().m_41487_(1)));

    // ── Long rocket boats ───────────────────────────────────────────────────────
    // One item per wood type.

    public static final RegistryObject<Item> OAK_LONG_ROCKET_BOAT =
            ITEMS.register("oak_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.OAK, new Item.Properties().m_41487_(1)));

    /**
     * LongRocketBoatItem takes the same (Boat.Type, Properties) pair. The "long_" in each path
     * keeps these IDs distinct from the rocket boat IDs above.
     */
    public static final RegistryObject<Item> SPRUCE_LONG_ROCKET_BOAT =
            ITEMS.register("spruce_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.SPRUCE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BIRCH_LONG_ROCKET_BOAT =
            ITEMS.register("birch_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.BIRCH, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> JUNGLE_LONG_ROCKET_BOAT =
            ITEMS.register("jungle_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.JUNGLE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ACACIA_LONG_ROCKET_BOAT =
            ITEMS.register("acacia_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.ACACIA, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DARK_OAK_LONG_ROCKET_BOAT =
            ITEMS.register("dark_oak_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.DARK_OAK, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> MANGROVE_LONG_ROCKET_BOAT =
            ITEMS.register("mangrove_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.MANGROVE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CHERRY_LONG_ROCKET_BOAT =
            ITEMS.register("cherry_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.CHERRY, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BAMBOO_LONG_ROCKET_BOAT =
            ITEMS.register("bamboo_long_rocket_boat", () -> new LongRocketBoatItem(Boat.Type.BAMBOO, new Item.Properties().m_41487_(1)));

    // ── Armored Boat ────────────────────────────────────────────────────────

    public static final RegistryObject<Item> ARMORED_BOAT_SPAWN =
            ITEMS.register("armored_boat", () -> new ArmoredBoatSpawnItem(new Item.Properties().m_41487_(1)));

    /**
     * As with ARMORED_BOAT_SPAWN, the field ends in _SPAWN but the registry path does not. Saved
     * stacks and data files refer to useful_enchant:armored_boat_reinforcement, so renaming the
     * path breaks them, while renaming the field does not.
     */
    public static final RegistryObject<Item> ARMORED_BOAT_REINFORCEMENT_SPAWN =
            ITEMS.register("armored_boat_reinforcement", () -> new ArmoredBoatReinforcementSpawnItem(new Item.Properties().m_41487_(1)));

    // ── Armored boat spawn eggs ───────
    public static final RegistryObject<Item> ARMORED_BOAT_HOSTILE_SPAWN_EGG =
            ITEMS.register("armored_boat_hostile_spawn_egg",
                    () -> new ArmoredBoatHostileSpawnEgg(new Item.Properties().m_41487_(16)));

    /**
     * These eggs use their own classes rather than ForgeSpawnEggItem like RAT_SPAWN_EGG. They also
     * take m_41487_(16), where the armored boat items above take 1.
     */
    public static final RegistryObject<Item> ARMORED_BOAT_FLEET_SPAWN_EGG =
            ITEMS.register("armored_boat_fleet_spawn_egg",
                    () -> new ArmoredBoatFleetSpawnEgg(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> ARMORED_BOAT_REINFORCEMENT_SPAWN_EGG =
            ITEMS.register("armored_boat_reinforcement_spawn_egg",
                    () -> new ArmoredBoatReinforcementSpawnEgg(new Item.Properties().m_41487_(16)));
}
