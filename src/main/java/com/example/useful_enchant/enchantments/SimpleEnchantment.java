/*
 * A configurable enchantment whose maximum level and curse flag come from constructor arguments,
 * and whose level-based values follow one shared formula; the shorter constructor defaults curse
 * to false.
 */
package com.example.useful_enchant.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SimpleEnchantment extends Enchantment {
    private final int maxLvl;
    private final boolean curse;

    public SimpleEnchantment(Enchantment.Rarity rarity, EnchantmentCategory category, int maxLvl, EquipmentSlot... slots) {
        this(rarity, category, maxLvl, false, slots);
    }

    public SimpleEnchantment(Enchantment.Rarity rarity, EnchantmentCategory category, int maxLvl, boolean curse, EquipmentSlot... slots) {
        super(rarity, category, slots);
        this.maxLvl = maxLvl;
        this.curse = curse;
    }

    @Override
    public int m_6586_() {
        return maxLvl;
    }

    @Override
    public int m_6183_(int lvl) {
        // Grows by 8 per level from 10: level 1 gives 10 and level 3 gives 26. m_6175_ calls this
        // method and adds 50, giving 76 at level 3, so overriding it changes both values.
        return 10 + (lvl - 1) * 8;
    }

    @Override
    public int m_6175_(int lvl) {
        return this.m_6183_(lvl) + 50;
    }

    @Override
    public boolean m_6589_() {
        return curse;
    }
}
