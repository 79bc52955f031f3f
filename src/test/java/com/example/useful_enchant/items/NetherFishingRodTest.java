/*
 * Checks the Nether Fishing Rod, which casts a NetherFishingHook only onto lava and takes one
 * durability for a catch. A cast followed by reeling in during the bite yields an item from
 * NetherFishCatch.ENTRIES. Reeling in early yields nothing, and a missed bite retracts the hook on
 * its own. The tests read the hook's scheduled bite tick from its saved data and advance time to
 * just inside or past it.
 */
package com.example.useful_enchant.items;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.NetherFishingHook;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class NetherFishingRodTest extends ModTestBase {

    /**
     * Places the block below the origin, turns the player to face straight down and gives a fresh
     * rod, so the cast lands on that block.
     */
    private ItemStack rodLookingDownAt(net.minecraft.world.level.block.Block below) {
        level.m_7731_(new BlockPos(0, -1, 0), below.m_49966_(), 3);
        player.m_146926_(90f);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NETHER_FISHING_ROD.get()));
        return player.m_21205_();
    }

    private void useRod() { ModItems.NETHER_FISHING_ROD.get().m_7203_(level, player, InteractionHand.MAIN_HAND); }

    /**
     * Saves the hook to a new tag and reads back UENetherBiteAt, the game time at which the bite
     * is due.
     */
    private long biteAt(NetherFishingHook hook) {
        CompoundTag tag = new CompoundTag();
        hook.m_20240_(tag);
        return tag.m_128454_("UENetherBiteAt");
    }

    @Test
    void castOnLavaAndReelInDuringTheBiteCatchesATableItemAndWearsTheRod() {
        ItemStack rod = rodLookingDownAt(Blocks.f_49991_);
        useRod();
        NetherFishingHook hook = assertInstanceOf(NetherFishingHook.class, player.f_36083_);
        // Ticks to one past the bite time, so the bite is active and the hook is still attached.
        tick((int) (biteAt(hook) - level.m_46467_()) + 1);
        assertSame(hook, player.f_36083_);
        // A second use reels in; the hook is removed, the catch drops near it and the rod takes 1
        // durability.
        useRod();
        assertNull(player.f_36083_);
        assertTrue(hook.m_213877_());
        assertEquals(1, rod.m_41773_());
        ItemEntity fish = level.m_45976_(ItemEntity.class, hook.m_20191_().m_82400_(2)).get(0);
        assertTrue(NetherFishCatch.ENTRIES.stream().anyMatch(e -> fish.m_32055_().m_150930_(e.item())));
    }

    @Test
    void reelingBeforeTheBiteCatchesNothingAndMissedBiteRetractsTheHook() {
        ItemStack rod = rodLookingDownAt(Blocks.f_49991_);
        useRod();
        tick(5);
        // Reeling in after five ticks, before any bite, drops nothing within 8 blocks and costs no
        // durability.
        useRod();
        assertNull(player.f_36083_);
        assertEquals(0, rod.m_41773_());
        assertTrue(level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(8)).isEmpty());
        useRod();
        NetherFishingHook hook = (NetherFishingHook) player.f_36083_;
        // Waiting 22 ticks past the bite without reeling in lets the hook retract by itself.
        tick((int) (biteAt(hook) - level.m_46467_()) + 22);
        assertTrue(hook.m_213877_());
        assertNull(player.f_36083_);
    }

    @Test
    void rodDoesNotCastOntoWater() {
        rodLookingDownAt(Blocks.f_49990_);
        useRod();
        // On water the rod casts no hook at all.
        assertNull(player.f_36083_);
    }
}
