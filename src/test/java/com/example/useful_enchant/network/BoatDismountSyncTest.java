/*
 * Checks how the server handles BoatDismountSyncPacket, which carries a boat UUID, a position,
 * yaw, a second angle and a motion. A packet from the seat-0 driver snaps the boat to that pose
 * and motion. A pose far from the sender, a sender outside seat 0, or a motion above ten blocks a
 * tick leaves the boat untouched.
 */
package com.example.useful_enchant.network;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BoatDismountSyncTest extends ModTestBase {

    private ArmoredBoat boat() {
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        boat.m_6034_(0, 63, 0);
        boat.setOwnerUuid(player.m_20148_());
        level.m_7967_(boat);
        player.m_7998_(boat, true);
        return boat;
    }

    private void snap(ArmoredBoat boat, double x, double z) {
        ModNetwork.CHANNEL.sendToServer(new BoatDismountSyncPacket(boat.m_20148_(), x, 63, z, 45f, 0f, 0.1, 0, 0.2));
    }

    @Test
    void driverSnapsTheBoatToTheClientPoseAndMotion() {
        ArmoredBoat boat = boat();
        snap(boat, 3, 4);
        assertEquals(new Vec3(3, 63, 4), boat.m_20182_());
        assertEquals(45f, boat.m_146908_(), 0.01f);
        assertEquals(new Vec3(0.1, 0, 0.2), boat.m_20184_());
    }

    @Test
    void snapIsRejectedFromANonDriverOrForAPoseFarFromTheSender() {
        ArmoredBoat boat = boat();
        snap(boat, 100, 0);
        assertEquals(new Vec3(0, 63, 0), boat.m_20182_());
        Pillager driver = EntityType.f_20513_.m_20615_(level);
        level.m_7967_(driver);
        driver.m_7998_(boat, true);
        // The player mounted first and sat in 0, and the pillager got seat 1; moving the player to
        // seat 1 hands seat 0 to the pillager.
        boat.seatPlayerAt(player, 1);
        assertSame(driver, boat.getSeatedEntity(0));
        snap(boat, 3, 4);
        assertEquals(new Vec3(0, 63, 0), boat.m_20182_());
    }

    @Test
    void snapWithAMotionOfMoreThanTenBlocksATickIsRejected() {
        ArmoredBoat boat = boat();
        ModNetwork.CHANNEL.sendToServer(new BoatDismountSyncPacket(boat.m_20148_(), 3, 63, 4, 45f, 0f, 1e6, 0, 0));
        assertEquals(new Vec3(0, 63, 0), boat.m_20182_());
        assertEquals(Vec3.f_82478_, boat.m_20184_());
    }
}
