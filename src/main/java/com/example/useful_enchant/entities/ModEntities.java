/*
 * Holds one deferred register under the "useful_enchant" namespace and one RegistryObject per
 * custom entity type, each built lazily by a supplier around an EntityType builder. A
 * RegistryObject yields its type only after the register has run, so code such as
 * ModEntityAttributes and LongRocketBoat's position constructor depends on that ordering.
 */
package com.example.useful_enchant.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "useful_enchant"
    );

    /**
     * Every entry passes the same string to register and to m_20712_, so a rename has to change
     * both.
     */
    public static final RegistryObject<EntityType<TorpedoEntity>> TORPEDO = ENTITY_TYPES.register("torpedo",
            () -> EntityType.Builder.<TorpedoEntity>m_20704_(TorpedoEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("torpedo")
    );

    /**
     * The only entry marked noSave and noSummon, with the smallest m_20702_ value here, 4.
     */
    public static final RegistryObject<EntityType<NetherFishingHook>> NETHER_FISHING_HOOK = ENTITY_TYPES.register("nether_fishing_hook",
        () -> EntityType.Builder.<NetherFishingHook>m_20704_(NetherFishingHook::new, MobCategory.MISC)
            .m_20698_() // noSave
            .m_20716_() // noSummon
            .m_20699_(0.25f, 0.25f)
            .m_20702_(4)
            .m_20717_(5) // update interval
            .m_20712_("nether_fishing_hook")
    );

    public static final RegistryObject<EntityType<DepthChargeEntity>> DEPTH_CHARGE = ENTITY_TYPES.register("depth_charge",
            () -> EntityType.Builder.<DepthChargeEntity>m_20704_(DepthChargeEntity::new, MobCategory.MISC)
                    .m_20699_(0.75f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(3)
                    .m_20712_("depth_charge")
    );

    /**
     * CURSE_PIG, RAT, SPECIAL_GHAST, GOLDEN_ENDER_DRAGON and ARMED_SNOW_GOLEM are the five entries
     * given attribute sets in ModEntityAttributes; another living entity type added here needs an
     * entry there as well.
     */
    public static final RegistryObject<EntityType<CursePigEntity>> CURSE_PIG = ENTITY_TYPES.register("curse_pig",
            () -> EntityType.Builder.<CursePigEntity>m_20704_(CursePigEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 0.9f)
                    .m_20702_(10)
                    .m_20712_("curse_pig")
    );

    public static final RegistryObject<EntityType<RatEntity>> RAT = ENTITY_TYPES.register("rat",
            () -> EntityType.Builder.<RatEntity>m_20704_(RatEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.5f, 0.4f)
                    .m_20702_(8)
                    .m_20712_("rat")
    );

    /**
     * Marked fireImmune, as are GOLDEN_ENDER_DRAGON and ARMORED_BOAT.
     */
    public static final RegistryObject<EntityType<SpecialGhastEntity>> SPECIAL_GHAST = ENTITY_TYPES.register("special_ghast",
            () -> EntityType.Builder.<SpecialGhastEntity>m_20704_(SpecialGhastEntity::new, MobCategory.MONSTER)
                    .m_20699_(5.0f, 5.0f)
                    .m_20719_() // fireImmune
                    .m_20702_(10)
                    .m_20712_("special_ghast")
    );

    public static final RegistryObject<EntityType<GoldenEnderDragon>> GOLDEN_ENDER_DRAGON = ENTITY_TYPES.register("golden_ender_dragon",
            () -> EntityType.Builder.<GoldenEnderDragon>m_20704_(GoldenEnderDragon::new, MobCategory.MONSTER)
                    .m_20699_(16.0f, 8.0f)
                    .m_20719_() // fireImmune
                    .m_20702_(10)
                    .m_20712_("golden_ender_dragon")
    );

    public static final RegistryObject<EntityType<RocketBoat>> ROCKET_BOAT = ENTITY_TYPES.register("rocket_boat",
            () -> EntityType.Builder.<RocketBoat>m_20704_(RocketBoat::new, MobCategory.MISC)
                    .m_20699_(1.375f, 0.5625f)
                    .m_20702_(10)
                    .m_20712_("rocket_boat")
    );

    /**
     * Its first m_20699_ argument is 2.375, against ROCKET_BOAT's 1.375, which is 1.0 more and
     * equals LongRocketBoat.HULL_HITBOX_GROWTH; the second argument is unchanged.
     */
    public static final RegistryObject<EntityType<LongRocketBoat>> LONG_ROCKET_BOAT = ENTITY_TYPES.register("long_rocket_boat",
            () -> EntityType.Builder.<LongRocketBoat>m_20704_(LongRocketBoat::new, MobCategory.MISC)
                    .m_20699_(2.375f, 0.5625f)
                    .m_20702_(10)
                    .m_20712_("long_rocket_boat")
    );

    public static final RegistryObject<EntityType<ArmedSnowGolem>> ARMED_SNOW_GOLEM = ENTITY_TYPES.register("armed_snow_golem",
            () -> EntityType.Builder.<ArmedSnowGolem>m_20704_(ArmedSnowGolem::new, MobCategory.MISC)
                    .m_20699_(0.7f, 1.9f)
                    .m_20702_(10)
                    .m_20712_("armed_snow_golem")
    );

    public static final RegistryObject<EntityType<ArmedSnowballEntity>> ARMED_SNOWBALL = ENTITY_TYPES.register("armed_snowball",
            () -> EntityType.Builder.<ArmedSnowballEntity>m_20704_(ArmedSnowballEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("armed_snowball")
    );

    /**
     * Shares its m_20699_, m_20702_ and m_20717_ values with HOSTILE_CREW_ARROW below.
     */
    public static final RegistryObject<EntityType<UEAerodynamicArrow>> AERODYNAMIC_ARROW = ENTITY_TYPES.register("aerodynamic_arrow",
            () -> EntityType.Builder.<UEAerodynamicArrow>m_20704_(UEAerodynamicArrow::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(20)
                    .m_20712_("aerodynamic_arrow")
    );

    /**
     * The fully qualified name refers to the same-package ArmoredBoat class; this entry has the
     * largest m_20699_ values here and, like the gun round, an update interval of 1.
     */
    public static final RegistryObject<EntityType<com.example.useful_enchant.entities.ArmoredBoat>> ARMORED_BOAT = ENTITY_TYPES.register("armored_boat",
            () -> EntityType.Builder.<com.example.useful_enchant.entities.ArmoredBoat>m_20704_(com.example.useful_enchant.entities.ArmoredBoat::new, MobCategory.MISC)
                    .m_20699_(10.0f, 3.0f)
                    .m_20719_()
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("armored_boat")
    );

    public static final RegistryObject<EntityType<ArmoredBoatGunRound>> ARMORED_BOAT_GUN_ROUND = ENTITY_TYPES.register("armored_boat_gun_round",
            () -> EntityType.Builder.<ArmoredBoatGunRound>m_20704_(ArmoredBoatGunRound::new, MobCategory.MISC)
                    .m_20699_(0.3f, 0.3f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("armored_boat_gun_round")
    );

    public static final RegistryObject<EntityType<ArmoredBoatHostileCrewArrow>> HOSTILE_CREW_ARROW = ENTITY_TYPES.register("armored_boat_hostile_crew_arrow",
            () -> EntityType.Builder.<ArmoredBoatHostileCrewArrow>m_20704_(ArmoredBoatHostileCrewArrow::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(20)
                    .m_20712_("armored_boat_hostile_crew_arrow")
    );
}
