// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

/** Vanilla potions the mod names, by their ids (effects are not modelled). */
public class Potions {
    static final Map<String, Potion> BY_NAME = new LinkedHashMap<>();

    /** EMPTY, WATER, INVISIBILITY, HEALING, STRONG_HEALING, REGENERATION (+long, strong), STRENGTH (+long, strong) */
    public static final Potion f_43598_ = reg("empty");
    public static final Potion f_43599_ = reg("water");
    public static final Potion f_43605_ = reg("invisibility");
    public static final Potion f_43623_ = reg("healing");
    public static final Potion f_43581_ = reg("strong_healing");
    public static final Potion f_43587_ = reg("regeneration");
    public static final Potion f_43588_ = reg("long_regeneration");
    public static final Potion f_43589_ = reg("strong_regeneration");
    public static final Potion f_43590_ = reg("strength");
    public static final Potion f_43591_ = reg("long_strength");
    public static final Potion f_43592_ = reg("strong_strength");

    private static Potion reg(String name) {
        // Made with no effects, so getMobEffects gives only custom effects, unlike the game's
        // healing or strength potions.
        Potion p = new Potion(name);
        BY_NAME.put(name, p);
        return p;
    }

    /** Potion by id ("minecraft:" optional); EMPTY when unknown. */
    public static Potion hostByName(String id) {
        Potion p = BY_NAME.get(id.startsWith("minecraft:") ? id.substring(10) : id);
        return p == null ? f_43598_ : p;
    }
}
