// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla enchantments the mod names, registered as minecraft:<id>. */
public class Enchantments {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] MAIN = {EquipmentSlot.MAINHAND};
    private static final EquipmentSlot[] ALL = EquipmentSlot.values();
    /**
     * Minecraft gives the protection enchantments the ARMOR category (feather falling gets
     * ARMOR_FEET); BREAKABLE here accepts any damageable item.
     */
    private static final EnchantmentCategory ARMOR_CAT = EnchantmentCategory.BREAKABLE;

    public static final Enchantment f_44965_ = reg("protection", Enchantment.Rarity.COMMON, ARMOR_CAT, 4, ARMOR);
    public static final Enchantment f_44966_ = reg("fire_protection", Enchantment.Rarity.UNCOMMON, ARMOR_CAT, 4, ARMOR);
    public static final Enchantment f_44967_ = reg("feather_falling", Enchantment.Rarity.UNCOMMON, ARMOR_CAT, 4, ARMOR);
    public static final Enchantment f_44968_ = reg("blast_protection", Enchantment.Rarity.RARE, ARMOR_CAT, 4, ARMOR);
    public static final Enchantment f_44969_ = reg("projectile_protection", Enchantment.Rarity.UNCOMMON, ARMOR_CAT, 4, ARMOR);
    public static final Enchantment f_44977_ = reg("sharpness", Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, 5, MAIN);
    public static final Enchantment f_44978_ = reg("smite", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 5, MAIN);
    public static final Enchantment f_44979_ = reg("bane_of_arthropods", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 5, MAIN);
    public static final Enchantment f_44980_ = reg("knockback", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 2, MAIN);
    public static final Enchantment f_44981_ = reg("fire_aspect", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, 2, MAIN);
    public static final Enchantment f_44982_ = reg("looting", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, 3, MAIN);
    public static final Enchantment f_44984_ = reg("efficiency", Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, 5, MAIN);
    public static final Enchantment f_44985_ = reg("silk_touch", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, 1, MAIN);
    public static final Enchantment f_44986_ = reg("unbreaking", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, 3, MAIN);
    public static final Enchantment f_44987_ = reg("fortune", Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, 3, MAIN);
    public static final Enchantment f_44962_ = reg("mending", new Vanilla(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, 1, true, false, ALL));
    /**
     * Minecraft puts the curse of vanishing in VANISHABLE, which also admits items without
     * durability.
     */
    public static final Enchantment f_44963_ = reg("vanishing_curse", new Vanilla(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, 1, true, true, ALL));

    private static Enchantment reg(String id, Enchantment.Rarity r, EnchantmentCategory c, int max, EquipmentSlot[] slots) {
        return reg(id, new Vanilla(r, c, max, false, false, slots));
    }

    private static Enchantment reg(String id, Enchantment e) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), e);
        return e;
    }

    /** A vanilla enchantment as plain data. */
    private static final class Vanilla extends Enchantment {
        private final int maxLevel;
        private final boolean treasure;
        private final boolean curse;

        /**
         * Unlike the game's own classes, this one adds no exclusivity, such as sharpness against
         * smite.
         */
        Vanilla(Rarity r, EnchantmentCategory c, int maxLevel, boolean treasure, boolean curse, EquipmentSlot[] slots) {
            super(r, c, slots);
            this.maxLevel = maxLevel;
            this.treasure = treasure;
            this.curse = curse;
        }

        @Override public int m_6586_() { return maxLevel; }
        @Override public boolean m_6591_() { return treasure; }
        @Override public boolean m_6589_() { return curse; }
    }
}
