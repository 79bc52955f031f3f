/*
 * Tests the rocket boat's salvo and reload cycle through the fire and reload packets, reading ammo
 * and chat. A full boat holds 48 rockets and one salvo fires 12 over several ticks. A second fire
 * packet during a salvo cancels it, and a reload refills 6 rockets every 100 ticks. A boat that
 * runs dry reloads on its own and refuses to fire until the reload is done.
 */
package com.example.useful_enchant.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.RocketBoatFirePacket;
import com.example.useful_enchant.network.RocketBoatReloadPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RocketBoatTest extends ModTestBase {

    /**
     * Places the boat from the held item onto water at y -1 while looking straight down, then
     * takes the first boat of the given type within 3 blocks of the player and mounts it.
     */
    private <T extends RocketBoat> T placeAndBoard(Item item, Class<T> type) {
        level.m_7731_(new BlockPos(0, -1, 0), Blocks.f_49990_.m_49966_(), 3);
        player.m_146926_(90f);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        T boat = level.m_6443_(type, player.m_20191_().m_82400_(3), b -> true).get(0);
        player.m_20329_(boat);
        return boat;
    }

    @Test
    void placedRocketBoatFiresASalvoOfTwelveRocketsAndReloadsThemOnTheReloadKey() {
        RocketBoat boat = placeAndBoard(ModItems.OAK_ROCKET_BOAT.get(), RocketBoat.class);
        assertTrue(player.m_21205_().m_41619_());
        assertSame(ModItems.OAK_ROCKET_BOAT.get(), boat.m_38369_());
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(RocketBoatFirePacket.MODE_ANTI_GROUND));
        tick(1);
        // One tick after firing, two rockets are near the boat, so the salvo is spread over
        // several ticks rather than fired at once.
        assertEquals(2, level.m_45976_(FireworkRocketEntity.class, boat.m_20191_().m_82400_(8)).size());
        tick(40);
        // After 40 ticks the salvo is over: 48 - 12 = 36.
        assertEquals(36, boat.getAmmo());
        assertTrue(chat(player).contains("Firing rockets at the ground (48/48)"));
        ModNetwork.CHANNEL.sendToServer(new RocketBoatReloadPacket());
        assertTrue(chat(player).contains("Reloading, 10 s"));
        // The reload works in steps: 36 becomes 42 after 100 ticks and 48 after 200, which is the
        // announced 10 s at 20 ticks per second.
        tick(100);
        assertEquals(42, boat.getAmmo());
        tick(100);
        assertEquals(48, boat.getAmmo());
        assertTrue(chat(player).contains("Reload complete"));
    }

    @Test
    void fireKeyDuringASalvoCancelsItAndReloadKeyWhenFullSaysSo() {
        RocketBoat boat = placeAndBoard(ModItems.OAK_ROCKET_BOAT.get(), RocketBoat.class);
        ModNetwork.CHANNEL.sendToServer(new RocketBoatReloadPacket());
        assertTrue(chat(player).contains("Rockets full (48/48)"));
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        tick(7);
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        tick(40);
        // Seven ticks into the salvo four rockets have gone, so the cancel leaves 48 - 4 = 44.
        assertEquals(44, boat.getAmmo());
        assertTrue(chat(player).contains("Firing cancelled (44/48 rockets)"));
    }

    @Test
    void emptiedBoatReloadsOnItsOwnAndRefusesToFireMeanwhile() {
        RocketBoat boat = placeAndBoard(ModItems.OAK_LONG_ROCKET_BOAT.get(), LongRocketBoat.class);
        // Four salvos of 12 use up all 48 rockets of the long boat.
        for (int i = 0; i < 4; i++) {
            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
            tick(40);
        }
        assertEquals(0, boat.getAmmo());
        assertTrue(chat(player).contains("Out of rockets, reloading"));
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        assertTrue(chat(player).contains("Still reloading"));
        // RELOAD_TICKS_FULL ticks bring the automatic reload back to 48.
        tick(RocketBoat.RELOAD_TICKS_FULL);
        assertEquals(48, boat.getAmmo());
    }
}
