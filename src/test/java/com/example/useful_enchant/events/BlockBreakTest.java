/*
 * Checks how enchantments in the player's book slot change what a broken block drops. Block
 * Disassembly, used while sneaking, swaps a block's drop for its parts and spills a container's
 * contents. Furnace Pickaxe swaps the drop for the output of a chain of smelting recipes, plus
 * experience. Each test sets the book's enchantments and the sneak state, then calls breakBlock
 * and compares the tallied drops with an expected map. Each break uses its own x coordinate, so
 * item entities left by one break are not counted in the next.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class BlockBreakTest extends ModTestBase {

    /** Breaks the block at pos as the player; answers the dropped items by id -> count. */
    private Map<String, Integer> breakBlock(BlockPos pos, net.minecraft.world.level.block.Block block) {
        // The block is put in place first, then broken through the player's game mode, so the
        // break goes through the same handlers as a real player's break.
        level.m_7731_(pos, block.m_49966_(), 3);
        player.f_8941_.m_9280_(pos);
        // Two ticks pass before the scan, so the drops from the break are in the level when the
        // box is searched.
        tick(2);
        // Map equality ignores order; the TreeMap only keeps failure messages sorted. merge sums
        // several entities of one item, so stacks of 2 and 3 gunpowder count as 5.
        Map<String, Integer> drops = new TreeMap<>();
        // Keys are only the registry path, which is why the expected maps say "gunpowder" and
        // "tnt". The box around pos catches drops that scatter beside the block.
        for (ItemEntity e : level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true))
            drops.merge(ForgeRegistries.ITEMS.getKey(e.m_32055_().m_41720_()).m_135815_(), e.m_32055_().m_41613_(), Integer::sum);
        return drops;
    }

    @Test
    void sneakBreakingATntBlockWithDisassemblyDropsItsPartsInstead() {
        bookSlot(player, Map.of(ModEnchantments.BLOCK_DISASSEMBLY.get(), 1));
        player.m_20260_(true);
        // A sneaking break of TNT with Disassembly gives TNT's table entry, four of one part and
        // five gunpowder, and no TNT block.
        assertEquals(Map.of("f_41830_", 4, "gunpowder", 5), breakBlock(new BlockPos(10, 64, 0), Blocks.f_50077_));
    }

    @Test
    void disassemblyNeedsSneakingNoSilkTouchAndATableEntry() {
        // Here the book also holds a second enchantment beside Disassembly, which alone is enough
        // to block it.
        bookSlot(player, Map.of(ModEnchantments.BLOCK_DISASSEMBLY.get(), 1, Enchantments.f_44985_, 1));
        player.m_20260_(true);
        assertEquals(Map.of("tnt", 1), breakBlock(new BlockPos(20, 64, 0), Blocks.f_50077_));
        // bookSlot replaces the book's enchantments, so Disassembly is now alone, but the player
        // is no longer sneaking.
        bookSlot(player, Map.of(ModEnchantments.BLOCK_DISASSEMBLY.get(), 1));
        player.m_20260_(false);
        assertEquals(Map.of("tnt", 1), breakBlock(new BlockPos(30, 64, 0), Blocks.f_50077_));
        player.m_20260_(true);
        // Sneaking with Disassembly alone still drops a plain gold block, because that block has
        // no table entry.
        assertEquals(Map.of("gold_block", 1), breakBlock(new BlockPos(40, 64, 0), Blocks.f_50074_));
    }

    /** A chest's block entity as the game has it: a container of 27 slots. */
    static class ChestEntity extends BlockEntity implements Container {
        /**
         * Each slot starts as the empty stack rather than null, so the emptiness check and the
         * reads never meet a null.
         */
        final ItemStack[] items = new ItemStack[27];
        ChestEntity(BlockPos pos) { super(null, pos, Blocks.f_50087_.m_49966_()); Arrays.fill(items, ItemStack.f_41583_); }
        public int m_6643_() { return items.length; }
        public boolean m_7983_() { return Arrays.stream(items).allMatch(ItemStack::m_41619_); }
        public ItemStack m_8020_(int s) { return items[s]; }
        public ItemStack m_7407_(int s, int c) { return items[s].m_41620_(c); }
        /**
         * Removing a slot hands back its stack and leaves the empty stack behind.
         */
        public ItemStack m_8016_(int s) { ItemStack st = items[s]; items[s] = ItemStack.f_41583_; return st; }
        public void m_6836_(int s, ItemStack st) { items[s] = st; }
        public boolean m_6542_(Player p) { return true; }
        public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }
    }

    @Test
    void disassemblingAChestSpillsWhatItHeld() {
        bookSlot(player, Map.of(ModEnchantments.BLOCK_DISASSEMBLY.get(), 1));
        player.m_20260_(true);
        BlockPos pos = new BlockPos(80, 64, 0);
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        ChestEntity chest = new ChestEntity(pos);
        chest.m_6836_(0, new ItemStack(Items.f_42415_, 40));
        chest.m_6836_(1, new ItemStack(Items.f_42416_, 5));
        // The block entity is added after the block is placed, at the same pos, so the break finds
        // the stored items. The expected drops are the chest's parts (8 oak planks) plus both
        // stacks in full.
        level.m_151523_(chest);
        assertEquals(Map.of("oak_planks", 8, "diamond", 40, "iron_ingot", 5), breakBlock(pos, Blocks.f_50087_));
    }

    /**
     * Registers a recipe under the "test" namespace that turns in into out, giving xp experience
     * and taking 200 as its time argument.
     */
    private void smelting(String id, Item in, Item out, float xp) {
        server.m_129894_().hostAdd(new SmeltingRecipe(new ResourceLocation("test", id), Ingredient.m_43929_(in), new ItemStack(out), xp, 200));
    }

    /**
     * The two recipes form a chain, gold block to gold ingot (1.5 xp) and gold ingot to gold
     * nugget (0.5 xp). Each level of the enchantment walks one step of that chain.
     */
    private void furnacePickaxe(int lvl) {
        smelting("gold_block", Blocks.f_50074_.m_5456_(), Items.f_42417_, 1.5f);
        smelting("gold_ingot", Items.f_42417_, Items.f_42587_, 0.5f);
        bookSlot(player, Map.of(ModEnchantments.FURNACE_PICKAXE.get(), lvl));
        // A fresh tool goes into the main hand, so no enchantment left from an earlier test rides
        // along.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42390_));
    }

    @Test
    void furnacePickaxeDropsTheSmeltedBlockAndItsExperience() {
        furnacePickaxe(1);
        BlockPos pos = new BlockPos(50, 64, 0);
        assertEquals(Map.of("gold_ingot", 1), breakBlock(pos, Blocks.f_50074_));
        // The mined position must be left empty; the smelted drop does not leave the block behind.
        assertTrue(level.m_8055_(pos).m_60795_());
        // The orbs within two blocks of pos are summed by their value. The 1.5 experience of the
        // first recipe comes out as 1 point in total.
        assertEquals(1, level.m_6443_(ExperienceOrb.class, new AABB(pos).m_82400_(2), o -> true).stream().mapToInt(o -> o.f_20770_).sum());
    }

    @Test
    void furnacePickaxeSmeltsOnceALevelAndYieldsToFortune() {
        furnacePickaxe(2);
        // Level 2 smelts twice: gold block to ingot, then ingot to nugget.
        assertEquals(Map.of("gold_nugget", 1), breakBlock(new BlockPos(60, 64, 0), Blocks.f_50074_));
        ItemStack fortunePick = new ItemStack(Items.f_42390_);
        // A level-1 enchantment on the held tool makes Furnace Pickaxe stand aside, so the plain
        // gold block drops.
        fortunePick.m_41663_(Enchantments.f_44987_, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, fortunePick);
        assertEquals(Map.of("gold_block", 1), breakBlock(new BlockPos(70, 64, 0), Blocks.f_50074_));
    }
}
