package com.example.useful_enchant.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.menus.ArmoredBoatInventoryMenu;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.OpenArmoredBoatInventoryPacket;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ArmoredBoatPlayerTest extends ModTestBase {

    private InteractionResult useDownOn(BlockState below, ItemStack stack) {
        // The target block sits at y 62 under a player at y 64 looking straight down (pitch 90)
        // with yaw 30; the placed boat is expected to face the opposite way, yaw 210.
        level.m_7731_(new BlockPos(0, 62, 0), below, 3);
        player.m_6034_(0.5, 64, 0.5);
        player.m_146926_(90f);
        player.m_146922_(30f);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    private List<ArmoredBoat> boats() {
        return level.m_6443_(ArmoredBoat.class, new AABB(-50, 0, -50, 50, 200, 50), b -> true);
    }

    private ArmoredBoat place() {
        useDownOn(Blocks.f_49990_.m_49966_(), new ItemStack(ModItems.ARMORED_BOAT_SPAWN.get(), 2));
        return boats().get(0);
    }

    private ArmoredBoat board(ArmoredBoat boat) {
        tick(1);
        // Boards through part 2, the centre part at keel offset 0, using the client player.
        boat.getParts()[2].m_6096_(Minecraft.m_91087_().f_91074_, InteractionHand.MAIN_HAND);
        tick(1);
        return boat;
    }

    @Test
    void spawnItemPlacesAnOwnedBoatOnWaterThatThePlayerBoardsAndChangesSeatsIn() {
        ArmoredBoat boat = place();
        // 63 is the top face of the water block at y 62.
        assertEquals(63, boat.m_20186_(), 0.01);
        assertEquals(210f, boat.m_146908_(), 0.01f);
        assertTrue(boat.isOwnedBoat());
        board(boat);
        // One of the two spawn items was used up.
        assertEquals(1, player.m_21205_().m_41613_());
        assertSame(boat, player.m_20202_());
        assertEquals(0, boat.getSeatIndex(player));

        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_3, 0);
        assertEquals(2, boat.getSeatIndex(player));

        // Changing the hotbar selection from 5 to 1 across ticks moves the player to seat 1, and
        // the selection goes back to 5, so the change is used only as a seat switch.
        player.m_150109_().f_35977_ = 5;
        tick(1);
        player.m_150109_().f_35977_ = 1;
        tick(1);
        assertEquals(1, boat.getSeatIndex(player));
        assertEquals(5, player.m_150109_().f_35977_);
    }

    @Test
    void leavingTheBoatClosesTheCargoScreenSoTheSeatKeysWorkAgain() {
        ArmoredBoat boat = board(place());
        Minecraft mc = Minecraft.m_91087_();
        mc.hostPressKey(GLFW.GLFW_KEY_I, 0);
        tick(1);
        assertInstanceOf(ArmoredBoatInventoryMenu.class, player.f_36096_);
        assertNotNull(mc.f_91080_);
        player.m_8127_();
        tick(1);
        assertSame(player.f_36095_, player.f_36096_);
        assertNull(mc.f_91080_);
        board(boat);
        mc.hostPressKey(GLFW.GLFW_KEY_3, 0);
        assertEquals(2, boat.getSeatIndex(player));
    }

    @Test
    void spawnItemFailsOnLandAndKeepsTheStack() {
        assertEquals(InteractionResult.FAIL, useDownOn(Blocks.f_50069_.m_49966_(), new ItemStack(ModItems.ARMORED_BOAT_SPAWN.get())));
        assertTrue(boats().isEmpty());
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void inventoryPacketOpensTheCargoOfTheOwnBoatOnly() {
        ArmoredBoat boat = board(place());
        boat.getCargo().m_6836_(0, new ItemStack(Items.f_42410_, 3));
        ModNetwork.CHANNEL.sendToServer(new OpenArmoredBoatInventoryPacket());
        ArmoredBoatInventoryMenu menu = assertInstanceOf(ArmoredBoatInventoryMenu.class, player.f_36096_);
        assertEquals(3, menu.m_38853_(0).m_7993_().m_41613_());

        player.m_6915_();
        // Clearing the owner makes the boat hostile, so the same packet must leave the player's
        // inventory menu in place.
        boat.setOwnerUuid(null);
        ModNetwork.CHANNEL.sendToServer(new OpenArmoredBoatInventoryPacket());
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void drivingAtAShoreBlockStopsTheBoatAgainstIt() {
        // A 30-block water channel along +z at y 62, with a stone block standing on it at z 20.
        for (int z = 0; z < 30; z++) level.m_7731_(new BlockPos(0, 62, z), Blocks.f_49990_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 63, 20), Blocks.f_50069_.m_49966_(), 3);
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        boat.m_6034_(0.5, 63, 0.5);
        boat.setOwnerUuid(player.m_20148_());
        level.m_7967_(boat);
        player.m_7998_(boat, true);
        player.f_20902_ = 1f;
        tick(100);
        // After 100 ticks of forward input, the hull's max z must rest exactly on the stone face
        // at 20.0.
        assertEquals(20.0, boat.m_20191_().f_82293_, 1e-6);
    }
}
