// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

/**
 * Members are fixed in code; in the game, data packs fill these tags, so pack edits change nothing
 * here.
 */
public class DamageTypeTags {
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = TagKey.vanilla("damage_type", "is_explosion",
            "explosion", "player_explosion", "fireworks", "bad_respawn_point");
    /** IS_PROJECTILE */
    public static final TagKey<DamageType> f_268524_ = TagKey.vanilla("damage_type", "is_projectile",
            "arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "wither_skull", "thrown");
    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = TagKey.vanilla("damage_type", "is_fire",
            "in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball");
    /** BYPASSES_ARMOR */
    public static final TagKey<DamageType> f_268738_ = TagKey.vanilla("damage_type", "bypasses_armor",
            "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath", "starve",
            "fall", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom",
            "outside_border");
}
