/*
 * Checks the effects of curses placed on the test player through CurseHelper: refused clicks on
 * shulker boxes, changed death drops, forced ends to gliding, an expiring chain that turns into
 * other curses, a speed modifier, and rotting food. Tests post Forge events straight to the bus or
 * tick the server, then read the results from the curse capability, item NBT, attributes, effects
 * and tooltips. When a curse waits on time, the test rewinds the stored timestamp, such as the
 * chain expiry or UERotTimerStart, instead of waiting that long.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CurseEffectsTest extends ModTestBase {
    /**
     * Id of the attribute modifier that the sickness curse puts on movement speed; both checks in
     * sicknessSlowsOnlyWhileCursed look it up by this id.
     */
    private static final UUID SICK = UUID.fromString("c7e3ab12-2c5d-4f5e-9a3a-1f6c8d9e0a1b");

    @Test
    void closedForBusinessRefusesShulkerBoxes() {
        BlockPos pos = new BlockPos(2, 0, 2);
        level.m_7731_(pos, new ShulkerBoxBlock(DyeColor.WHITE, BlockBehaviour.Properties.m_284310_()).m_49966_(), 3);
        var hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // post returns whether the event was cancelled. Without the curse, the click on the
        // shulker box goes through.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)));
        CurseHelper.addCurse(player, ModEnchantments.CLOSED_FOR_BUSINESS_CURSE.get());
        // A new event is built for the cursed post, so the check does not depend on the state of
        // the one already posted.
        var evt = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        assertTrue(MinecraftForge.EVENT_BUS.post(evt));
        assertEquals(InteractionResult.FAIL, evt.getCancellationResult());
    }

    @Test
    void curseOfLossShortensDeathDropsAndStripsTheirProtection() {
        CurseHelper.addCurse(player, ModEnchantments.CURSE_OF_LOSS.get());
        player.m_150109_().m_36054_(new ItemStack(Items.f_42406_, 3));
        // A hit of 1000 kills the player, so the death drops come from the handler that Curse of
        // Loss changes.
        player.m_6469_(player.m_269291_().m_269264_(), 1000f);
        List<ItemEntity> drops = level.hostEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        assertFalse(drops.isEmpty());
        for (ItemEntity ie : drops) {
            // Every dropped entity must get a lifespan of 3600 and must not carry the
            // UEItemProtectActive flag.
            assertEquals(3600, ie.lifespan);
            assertFalse(ie.getPersistentData().m_128441_("UEItemProtectActive"));
        }
    }

    @Test
    void liftLossAndIcarusStopGliding() {
        player.hostSetFallFlying(true);
        // One uncursed tick that keeps the glide going shows that the later stops come from the
        // curses.
        tick(1);
        assertTrue(player.m_21255_(), "uncursed glide goes on");
        CurseHelper.addCurse(player, ModEnchantments.LIFT_LOSS_CURSE.get());
        tick(1);
        assertFalse(player.m_21255_());
        CurseHelper.removeCurse(player, ModEnchantments.LIFT_LOSS_CURSE.get());
        CurseHelper.addCurse(player, ModEnchantments.ICARUS_WINGS_CURSE.get());
        // With Icarus Wings, gliding at Y 150 goes on. At Y 210 it is stopped. Back at Y 150, a
        // new glide is refused, because only one tick has passed since the stop.
        player.m_6034_(0.5, 150, 0.5);
        player.hostSetFallFlying(true);
        tick(1);
        assertTrue(player.m_21255_(), "below Y 200");
        player.m_6034_(0.5, 210, 0.5);
        tick(1);
        assertFalse(player.m_21255_());
        player.m_6034_(0.5, 150, 0.5);
        player.hostSetFallFlying(true);
        tick(1);
        assertFalse(player.m_21255_(), "locked out for 3 s");
    }

    @Test
    void expiredNegativeChainTurnsIntoThreeCurses() {
        CurseHelper.addCurse(player, ModEnchantments.NEGATIVE_CHAIN.get());
        tick(20);
        // After 20 ticks the chain is still active, since its own timer has not run out.
        assertTrue(CurseHelper.has(player, ModEnchantments.NEGATIVE_CHAIN));
        ResourceLocation chain = new ResourceLocation("useful_enchant", "negative_chain");
        // An expiry of 1 is already past, so the next ticks treat the chain as expired.
        CurseHelper.get(player).setChainExpiry(chain, 1L);
        tick(20);
        // the expired chain is gone (the draw may pick it anew, with a fresh timer)
        assertNotEquals(1L, CurseHelper.get(player).getChainExpiry(chain));
        // The expired chain is replaced by three active curses in all.
        assertEquals(3, CurseHelper.getActiveCurses(player).size());
    }

    @Test
    void sicknessSlowsOnlyWhileCursed() {
        CurseHelper.addCurse(player, ModEnchantments.SICKNESS_CURSE.get());
        tick(20);
        // The modifier amount must be exactly -0.03, within a tolerance of 1e-9.
        assertEquals(-0.03, player.m_21051_(Attributes.f_22279_).m_22111_(SICK).m_22218_(), 1e-9);
        CurseHelper.removeCurse(player, ModEnchantments.SICKNESS_CURSE.get());
        tick(20);
        // After the curse is removed and the server ticks, the modifier is gone entirely, not set
        // to zero.
        assertNull(player.m_21051_(Attributes.f_22279_).m_22111_(SICK));
    }

    /**
     * Reads the tag of the stack in inventory slot 0; the rot timer is kept there.
     */
    private CompoundTag rotTag() { return player.m_150109_().m_8020_(0).m_41783_(); }

    @Test
    void rotCurseRotsFoodWhichShowsGreenAndFeedsHalfWithPoison() {
        CurseHelper.addCurse(player, ModEnchantments.ROT_CURSE.get());
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42406_));
        tick(20);
        // The first pass of ticks starts the rot timer on the bread.
        assertTrue(rotTag().m_128454_("UERotTimerStart") > 0);
        // The timestamp is in milliseconds, compared against System.currentTimeMillis. Moving it
        // back 40 minutes (2,400,000 ms) makes the next pass count the bread as rotted.
        rotTag().m_128356_("UERotTimerStart", System.currentTimeMillis() - 40 * 60 * 1000L);
        tick(20);
        ItemStack bread = player.m_150109_().m_8020_(0);
        assertTrue(RotCurseHandler.isRotted(bread));
        // An ArrayList is used because the tooltip handler writes into the list, and List.of would
        // refuse that.
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("Bread"), Component.m_237113_("x")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(bread, player, lines, TooltipFlag.f_256752_));
        // The second tooltip line must become the rotten text.
        assertEquals(Component.m_237115_("tooltip.useful_enchant.rotten").getString(), lines.get(1).getString());
        player.m_36324_().m_38705_(10);
        player.m_21008_(InteractionHand.MAIN_HAND, bread);
        player.m_6672_(InteractionHand.MAIN_HAND);
        tick(40);
        // Eating rotted bread from a food level of 10 gives half its 5 food points, with integer
        // division: 10 + 5 / 2 = 12.
        assertEquals(12, player.m_36324_().m_38702_(), "10 + 5 / 2");
        // Eating rotted bread must also leave an effect on the player.
        assertTrue(player.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void creativeRotAccelerationKeyRewindsTheTimer() {
        CurseHelper.addCurse(player, ModEnchantments.ROT_CURSE.get());
        // In creative mode the key toggles the player's UUID in ACCELERATING. The first press adds
        // it, the second removes it.
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42406_));
        tick(20);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_DOWN, 0);
        tick(1);
        assertTrue(RotCurseHandler.ACCELERATING.contains(player.m_20148_()));
        // The timer is set 100,000 ms back. After 20 more ticks it must be at least 19,000 ms
        // further back, about 950 ms per tick while accelerating.
        long start = System.currentTimeMillis() - 100_000L;
        rotTag().m_128356_("UERotTimerStart", start);
        tick(20);
        assertTrue(rotTag().m_128454_("UERotTimerStart") <= start - 19_000L);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_DOWN, 0);
        tick(1);
        assertFalse(RotCurseHandler.ACCELERATING.contains(player.m_20148_()));
    }
}
