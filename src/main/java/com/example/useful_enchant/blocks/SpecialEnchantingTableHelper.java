package com.example.useful_enchant.blocks;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;

/**
 * Helpers for the special enchanting table: which rarities the block arrangement
 * under the table unlocks, ore costs and XP level costs.
 */
public final class SpecialEnchantingTableHelper {

    private SpecialEnchantingTableHelper() {}

    /**
     * The tiers unlocked by the arrangement directly under the table: a diamond block
     * below unlocks COMMON, a full 3x3 diamond layer UNCOMMON, a full 5x5 diamond layer
     * RARE, and a netherite ring at radius 3 VERY_RARE.
     */
    public static Set<Enchantment.Rarity> getUnlockedRarities(BlockGetter level, BlockPos tablePos) {
        // EnumSet keeps the rarities in declaration order; an empty set means the table unlocks
        // nothing.
        Set<Enchantment.Rarity> unlocked = EnumSet.noneOf(Enchantment.Rarity.class);
        BlockPos below = tablePos.m_7495_();
        if (!level.m_8055_(below).m_60713_(Blocks.f_50090_)) {
            return unlocked;
        }
        unlocked.add(Enchantment.Rarity.COMMON);
        // Tiers are checked in order and the first failure returns, so the result is always COMMON
        // up to some tier and never skips one.
        if (!isAllDiamond(level, below, 1)) return unlocked;
        unlocked.add(Enchantment.Rarity.UNCOMMON);
        if (!isAllDiamond(level, below, 2)) return unlocked;
        unlocked.add(Enchantment.Rarity.RARE);
        // The radius-3 ring sits just outside the 5x5 diamond square, on the same layer, so the
        // two checks never test the same block.
        if (!isOuterRingNetherite(level, below, 3)) return unlocked;
        unlocked.add(Enchantment.Rarity.VERY_RARE);
        return unlocked;
    }

    private static boolean isAllDiamond(BlockGetter level, BlockPos below, int radius) {
        // A radius r covers a (2r+1) by (2r+1) square centred on below: r=1 checks 9 blocks, r=2
        // checks 25.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (!level.m_8055_(below.m_7918_(x, 0, z)).m_60713_(Blocks.f_50090_)) return false;
            }
        }
        return true;
    }

    private static boolean isOuterRingNetherite(BlockGetter level, BlockPos below, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Only cells on the square's edge are tested; for radius 3 that is 7*7 - 5*5 = 24
                // blocks.
                if (Math.abs(x) == radius || Math.abs(z) == radius) {
                    if (!level.m_8055_(below.m_7918_(x, 0, z)).m_60713_(Blocks.f_50721_)) return false;
                }
            }
        }
        return true;
    }

    // -- Ore cost: levels 1-4 cost that many ores; from level 5 on the cost doubles
    //    per level, starting at 8.

    public static int getOreCost(int selectedLevel) {
        if (selectedLevel <= 0) return 0;
        if (selectedLevel <= 4) return selectedLevel;
        // Example: level 5 costs 8, level 6 costs 16, level 7 costs 32.
        return 8 << (selectedLevel - 5);
    }

    // -- XP levels required per selected enchantment level, by rarity.

    public static int getXpMultiplier(Enchantment.Rarity rarity) {
        return switch (rarity) {
            case COMMON -> 6;
            case UNCOMMON -> 8;
            case RARE -> 10;
            case VERY_RARE -> 12;
        };
    }

    public static int requiredXpLevel(Enchantment.Rarity rarity, int selectedLevel) {
        // Example: RARE at level 3 needs 3 * 10 = 30 levels.
        return selectedLevel * getXpMultiplier(rarity);
    }

    /**
     * XP drain: /4 (rounded down), with a floor of 1.
     */
    public static int consumedXpLevels(int requiredXpLevel) {
        // Example: 30 required drains 7 levels and 6 required drains 1; a result of 0 or less also
        // drains 1.
        return Math.max(1, requiredXpLevel / 4);
    }

    // -- Rarity set -> bitmask, one bit per rarity.

    public static int rarityBitmaskOf(Set<Enchantment.Rarity> rarities) {
        // Bit 0 is COMMON through bit 3 VERY_RARE, so all four rarities give 15.
        int mask = 0;
        if (rarities.contains(Enchantment.Rarity.COMMON)) mask |= 1 << 0;
        if (rarities.contains(Enchantment.Rarity.UNCOMMON)) mask |= 1 << 1;
        if (rarities.contains(Enchantment.Rarity.RARE)) mask |= 1 << 2;
        if (rarities.contains(Enchantment.Rarity.VERY_RARE)) mask |= 1 << 3;
        return mask;
    }
}
