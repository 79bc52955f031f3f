package com.example.useful_enchant.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Weighted catch table for the Nether Fishing Rod, plus a treasure entry that
 * defers to a built-in fishing loot table.
 *
 * <p>Each entry's weight is its share of {@link #TOTAL_WEIGHT}; bumping an
 * entry's weight makes it more common. The treasure entry gains
 * {@link #TREASURE_BOOST_PER_LEVEL} weight per treasure bonus level.
 */
public class NetherFishCatch {

    /**
     * One row of the table. Weights are relative, so only their share of the running total
     * matters. A zero weight makes the row unreachable, because acc then never grows past the
     * previous row.
     */
    public record Entry(Item item, int weight) {}

    /** Sentinel item used as the "roll the vanilla treasure loot table" key. */
    public static final Item TREASURE_MARKER = Items.f_41852_;

    /**
     * Catch table. Order is just for readability — the roll is probabilistic
     * via weighted sampling, not via list position.
     */
    public static final List<Entry> ENTRIES = List.of(
            new Entry(Items.f_42048_,            150),
            new Entry(Items.f_42049_,             80),
            new Entry(Items.f_42050_,             60),
            new Entry(Items.f_42692_,             70),
            new Entry(Items.f_42587_,             90),
            new Entry(Items.f_42749_,             70),
            new Entry(Items.f_42500_,             60),
            new Entry(Items.f_42484_,             50),
            new Entry(Items.f_42460_,             50),
            new Entry(Items.f_42054_,             30),
            new Entry(Items.f_42585_,             20),
            new Entry(Items.f_42691_,             40),
            new Entry(Items.f_42098_,             25),
            new Entry(Items.f_42096_,             15),
            new Entry(Items.f_42020_,             15),
            new Entry(Items.f_42026_,             20),
            new Entry(Items.f_42779_,             15),
            new Entry(Items.f_42522_,             10),
            new Entry(Items.f_42262_,             15),
            new Entry(Items.f_41999_,              8),
            new Entry(Items.f_42425_,             10),
            new Entry(Items.f_42428_,             10),
            new Entry(Items.f_42430_,              7),
            new Entry(Items.f_42467_,              5),
            new Entry(Items.f_42464_,              5),
            new Entry(Items.f_41843_,             12),
            new Entry(Items.f_41844_,             12),
            new Entry(Items.f_42678_,              3),
            new Entry(Items.f_42148_,              5),
            new Entry(Items.f_42392_,              3),

            // Routes through the vanilla fishing loot table.
            new Entry(TREASURE_MARKER,            12)
    );

    /** Sum of all base weights, before any treasure boost. */
    public static final int TOTAL_WEIGHT = ENTRIES.stream().mapToInt(Entry::weight).sum();

    /** Per-level weight bump for the treasure entry. */
    public static final int TREASURE_BOOST_PER_LEVEL = 30;

    public static final int TREASURE_WEIGHT = 12;

    /**
     * Roll one catch from the table. The treasure entry's weight grows by
     * {@link #TREASURE_BOOST_PER_LEVEL} for each {@code treasureBonusLevel}.
     * Returns {@link ItemStack#EMPTY} if the treasure loot table rolls nothing.
     */
    public static ItemStack roll(ServerLevel level, Player player, ItemStack rod, int treasureBonusLevel) {
        // Negative levels clamp to zero, so the treasure weight never drops below its base of 12.
        // For example, level 2 adds 60.
        int treasureBoost = Math.max(0, treasureBonusLevel) * TREASURE_BOOST_PER_LEVEL;
        // With the current table TOTAL_WEIGHT is 977, treasure's 12 included. At level 0 treasure
        // comes up 12 in 977, about 1.2%. At level 2 the total is 1037 and the treasure weight is
        // 72, about 6.9%.
        int totalWeight   = TOTAL_WEIGHT + treasureBoost;

        // r has to lie in [0, totalWeight) for the scan to land on a row. The boost is added to
        // the total once, matching a single marker row.
        int r = level.f_46441_.m_188503_(totalWeight);
        int acc = 0;
        for (Entry e : ENTRIES) {
            // Any row whose item is the marker, compared by identity, gets the boost and routes to
            // the loot table. The marker must appear exactly once and never as a real catch.
            int w = e.weight() + (e.item() == TREASURE_MARKER ? treasureBoost : 0);
            acc += w;
            if (r < acc) {
                // A treasure roll may itself give EMPTY, so callers can get EMPTY from this path
                // as well as the fallback.
                if (e.item() == TREASURE_MARKER) {
                    return rollVanillaTreasure(level, player, rod);
                }
                return new ItemStack(e.item());
            }
        }
        // Reached only if r is not below the summed weights. That cannot happen while TOTAL_WEIGHT
        // and the boost match the weights summed in the loop.
        return ItemStack.f_41583_;
    }

    /** Rolls a built-in fishing loot table with the player and rod as context and returns the first drop. */
    private static ItemStack rollVanillaTreasure(ServerLevel level, Player player, ItemStack rod) {
        LootTable table = level.m_7654_().m_278653_().m_278676_(BuiltInLootTables.f_78722_);
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                .m_287286_(LootContextParams.f_81463_, rod)
                .m_287286_(LootContextParams.f_81455_, player)
                .m_287235_(LootContextParamSets.f_81414_);
        // Only the first drop is returned, and any further drops the table produces are discarded.
        List<ItemStack> drops = new ArrayList<>(table.m_287195_(params));
        return drops.isEmpty() ? ItemStack.f_41583_ : drops.get(0);
    }
}
