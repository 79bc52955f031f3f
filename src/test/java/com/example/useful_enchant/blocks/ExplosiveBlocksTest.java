/*
 * Sets off the mod's explosive blocks at fixed coordinates on stone by use, stepping, arrows,
 * other blasts and gravity. Results come from whether the block became air, health lost by pigs
 * and a golem at measured distances, and spawned entities. All helpers share the test's level and
 * player: place puts stone under the target, use calls the block's handler with a top-face hit,
 * and lost reads how much health is missing.
 */
package com.example.useful_enchant.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.items.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ExplosiveBlocksTest extends ModTestBase {
    /**
     * Every case works around this position; cases needing two blocks offset from it along x or z.
     */
    private final BlockPos at = new BlockPos(30, 64, 0);

    private BlockHitResult hit(BlockPos pos) { return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false); }

    private void place(BlockPos pos, BlockState state) {
        // The stone beneath keeps gravity-affected blocks, such as the pot bomb, from falling
        // before they are triggered.
        level.m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(pos, state, 3);
    }

    private void use(BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        // Calls the block's handler directly with the test player and main hand, with no reach or
        // look checks involved.
        s.m_60734_().m_6227_(s, level, pos, player, InteractionHand.MAIN_HAND, hit(pos));
    }

    /**
     * dx shifts the pig along x from the block centre, so the distances in the tests are
     * horizontal.
     */
    private LivingEntity pigAt(BlockPos pos, double dx) {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        pig.m_6034_(pos.m_123341_() + 0.5 + dx, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(pig);
        return pig;
    }

    /**
     * Maximum minus current health, 0 for an untouched mob.
     */
    private static float lost(LivingEntity e) { return e.m_21233_() - e.m_21223_(); }

    @Test
    void bigPotBombBlowsUpOnUseButSneakUseTakesItAwayQuietly() {
        place(at, ModBlocks.BIG_POT_BOMB.get().m_49966_());
        LivingEntity pig = pigAt(at, 10);
        // A sneaking use removes the pot without a blast: the pig 10 blocks away is unhurt and no
        // item entity appears within 3 blocks.
        player.m_20260_(true);
        use(at);
        assertTrue(level.m_8055_(at).m_60795_());
        assertEquals(0f, lost(pig));
        assertTrue(level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(3)).isEmpty());
        place(at, ModBlocks.BIG_POT_BOMB.get().m_49966_());
        // A normal use detonates, and the same pig 10 blocks away now loses health.
        player.m_20260_(false);
        use(at);
        assertTrue(level.m_8055_(at).m_60795_());
        assertTrue(lost(pig) > 0f);
    }

    @Test
    void bigPotBombGoesOffWhenSteppedOnShotByAnArrowOrCaughtInABlast() {
        Block pot = ModBlocks.BIG_POT_BOMB.get();
        place(at, pot.m_49966_());
        // The stepping case calls the step hook directly with a pig standing at the pot.
        pot.m_141947_(level, at, level.m_8055_(at), pigAt(at, 0));
        assertTrue(level.m_8055_(at).m_60795_());
        place(at, pot.m_49966_());
        // The arrow starts 4 blocks above the pot moving down 1.5 per tick, so it reaches the pot
        // well within the 5 ticks allowed.
        Arrow arrow = new Arrow(level, at.m_123341_() + 0.5, at.m_123342_() + 4, at.m_123343_() + 0.5);
        arrow.m_20256_(new Vec3(0, -1.5, 0));
        level.m_7967_(arrow);
        tick(5);
        assertTrue(level.m_8055_(at).m_60795_());
        place(at, pot.m_49966_());
        LivingEntity far = pigAt(at, 11);
        // A strength-2 blast 2 blocks west of the pot's centre (x - 1.5 against x + 0.5) sets it
        // off; the pig 11 blocks east is hurt by the pot's own blast, not by that small one.
        level.m_254849_(null, at.m_123341_() - 1.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5, 2f, Level.ExplosionInteraction.TNT);
        assertTrue(level.m_8055_(at).m_60795_());
        assertTrue(lost(far) > 0f);
    }

    @Test
    void twoPotBombsGoingOffInOneTickHurtAGolemOnlyByTheLargerBlast() {
        // Pots 5 blocks east and 9 blocks west of the golem.
        BlockPos near = at.m_7918_(5, 0, 0), far = at.m_7918_(-9, 0, 0);
        place(near, ModBlocks.BIG_POT_BOMB.get().m_49966_());
        place(far, ModBlocks.BIG_POT_BOMB.get().m_49966_());
        LivingEntity golem = EntityType.f_20460_.m_20615_(level);
        golem.m_21051_(Attributes.f_22276_).m_22100_(100); // an iron golem's health
        // 100 health keeps the golem alive through both blasts, so both losses stay measurable.
        golem.m_21153_(100);
        golem.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        level.m_7967_(golem);
        use(near);
        float larger = lost(golem);
        // No tick passes between the two uses, so both blasts fall in one tick; the loss staying
        // equal shows the weaker, farther blast added nothing.
        use(far);
        assertTrue(level.m_8055_(far).m_60795_());
        assertTrue(larger > 0f);
        assertEquals(larger, lost(golem));
    }

    @Test
    void bigPotBombWithNothingBelowFallsAsABlock() {
        // Ten blocks up with nothing underneath; within 3 ticks the block is gone and a falling
        // block entity carrying the pot exists nearby.
        BlockPos air = at.m_7918_(0, 10, 0);
        level.m_7731_(air, ModBlocks.BIG_POT_BOMB.get().m_49966_(), 3);
        tick(3);
        assertTrue(level.m_8055_(air).m_60795_());
        assertTrue(level.m_45976_(FallingBlockEntity.class, new AABB(air).m_82400_(3)).stream()
                .anyMatch(f -> f.m_31980_().m_60713_(ModBlocks.BIG_POT_BOMB.get())));
    }

    @Test
    void bombBedPlacesWhiteOrSneakingOrangeAndUsingItsFootBlowsUpTheWholeBed() {
        // Stone under both bed sites, 5 blocks apart along z.
        level.m_7731_(at.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(at.m_7918_(0, -1, 5), Blocks.f_50069_.m_49966_(), 3);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BOMB_BED.get(), 2));
        // Using the item on the stone's top face places a bed above it; the first placement is not
        // sneaking, so it is white.
        ModItems.BOMB_BED.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(at.m_7495_())));
        player.m_20260_(true);
        BlockPos orange = at.m_7918_(0, 0, 5);
        // A sneaking placement gives orange, and the two beds use up the stack of 2.
        ModItems.BOMB_BED.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(orange.m_7495_())));
        assertSame(ModBlocks.BOMB_BED_WHITE.get(), level.m_8055_(at).m_60734_());
        BlockState foot = level.m_8055_(orange);
        assertSame(ModBlocks.BOMB_BED_ORANGE.get(), foot.m_60734_());
        assertEquals(0, player.m_21205_().m_41613_());
        // The head is found by stepping from the foot along its f_54117_ direction, then checked
        // to be the HEAD part.
        BlockPos head = orange.m_121945_(foot.m_61143_(net.minecraft.world.level.block.BedBlock.f_54117_));
        assertEquals(BedPart.HEAD, level.m_8055_(head).m_61143_(net.minecraft.world.level.block.BedBlock.f_49440_));
        LivingEntity pig = pigAt(head, 2);
        // Using the foot removes both halves and hurts a pig 2 blocks from the head, while the
        // white bed 5 blocks away survives.
        use(orange);
        assertTrue(level.m_8055_(orange).m_60795_() && level.m_8055_(head).m_60795_());
        assertTrue(lost(pig) > 0f);
        assertSame(ModBlocks.BOMB_BED_WHITE.get(), level.m_8055_(at).m_60734_());
    }

    @Test
    void trapCakeHurtsEverythingWithinTwelveBlocksWhenUsedOrSteppedOn() {
        place(at, ModBlocks.TRAP_CAKE.get().m_49966_());
        // Pigs at 11 and 13 blocks straddle the 12-block range, so only the nearer one is hurt.
        LivingEntity near = pigAt(at, 11), far = pigAt(at, 13);
        use(at);
        assertTrue(level.m_8055_(at).m_60795_());
        // Damage must lie between 50/12 ≈ 4.17 and 100/12 ≈ 8.33, with 0.01 slack for float
        // rounding; the message prints the actual loss on failure.
        assertTrue(lost(near) >= 50f / 12 - 0.01f && lost(near) <= 100f / 12 + 0.01f, "damage " + lost(near));
        assertEquals(0f, lost(far));
        place(at, ModBlocks.TRAP_CAKE.get().m_49966_());
        // The far pig is passed as the stepping entity and the cake still goes off; the near pig's
        // total loss then exceeds the lower bound.
        ModBlocks.TRAP_CAKE.get().m_141947_(level, at, level.m_8055_(at), far);
        assertTrue(level.m_8055_(at).m_60795_());
        assertTrue(lost(near) > 50f / 12);
    }

    @Test
    void flintAndSteelIgnitesTheRocketBundleWhichFiresEighteenRocketsThenVanishes() {
        place(at, ModBlocks.ROCKET_BUNDLE.get().m_49966_().m_61124_(RocketBundleBlock.FACING, Direction.UP));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42517_));
        // A first use with f_42517_ in hand leaves LIT false; with f_42409_ the bundle lights and
        // the held stack's m_41773_ reads 1.
        use(at);
        assertFalse(level.m_8055_(at).m_61143_(RocketBundleBlock.LIT));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42409_));
        use(at);
        assertTrue(level.m_8055_(at).m_61143_(RocketBundleBlock.LIT));
        assertEquals(1, player.m_21205_().m_41773_());
        // Stone 6 blocks above the bundle with a pig 2 blocks off-centre on it, in the rockets'
        // upward path.
        level.m_7731_(at.m_7918_(0, 6, 0), Blocks.f_50069_.m_49966_(), 3);
        LivingEntity pig = pigAt(at.m_7918_(0, 6, 0), 2);
        // After 10 ticks exactly one rocket is near the bundle, and 5 ticks later the pig is hurt.
        tick(10);
        assertEquals(1, level.m_45976_(FireworkRocketEntity.class, new AABB(at).m_82400_(3)).size());
        tick(5);
        assertTrue(lost(pig) > 0f);
        // Eighteen rockets at 10 ticks each make 180 ticks; 15 have already passed, and by the end
        // the bundle is air.
        tick(18 * 10 - 15);
        assertTrue(level.m_8055_(at).m_60795_());
    }

    @Test
    void rocketBundleRocketsHomeOnAZombieOffToTheSideAfterTheirStraightFlight() {
        place(at, ModBlocks.ROCKET_BUNDLE.get().m_49966_().m_61124_(RocketBundleBlock.FACING, Direction.UP));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42409_));
        use(at);
        LivingEntity zombie = EntityType.f_20501_.m_20615_(level);
        // The zombie stands 20 blocks east and 30 up, off the straight vertical path; after 200
        // ticks it has lost health, so rockets turned toward it.
        zombie.m_6034_(at.m_123341_() + 20.5, at.m_123342_() + 30, at.m_123343_() + 0.5);
        level.m_7967_(zombie);
        tick(200);
        assertTrue(lost(zombie) > 0f);
    }
}
