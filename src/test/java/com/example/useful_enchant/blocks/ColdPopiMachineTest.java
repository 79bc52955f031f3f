/*
 * Drives the cold popi machine through its use handler, with emerald stacks in the player's main
 * hand, then reads emerald counts and the bottle items dropped around it. It covers the price of
 * six, or five with Regular Customer, the delay before a bottle appears beside the machine, a busy
 * machine refusing payment, and a cooldown from an earlier server not carrying over to a new one.
 */
package com.example.useful_enchant.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ColdPopiMachineTest extends ModTestBase {

    private InteractionResult pay(BlockPos pos, int emeralds) {
        // A non-negative count replaces the main-hand stack with that many emeralds; a negative
        // count keeps whatever is held, so a test can pay again from the leftover stack.
        if (emeralds >= 0) player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_, emeralds));
        var s = level.m_8055_(pos);
        return s.m_60734_().m_6227_(s, level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.NORTH, pos, false));
    }

    private List<ItemEntity> bottlesAt(BlockPos pos) {
        // Bottle items in the block's box grown by half a block each way.
        return level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(0.5),
                i -> i.m_32055_().m_150930_(ModItems.POPI_BOTTLE.get()));
    }

    @Test
    void sixEmeraldsBuyAPopiBottleThrownOutInFrontFourSecondsLater() {
        BlockPos pos = new BlockPos(40, 64, 0);
        level.m_7731_(pos, ModBlocks.COLD_POPI_MACHINE.get().m_49966_().m_61124_(ColdPopiMachineBlock.f_54117_, Direction.EAST), 3);
        // 13 emeralds pay once: 13 - 6 = 7 remain.
        pay(pos, 13);
        assertEquals(7, player.m_21205_().m_41613_());
        // A second use while the machine is busy leaves the 7 untouched.
        pay(pos, -1);
        assertEquals(7, player.m_21205_().m_41613_());
        // No bottle after 78 ticks, one after 81; four seconds is 80 ticks, and the bottle lands
        // in the block on the machine's f_54117_ side.
        tick(78);
        assertTrue(bottlesAt(pos.m_121945_(Direction.EAST)).isEmpty());
        tick(3);
        assertEquals(1, bottlesAt(pos.m_121945_(Direction.EAST)).size());
        // Still CONSUME and still 7 emeralds: the machine stays locked after the bottle drops.
        assertEquals(InteractionResult.CONSUME, pay(pos, -1));
        assertEquals(7, player.m_21205_().m_41613_());
        // 92 ticks after the first purchase the lock has lifted, and a second purchase takes 7 - 6
        // = 1.
        tick(11);
        pay(pos, -1);
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void regularCustomerPaysFiveAndTooFewEmeraldsOrNoEmeraldsBuyNothing() {
        BlockPos pos = new BlockPos(40, 64, 10);
        level.m_7731_(pos, ModBlocks.COLD_POPI_MACHINE.get().m_49966_(), 3);
        // Five emeralds are one short without Regular Customer, and holding f_42410_ instead of
        // emeralds also passes.
        assertEquals(InteractionResult.PASS, pay(pos, 5));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42410_, 64));
        assertEquals(InteractionResult.PASS, pay(pos, -1));
        // With Regular Customer at level 3, four emeralds still pass, while five buy a bottle and
        // leave none.
        bookSlot(player, Map.of(ModEnchantments.REGULAR_CUSTOMER.get(), 3));
        assertEquals(InteractionResult.PASS, pay(pos, 4));
        assertEquals(InteractionResult.CONSUME, pay(pos, 5));
        assertEquals(0, player.m_21205_().m_41613_());
    }

    @Test
    void aCooldownLeftByAnotherWorldDoesNotLockAMachineAtTheSamePlace() {
        BlockPos pos = new BlockPos(40, 64, 20);
        level.m_7731_(pos, ModBlocks.COLD_POPI_MACHINE.get().m_49966_(), 3);
        // Advancing 200 ticks first puts the purchase's cooldown beyond the next server's starting
        // time, so a cooldown kept only by position would still block the new machine.
        tick(200);
        pay(pos, 6);
        tick(81);
        // The fresh server replaces level and player, which is why the machine is placed again at
        // the same position.
        startServer(); // another world, same session
        level.m_7731_(pos, ModBlocks.COLD_POPI_MACHINE.get().m_49966_(), 3);
        pay(pos, 6);
        // All six emeralds are taken, so the second machine sold a bottle despite the old
        // cooldown.
        assertEquals(0, player.m_21205_().m_41613_());
    }
}
