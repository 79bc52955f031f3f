// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A class rather than an enum: Forge lets a mod add categories at run time (create), which a plain
 * Java enum cannot do. The mod only names the constants, compares them and passes them on.
 */
public final class EnchantmentCategory {
    /**
     * Matches registry paths ending in _helmet; the game instead asks for an ArmorItem whose slot
     * is the head.
     */
    public static final EnchantmentCategory ARMOR_HEAD = new EnchantmentCategory("ARMOR_HEAD", i -> idEndsWith(i, "_helmet"));
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", i -> i instanceof SwordItem);
    public static final EnchantmentCategory DIGGER = new EnchantmentCategory("DIGGER", i -> i instanceof DiggerItem);
    public static final EnchantmentCategory BREAKABLE = new EnchantmentCategory("BREAKABLE", Item::m_41465_);

    private final String name;
    private final Predicate<Item> predicate;

    private EnchantmentCategory(String name, Predicate<Item> predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    /** Forge: create(name, predicate) */
    public static EnchantmentCategory create(String name, Predicate<Item> predicate) {
        return new EnchantmentCategory(name, predicate);
    }

    /** canEnchant */
    public boolean m_7454_(Item item) { return predicate.test(item); }

    public String name() { return name; }

    @Override public String toString() { return name; }

    private static boolean idEndsWith(Item item, String suffix) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && id.m_135815_().endsWith(suffix);
    }
}
