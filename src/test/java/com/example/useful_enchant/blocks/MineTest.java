/*
 * Exercises the mine block end to end: placing it with the mine item, arming after
 * MineBlockEntity.ARMING_TICKS, firing when stepped on, damage scaling from the placer's
 * INCREASED_CHARGE book, sneak-use defusal with MINE_DISPOSAL, expiry after LIFETIME_MILLIS, and
 * chain firing of nearby mines. The helpers share the fixed position `at` and the level and player
 * from ModTestBase. Tests that need a live mine call placeMine first, because the steps that
 * follow read the state it leaves at `at`.
 */
package com.example.useful_enchant.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MineTest extends ModTestBase {
    /**
     * Every test uses this one spot. Pigs are spawned along x relative to it, so x + 0.5 puts one
     * on the mine's own column and x + 7.5 puts one seven blocks away.
     */
    private final BlockPos at = new BlockPos(20, 64, 0);

    /**
     * Sets a block at at.m_7495_() and uses the mine item from the main hand against that block's
     * UP face. The mine should land on `at`, and the state read back there is returned; the first
     * test asserts it is the MINE block.
     */
    private BlockState placeMine() {
        level.m_7731_(at.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.MINE_ITEM.get()));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(at.m_7495_()), Direction.UP, at.m_7495_(), false);
        ModBlocks.MINE_ITEM.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        return level.m_8055_(at);
    }

    /**
     * Spawns a pig at the given x, at the mine's y and centred on its z column. The caller picks x
     * to stand the pig on the mine or a set distance from it.
     */
    private LivingEntity pigAt(double x) {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        pig.m_6034_(x, at.m_123342_(), at.m_123343_() + 0.5);
        level.m_7967_(pig);
        return pig;
    }

    /**
     * Calls the block's step handler directly with the state currently at pos, so the trigger runs
     * without moving the entity. The state is read fresh on each call because arming replaces it.
     */
    private void stepOn(BlockPos pos, LivingEntity e) {
        BlockState s = level.m_8055_(pos);
        s.m_60734_().m_141947_(level, pos, s, e);
    }

    /**
     * Returns the blast damage taken by a bystander seven blocks out. The trigger pig stands at
     * +0.5 and the target at +7.5, and the result is the target's health before minus after. The
     * target is removed, so a second call measures a new pig.
     */
    private float mineDamageAtSevenBlocks() {
        placeMine();
        // Waits out the full arming time so the step below fires the mine.
        tick(MineBlockEntity.ARMING_TICKS);
        LivingEntity target = pigAt(at.m_123341_() + 7.5);
        float before = target.m_21223_();
        stepOn(at, pigAt(at.m_123341_() + 0.5));
        target.m_146870_();
        return before - target.m_21223_();
    }

    @Test
    void placedMineArmsAfterThreeSecondsThenBlowsUpWhoeverStepsOnIt() {
        assertSame(ModBlocks.MINE.get(), placeMine().m_60734_());
        LivingEntity pig = pigAt(at.m_123341_() + 0.5);
        // One tick short of armed: a step here must not fire, and ARMED stays false.
        tick(MineBlockEntity.ARMING_TICKS - 1);
        stepOn(at, pig);
        assertFalse(level.m_8055_(at).m_61143_(MineBlock.ARMED));
        // The final tick arms the mine, and the same step now fires it, clearing the block and
        // hurting the pig.
        tick(1);
        assertTrue(level.m_8055_(at).m_61143_(MineBlock.ARMED));
        stepOn(at, pig);
        assertTrue(level.m_8055_(at).m_60795_());
        assertTrue(pig.m_21223_() < pig.m_21233_());
    }

    @Test
    void increasedChargeOfThePlacerRaisesMineDamage() {
        float plain = mineDamageAtSevenBlocks();
        // Level 3 increased charge must scale damage by 1.6, so 5.0 plain becomes 8.0. The second
        // measurement places a new mine, because the first one was used up.
        bookSlot(player, Map.of(ModEnchantments.INCREASED_CHARGE.get(), 3));
        assertEquals(plain * 1.6f, mineDamageAtSevenBlocks(), 0.01f);
    }

    @Test
    void sneakUseWithMineDisposalDefusesTheMineIntoItsItem() {
        placeMine();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false);
        Block mine = ModBlocks.MINE.get();
        // Three uses in order: sneaking without the book, then the book without sneaking, then
        // both. Only the last is expected to defuse; the first two must pass and leave the mine in
        // place.
        player.m_20260_(true);
        assertEquals(InteractionResult.PASS, mine.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, hit));
        bookSlot(player, Map.of(ModEnchantments.MINE_DISPOSAL.get(), 1));
        player.m_20260_(false);
        assertEquals(InteractionResult.PASS, mine.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, hit));
        player.m_20260_(true);
        mine.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, hit);
        assertTrue(level.m_8055_(at).m_60795_());
        // Exactly one mine item must exist in the box around `at` grown by 2. This shows defusal
        // turns the mine back into its item rather than setting it off.
        assertTrue(level.m_6443_(ItemEntity.class, new AABB(at).m_82400_(2),
                i -> i.m_32055_().m_150930_(ModBlocks.MINE_ITEM.get())).size() == 1);
    }

    @Test
    void mineOlderThanTwentyFiveMinutesVanishesWithoutBlast() {
        placeMine();
        // Back-dates PlacedRealTime on the block entity to one second past LIFETIME_MILLIS. The
        // age is measured against System.currentTimeMillis, so ticking alone could not make the
        // mine expire. One tick later the mine must be gone and the pig standing on it still at
        // full health.
        CompoundTag old = new CompoundTag();
        old.m_128356_("PlacedRealTime", System.currentTimeMillis() - MineBlockEntity.LIFETIME_MILLIS - 1000);
        level.m_7702_(at).m_142466_(old);
        LivingEntity pig = pigAt(at.m_123341_() + 0.5);
        tick(1);
        assertTrue(level.m_8055_(at).m_60795_());
        assertEquals(pig.m_21233_(), pig.m_21223_());
    }

    @Test
    void blastSetsOffNearbyMinesAtOnceAndFartherOnesInTurn() {
        // Sets up three mines: the armed trigger at `at`, an unarmed plain mine 2 blocks away and
        // an armed disguised mine 9 blocks away. The near one must go in the same call even though
        // it was never armed. The far one must survive that call and be gone after 10 ticks.
        BlockState armed = ModBlocks.MINE.get().m_49966_().m_61124_(MineBlock.ARMED, true);
        BlockPos near = at.m_7918_(2, 0, 0), far = at.m_7918_(9, 0, 0);
        level.m_7731_(at, armed, 3);
        level.m_7731_(near, ModBlocks.MINE.get().m_49966_(), 3);
        level.m_7731_(far, ModBlocks.DISGUISED_MINE.get().m_49966_().m_61124_(MineBlock.ARMED, true), 3);
        stepOn(at, pigAt(at.m_123341_() + 0.5));
        assertTrue(level.m_8055_(near).m_60795_());
        assertSame(ModBlocks.DISGUISED_MINE.get(), level.m_8055_(far).m_60734_());
        tick(10);
        assertTrue(level.m_8055_(far).m_60795_());
    }
}
