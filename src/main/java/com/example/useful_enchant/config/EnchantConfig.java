/*
 * Declares the mod's Forge configuration: one static initializer builds a single ForgeConfigSpec
 * with three TOML tables, [enchantments] for per-enchantment effect switches, [curse_appearance]
 * for per-curse appearance switches, and [features] for five named switches, all defaulting to
 * true. The effect and appearance switches are kept in two maps keyed by the bare id string, so
 * callers can ask by RegistryObject, Enchantment or plain string and reach the same entry. The
 * five feature switches live in public fields, and two of them also have getters here. Every
 * lookup method answers true when it cannot read a value, whether the id has no switch or the
 * config is not loaded yet, so an unknown id or an unloaded config leaves features on.
 */
package com.example.useful_enchant.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, and all of it is filled during class initialization, so the first
 * access to any member runs the whole static block and builds the complete spec.
 */
public class EnchantConfig {
    /**
     * Assigned as the very last step of the static block, after every define call and after each
     * push has been matched by a pop, so it carries all three tables at the root.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Maps each id to its effect switch in the order the define calls run, which LinkedHashMap
     * keeps. Both maps and CURSE_IDS are declared above the static block, so Java initializes them
     * first and define() and the curse loop never meet a null field.
     */
    private static final Map<String, ForgeConfigSpec.BooleanValue> FLAGS = new LinkedHashMap<>();
    /** カース系のオン/オフはエンチャント本体のONOFFとは別管理。 */
    private static final Map<String, ForgeConfigSpec.BooleanValue> APPEARANCE_FLAGS = new LinkedHashMap<>();

    /**
     * Assigned once inside the static block. These fields stay null only until that block
     * finishes, and each key reads true unless the user edits it in the config file.
     */
    public static ForgeConfigSpec.BooleanValue BIG_POT_BOMB_TERRAIN_DAMAGE;
    public static ForgeConfigSpec.BooleanValue GOLDEN_DRAGON_SPAWN_ENABLED;
    /**
     * Unlike the two switches above, this one and the two below have no wrapper method in this
     * class, so callers read get() directly and get no fallback to true.
     */
    public static ForgeConfigSpec.BooleanValue ARMORED_BOAT_NATURAL_SPAWN_ENABLED;
    public static ForgeConfigSpec.BooleanValue ARMORED_BOAT_FLEET_NATURAL_SPAWN_ENABLED;
    public static ForgeConfigSpec.BooleanValue REINFORCEMENT_FLEET_SPAWN_ENABLED;

    /** Curses that can be toggled independently. Keep IDs in sync with code-side checks. */
    private static final String[] CURSE_IDS = {
            "rabbit_curse", "milk_allergy", "wheat_allergy", "shiny_curse",
            "slaves_curse", "beacon_disliked", "magnetic_curse", "insomnia_curse",
            "stew_binding", "grumpy_apple", "food_poisoning", "dead_ball",
            "lockout_curse", "random_vanishing_curse", "capricious_silk_touch",
            "economic_recession_curse", "raid_curse", "weather_deterioration_curse",
            "low_quality_milk", "situation_unclear", "ender_curse",
            "aichmophobia_curse", "tetanus_curse", "negative_chain_ii",
            "negative_chain", "weak_heart_curse", "stench_curse",
            "poison_amplifier_curse", "aerodynamic_degradation",
            "pig_curse", "cursed_furnace", "cow_dislike",
            "unlucky", "premature_detonation_curse", "high_fuel_consumption",
            "mending_disable_curse", "weak_lungs_curse", "metal_fatigue_curse",
            "decay_curse", "mistook_for_nether", "junk_fishing_curse",
            "weak_to_heat_curse", "glass_embrittlement_curse",
            "sluggish_curse", "clumsy_curse", "clumsy_hand_curse",
            "thirst_curse", "bounty_curse", "monster_buff_curse",
            "nether_warden_curse", "hunger_curse", "starvation_curse",
            "weakling_curse", "achilles_heel_curse", "impact_amplification_curse",
            "fermentation_stagnation_curse", "defective_totem_curse",
            "dont_approach_hive_curse", "color_blind_curse", "vision_loss_curse",
            "acrophobia_curse", "insect_averse_curse", "stray_ravager_curse",
            "picking_fight_curse", "lightning_rod_curse", "lightning_fear_curse",
            "closed_for_business_curse", "curse_of_loss",
            "harassment_duo_curse", "inflation_curse", "weak_ankle_curse",
            "rot_curse", "robber_rat_curse", "chain_detonation_curse",
            "sickness_curse", "ghast_curse",
            "pillager_fleet_approach_curse", "jump_lag_curse",
            "icarus_wings_curse", "lift_loss_curse",
    };

    static {
        // One builder collects all three tables. comment() attaches text to the next pushed table
        // or defined key, and push() opens a table that the matching pop() closes.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Enable or disable individual enchantment effects.",
                "Disabled enchantments still appear and combine, but their effects are skipped.")
         .push("enchantments");
        // Each call adds a key named exactly by the id under [enchantments], with default true,
        // and records its BooleanValue in FLAGS. isEnabled(String) later matches on this exact
        // string, so a typo here leaves the real id unswitchable, and it then always reads as
        // enabled.
        define(b, "night_vision");
        define(b, "vampirism");
        define(b, "auto_repair");
        define(b, "cooking_master");
        define(b, "surprise_resistance");
        define(b, "totem_blessing");
        define(b, "farmer");
        define(b, "fermentation_boost");
        define(b, "strong_stomach");
        define(b, "pufferfish_fisher");
        define(b, "flight_master");
        define(b, "stone_head");
        define(b, "explosive_arrow");
        define(b, "pleasant_scent");
        define(b, "forest_buster");
        define(b, "clay_passion");
        define(b, "iron_golem_synergy");
        define(b, "unsinkable_captain");
        define(b, "energy_saving");
        define(b, "fearless");
        define(b, "nether_treasure_fishing");
        define(b, "nether_lure");
        define(b, "mushroom_farmer");
        define(b, "aerodynamic_arrow");
        define(b, "enderman_deterrent");
        define(b, "ender_slayer");
        define(b, "enhanced_tnt");
        define(b, "magic_stone_call");
        define(b, "coal_miner");
        define(b, "ram_attack");
        define(b, "squid_fisher");
        define(b, "safety_measure");
        define(b, "wood_quality");
        define(b, "emerald_blessing");
        define(b, "beekeeper");
        define(b, "daily_bed");
        define(b, "snack_provider");
        define(b, "poppy_gift");
        define(b, "ravager_slayer");
        define(b, "blacksmith");
        define(b, "daily_shield");
        define(b, "useful_tnt");
        define(b, "apple_farmer");
        define(b, "building_assist");
        define(b, "quick_dry_concrete");
        define(b, "sand_quality");
        define(b, "dye_crafter");
        define(b, "eccentric");
        define(b, "beacon_blessing");
        define(b, "zombie_stealth");
        define(b, "hidden_ore");
        define(b, "shepherd");
        define(b, "cake_master");
        define(b, "music_lover");
        define(b, "wizard_apprentice");
        define(b, "wither_fear_resistance");
        define(b, "slime_resistance");
        define(b, "bone_collector");
        define(b, "pumpkin_blessing");
        define(b, "lantern_craftsman");
        define(b, "block_disassembly");
        define(b, "big_carrot");
        define(b, "pig_master");
        define(b, "kelp_bulk_eat");
        define(b, "villager_courage");
        define(b, "efficient_grinding");
        define(b, "redstone_call");
        define(b, "chug_drink");
        define(b, "confectioner");
        define(b, "weird_food_eater");
        define(b, "stone_snowball");
        define(b, "cobweb_resistance");
        define(b, "bramble_resistance");
        define(b, "unbecoming_donkey_speed");
        define(b, "donkey_inner_strength");
        define(b, "unbecoming_donkey_wisdom");
        // Curse ids such as rabbit_curse also get an effect key here. It is a separate setting
        // from the key of the same name under [curse_appearance], and isEnabled and
        // isCurseAppearanceEnabled read different maps.
        define(b, "rabbit_curse");
        define(b, "combative_cat");
        define(b, "cat_protection");
        define(b, "casual_hunt");
        define(b, "cat_pouch");
        define(b, "clever_cat");
        define(b, "dog_pouch");
        define(b, "excellent_dog");
        define(b, "pig_pouch");
        define(b, "death_insurance");
        define(b, "maid_imitation");
        define(b, "ice_grip");
        define(b, "improved_bow");
        define(b, "no_thanks");
        define(b, "bad_feeling");
        define(b, "bomb_bed");
        define(b, "golden_apple_blessing");
        define(b, "anti_vanishing");
        define(b, "bamboo_master");
        define(b, "bamboo_charcoal");
        define(b, "cactus_resistance");
        define(b, "carrot_blessing");
        define(b, "ration_blessing");
        define(b, "wheat_stick");
        define(b, "ration_dislike");
        define(b, "ration_craftsman");
        define(b, "chocolate_lover");
        define(b, "lingering_quality");
        define(b, "explosive_potion");
        define(b, "gunpowder_snowball");
        define(b, "anti_air");
        define(b, "milk_allergy");
        define(b, "wheat_allergy");
        define(b, "flame_trident");
        define(b, "quality_egg");
        define(b, "skull_crush");
        define(b, "string_master");
        define(b, "skull_taker");
        define(b, "sweet_extract");
        define(b, "glow_extract");
        define(b, "berry_blessing");
        define(b, "alcohol_resistance");
        define(b, "stew_appraiser");
        define(b, "apple_blessing");
        define(b, "gold_alloy");
        define(b, "mending_boost");
        define(b, "shiny_curse");
        define(b, "paint_bomb");
        define(b, "desperation");
        define(b, "damage_protection");
        define(b, "fire_protection_extra");
        define(b, "blast_protection_extra");
        define(b, "projectile_protection_extra");
        define(b, "sharpness_extra");
        define(b, "extra_health");
        define(b, "rubber_hand");
        define(b, "farmers_partner");
        define(b, "harvest_magic");
        define(b, "farming_allowance");
        define(b, "regular_customer");
        define(b, "big_eater");
        define(b, "anchor");
        define(b, "rust_prevention");
        define(b, "summon_trident");
        define(b, "shock_fall");
        define(b, "trap_cake");
        define(b, "explosion_bread");
        define(b, "purification");
        define(b, "big_mushroom");
        define(b, "big_pot_bomb");
        define(b, "smite_extra");
        define(b, "bane_of_arthropods_extra");
        define(b, "fire_aspect_extra");
        define(b, "looting_extra");
        define(b, "effortless_victory");
        define(b, "knockback_extra");
        define(b, "power_extra");
        define(b, "flame_extra");
        define(b, "lightning_bow");
        define(b, "lightning_resistance");
        define(b, "water_attribute");
        define(b, "silent_mode");
        define(b, "dragon_revival");
        define(b, "multi_bottle");
        define(b, "golden_dragon_summoning");
        define(b, "weeping_bee");
        define(b, "stealth");
        define(b, "extra_inventory");
        define(b, "item_protection");
        define(b, "armed_snow_golem_summoning");
        define(b, "dragon_imitation");
        // These curse ids sit in the middle of the effect list, not at its end. Position only
        // decides the key order in the file, and lookups go by name.
        define(b, "harassment_duo_curse");
        define(b, "inflation_curse");
        define(b, "virus_coating");
        define(b, "freeze_magic");
        define(b, "enhanced_dragon");
        define(b, "jumping_power");
        define(b, "freeze_resistance");
        define(b, "wont_let_go");
        define(b, "health");
        define(b, "farmer_wisdom");
        define(b, "lost_belonging");
        define(b, "camping_pro");
        define(b, "expert_crafter");
        define(b, "survival_bonus");
        define(b, "disguised_mine_crafting");
        define(b, "crawling");
        define(b, "improved_chest");
        define(b, "effective_use");
        define(b, "weak_ankle_curse");
        define(b, "rot_curse");
        define(b, "robber_rat_curse");
        define(b, "chain_detonation_curse");
        define(b, "sickness_curse");
        define(b, "ghast_curse");
        define(b, "pillager_fleet_approach_curse");
        define(b, "jump_lag_curse");
        define(b, "furnace_pickaxe");
        define(b, "underwater_arrow");
        define(b, "anti_air_rocket");
        define(b, "vertical_launch_missile");
        define(b, "enhanced_vision");
        define(b, "punch_extra");
        define(b, "premium_infinity");
        define(b, "riptide_extra");
        define(b, "premium_channeling");
        define(b, "loyalty_extra");
        define(b, "impaling_extra");
        define(b, "premium_multishot");
        define(b, "piercing_extra");
        define(b, "quick_charge_extra");
        define(b, "efficiency_extra");
        define(b, "fortune_extra");
        define(b, "premium_silk_touch");
        define(b, "depth_strider_extra");
        define(b, "premium_frost_walker");
        define(b, "feather_falling_extra");
        define(b, "respiration_extra");
        define(b, "aqua_affinity_extra");
        define(b, "thorns_extra");
        define(b, "lure_extra");
        define(b, "luck_of_the_sea_extra");
        define(b, "unbreaking_extra");
        define(b, "premium_mending");
        define(b, "fast_xp");
        define(b, "soul_speed_extra");
        define(b, "swift_sneak_extra");
        define(b, "armor_piercing");
        define(b, "density");
        define(b, "master_doctor");
        define(b, "mushroom_picker");
        define(b, "fast_eating");
        define(b, "bow_spread");
        define(b, "bow_piercing");
        define(b, "warhead_enhance");
        define(b, "impact_fuse");
        define(b, "mine_launcher");
        define(b, "increased_charge");
        define(b, "mine_disposal");
        define(b, "torpedo_tubes");
        define(b, "enhanced_torpedo");
        define(b, "multi_torpedo");
        define(b, "depth_charge_dropper");
        define(b, "armored_vessel");
        define(b, "enhanced_depth_charge");
        define(b, "fire_charge_mass");
        define(b, "more_gunpowder");
        define(b, "kick_start");
        define(b, "vengeance_flame");
        define(b, "stoicism");
        define(b, "pacifist_blessing");
        define(b, "record_merchant");
        define(b, "firework_crafter");
        define(b, "medicine_receptive");
        define(b, "mini_slime_summon");
        define(b, "homing_rocket");
        define(b, "defensive_stance");
        define(b, "fast_rocket");
        define(b, "netherite_smith");
        define(b, "cheap_fire_resistance");
        define(b, "shell_crusher");
        define(b, "netherite_blessed");
        define(b, "spat_out");
        define(b, "minor_twist");
        define(b, "continuous_depth_charge");
        define(b, "floating_mine");
        define(b, "destroyer");
        define(b, "sturdy_minecart");
        define(b, "elytra_lover");
        define(b, "friendship");
        define(b, "slaves_curse");
        define(b, "oxidation_accelerator");
        define(b, "bodyguard");
        define(b, "killer_rabbit_repel");
        define(b, "experienced_trader");
        define(b, "shareholder_benefit");
        define(b, "drink_break");
        define(b, "stomach_indicator");
        define(b, "beacon_disliked");
        define(b, "magnetic_curse");
        define(b, "insomnia_curse");
        define(b, "stew_binding");
        define(b, "grumpy_apple");
        define(b, "food_poisoning");
        define(b, "dead_ball");
        define(b, "lockout_curse");
        define(b, "random_vanishing_curse");
        define(b, "capricious_silk_touch");
        define(b, "economic_recession_curse");
        define(b, "raid_curse");
        define(b, "weather_deterioration_curse");
        define(b, "low_quality_milk");
        define(b, "situation_unclear");
        define(b, "ender_curse");
        define(b, "aichmophobia_curse");
        define(b, "tetanus_curse");
        define(b, "enhanced_kitchen_knife");
        define(b, "negative_chain_ii");
        define(b, "negative_chain");
        define(b, "weak_heart_curse");
        define(b, "stench_curse");
        define(b, "poison_amplifier_curse");
        define(b, "aerodynamic_degradation");
        define(b, "pig_curse");
        define(b, "cursed_furnace");
        define(b, "cow_dislike");
        define(b, "unlucky");
        define(b, "premature_detonation_curse");
        define(b, "high_fuel_consumption");
        define(b, "mending_disable_curse");
        define(b, "weak_lungs_curse");
        define(b, "metal_fatigue_curse");
        define(b, "decay_curse");
        define(b, "mistook_for_nether");
        define(b, "junk_fishing_curse");
        define(b, "weak_to_heat_curse");
        define(b, "glass_embrittlement_curse");
        define(b, "sluggish_curse");
        define(b, "clumsy_curse");
        define(b, "clumsy_hand_curse");
        define(b, "thirst_curse");
        define(b, "bounty_curse");
        define(b, "monster_buff_curse");
        define(b, "nether_warden_curse");
        define(b, "hunger_curse");
        define(b, "starvation_curse");
        define(b, "weakling_curse");
        define(b, "achilles_heel_curse");
        define(b, "impact_amplification_curse");
        define(b, "fermentation_stagnation_curse");
        define(b, "defective_totem_curse");
        define(b, "dont_approach_hive_curse");
        define(b, "color_blind_curse");
        define(b, "vision_loss_curse");
        define(b, "acrophobia_curse");
        define(b, "insect_averse_curse");
        define(b, "stray_ravager_curse");
        define(b, "picking_fight_curse");
        define(b, "lightning_rod_curse");
        define(b, "lightning_fear_curse");
        define(b, "closed_for_business_curse");
        define(b, "curse_of_loss");
        define(b, "icarus_wings_curse");
        define(b, "lift_loss_curse");
        // Closes [enchantments], so the next push opens a sibling table at the root rather than a
        // table nested inside it.
        b.pop();

        // The keys of this table come from looping over CURSE_IDS, not from individual calls, so
        // adding a curse switch means editing that array.
        b.comment("Toggle whether each individual curse can appear on a player at all.",
                "Disabling appearance prevents the curse from being added via any path",
                "(curse gauge, dragon HP thresholds, negative chain, test commands, etc.).",
                "This is separate from the effect toggle in [enchantments] above.")
         .push("curse_appearance");
        // Walks CURSE_IDS in array order. A curse id missing from the array gets no appearance
        // switch, and isCurseAppearanceEnabled then answers true for it, so it can never be
        // blocked through config.
        for (String curseId : CURSE_IDS) {
            // Calls the builder directly instead of define(), so the switch goes into
            // APPEARANCE_FLAGS and not FLAGS. The key has the same name as the effect key but sits
            // in another table, so the two paths do not clash.
            APPEARANCE_FLAGS.put(curseId, b.define(curseId, true));
        }
        b.pop();

        // Fixed switches with hand-written comments. Each define returns the BooleanValue handle
        // that is kept in a public field.
        b.comment("Miscellaneous feature toggles.").push("features");
        // Read through isPotBombTerrainDamage(), which turns any read failure into true.
        BIG_POT_BOMB_TERRAIN_DAMAGE = b
                .comment("Whether Big Pot Bomb explosions break terrain blocks. Default: true.")
                .define("big_pot_bomb_terrain_damage", true);
        // Read through isGoldenDragonSpawnEnabled(), which has the same fallback to true.
        GOLDEN_DRAGON_SPAWN_ENABLED = b
                .comment("Whether the Golden Ender Dragon summoning ritual is allowed to spawn the boss. Default: true.")
                .define("golden_dragon_spawn_enabled", true);
        // The encounter rate, formation size, delay and roll quoted in these comment strings are
        // only text written into the config file. No code in this class computes or checks those
        // numbers.
        ARMORED_BOAT_NATURAL_SPAWN_ENABLED = b
                .comment("Whether single hostile pillager boats may spawn naturally in ocean biomes.",
                        "Default: true. Expected encounter rate is roughly one boat every 22 minutes",
                        "of continuous time spent inside an ocean biome per player.",
                        "Set to false to disable solo pillager-boat encounters in the wild.",
                        "(Spawn-egg placement is unaffected by this toggle.)")
                .define("armored_boat_natural_spawn_enabled", true);
        ARMORED_BOAT_FLEET_NATURAL_SPAWN_ENABLED = b
                .comment("Whether pillager-boat fleets (1 leader + 4 follower formation) may spawn",
                        "naturally in deep ocean biomes. Default: true.",
                        "Set to false to disable fleet encounters in the wild.",
                        "(Spawn-egg placement is unaffected by this toggle.)")
                .define("armored_boat_fleet_natural_spawn_enabled", true);
        REINFORCEMENT_FLEET_SPAWN_ENABLED = b
                .comment("Whether sinking a hostile fleet boat may queue a 40-second delayed",
                        "reinforcement-fleet summon. Default: true.",
                        "Set to false to disable runtime reinforcements (30% trigger roll is skipped).",
                        "(The reinforcement-fleet spawn egg is unaffected by this toggle.)")
                .define("reinforcement_fleet_spawn_enabled", true);
        // Closes [features], leaving the builder back at the root, which build() below relies on
        // to lay out the three tables side by side.
        b.pop();
        // build() turns the defined layout into the spec. The BooleanValue handles stored in the
        // maps and fields belong to this spec and return stored values once Forge has loaded the
        // file for it.
        SPEC = b.build();
    }

    /**
     * Helper for the effect list only. It defines a key named id with default true and stores the
     * handle in FLAGS under the same id. It is called only from the static block, while the
     * builder sits inside [enchantments].
     */
    private static void define(ForgeConfigSpec.Builder b, String id) {
        // put replaces any earlier entry for the same id, so FLAGS holds at most one switch for
        // each distinct id string.
        FLAGS.put(id, b.define(id, true));
    }

    /**
     * カースが「付与され得るか」を返す。falseなら付与系コードは早returnすべき。
     * 未登録IDの場合は true（既存挙動を壊さない安全既定）。
     */
    public static boolean isCurseAppearanceEnabled(Enchantment enchant) {
        // A null enchantment counts as allowed, which matches the fallback of the string overload.
        if (enchant == null) return true;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchant);
        // A null registry key, for an enchantment the Forge registry has no key for, is also
        // treated as allowed rather than blocked.
        if (id == null) return true;
        // Passes on the string from m_135815_() of the registry id. Only an enchantment whose
        // string equals a CURSE_IDS entry, such as "lockout_curse", can be switched off here.
        return isCurseAppearanceEnabled(id.m_135815_());
    }

    public static boolean isCurseAppearanceEnabled(String id) {
        // Lookup order: an id with no switch gives true, a switch that cannot be read yet gives
        // true, and otherwise the stored value is returned. Example: with the file loaded and
        // lockout_curse = false under [curse_appearance], "lockout_curse" yields false, while
        // "night_vision", which is not in CURSE_IDS, yields true even if its effect key is false.
        ForgeConfigSpec.BooleanValue v = APPEARANCE_FLAGS.get(id);
        if (v == null) return true;
        try {
            return v.get();
        } catch (IllegalStateException e) {
            // Falls back to true, the same as the key's default, so a read before loading and a
            // read of an untouched file give the same answer.
            return true;
        }
    }

    /**
     * Unlike the id lookups, this method catches any Exception, not only IllegalStateException,
     * and answers true in each case.
     */
    public static boolean isPotBombTerrainDamage() {
        try {
            return BIG_POT_BOMB_TERRAIN_DAMAGE.get();
        } catch (Exception e) {
            // True matches the key's default, so terrain damage stays on whenever the value cannot
            // be read.
            return true;
        }
    }

    /**
     * Same pattern as isPotBombTerrainDamage: the stored value when it can be read, otherwise true
     * for any exception.
     */
    public static boolean isGoldenDragonSpawnEnabled() {
        try {
            return GOLDEN_DRAGON_SPAWN_ENABLED.get();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns true if the enchantment is enabled. Returns false only when the
     * RegistryObject resolves to a known ID and that entry is explicitly false
     * — meaning the config spec has been built and loaded and the user disabled
     * this enchantment. If the spec isn't ready (early class loading) or the
     * ID isn't registered in our SPEC, we return true.
     */
    public static boolean isEnabled(RegistryObject<? extends Enchantment> enchant) {
        // A null RegistryObject, or one whose getId() is null, is allowed. Otherwise the id is
        // reduced with m_135815_() to the string keyed in FLAGS, so any two ids giving the same
        // string share one switch.
        if (enchant == null || enchant.getId() == null) return true;
        return isEnabled(enchant.getId().m_135815_());
    }

    /**
     * Example: once the file is loaded with vampirism = false under [enchantments], "vampirism"
     * returns false. "rabbit_curse" here reads its effect switch and never its appearance switch,
     * and an id never passed to define() returns true.
     */
    public static boolean isEnabled(String id) {
        ForgeConfigSpec.BooleanValue v = FLAGS.get(id);
        if (v == null) return true;
        try {
            return v.get();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is absorbed here. Any other exception from get()
            // propagates to the caller, unlike the catch-all in the feature getters above.
            return true;
        }
    }
}
