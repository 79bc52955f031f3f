/*
 * Tests hostile armoured boats. It covers the crewed boat placed by the hostile spawn egg, the
 * crew's crossbow, rocket and gun attacks on a nearby player, the navigator's repair, and
 * despawning when no player is near. solo places a boat directly at a point on the water. Most
 * tests then tick the level and check entities, health or hp. Some remove crew by seat index to
 * isolate one weapon.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatHostileCrewArrow;
import com.example.useful_enchant.items.ArmoredBoatHostileSpawnEgg;
import com.example.useful_enchant.items.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ArmoredBoatHostileTest extends ModTestBase {

    /**
     * Makes a water square three blocks deep, at y 60–62, around the origin.
     */
    private void sea(int half) {
        for (int x = -half; x <= half; x++)
            for (int z = -half; z <= half; z++)
                for (int y = 60; y <= 62; y++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_(), 3);
    }

    private <T extends Entity> List<T> all(Class<T> c) {
        return level.m_6443_(c, new AABB(-3000, -3000, -3000, 3000, 3000, 3000), e -> true);
    }

    @Test
    void spawnEggLaunchesACrewedHostileBoatThatTheAiSails() {
        sea(40);
        player.m_6034_(0.5, 64, 0.5);
        player.m_146926_(90f);
        ItemStack egg = new ItemStack(ModItems.ARMORED_BOAT_HOSTILE_SPAWN_EGG.get());
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        egg.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        ArmoredBoat boat = all(ArmoredBoat.class).get(0);
        assertFalse(boat.isOwnedBoat());
        assertEquals(4, boat.m_20197_().size());
        // Seat 2 must hold a pillager marked as hostile crew that points back to this boat's UUID.
        // Seat 3 must hold a crossbow.
        Pillager gunner = (Pillager) boat.getSeatedEntity(2);
        assertTrue(gunner.getPersistentData().m_128471_("UEArmoredBoatHostileCrew"));
        assertEquals(boat.m_20148_(), gunner.getPersistentData().m_128342_("UEArmoredBoatHostileHost"));
        assertEquals(Items.f_42717_, ((Pillager) boat.getSeatedEntity(3)).m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // The player is moved far away, and after 100 ticks the boat must still have moved more
        // than 2 blocks.
        player.m_6034_(200, 64, 200);
        Vec3 start = boat.m_20182_();
        tick(100);
        assertTrue(boat.m_20182_().m_82554_(start) > 2);
    }

    private ArmoredBoat solo(double x) {
        return ArmoredBoatHostileSpawnEgg.spawnHostileSolo(level, new Vec3(x, 63, 0), 0f);
    }

    @Test
    void crewShootsBurningCrossbowVolleysAtANearbyPlayer() {
        solo(0);
        player.m_6034_(10, 64, 0);
        int seen = 0;
        // Waits up to 200 ticks for the first crew arrow, then checks that it is burning.
        for (int i = 0; i < 200 && seen == 0; i++) {
            tick(1);
            seen = all(ArmoredBoatHostileCrewArrow.class).size();
        }
        assertTrue(seen > 0);
        assertTrue(all(ArmoredBoatHostileCrewArrow.class).get(0).m_6060_());
    }

    @Test
    void rocketVolleyInCombatIsFourRocketsLockedOnTheTarget() {
        sea(60);
        ArmoredBoat boat = solo(0);
        boat.getSeatedEntity(2).m_146870_(); // rockets only: no gunner, no crossbowman
        boat.getSeatedEntity(3).m_146870_();
        player.m_6034_(30, 64, 0);
        // The same rocket entities are seen on many ticks. A set counts each one once, so exactly
        // four distinct rockets must fire within 30 ticks.
        Set<FireworkRocketEntity> rockets = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            tick(1);
            rockets.addAll(all(FireworkRocketEntity.class));
        }
        assertEquals(4, rockets.size());
        // Each rocket must hold the player's UUID low bits as its locked target.
        for (FireworkRocketEntity r : rockets)
            assertEquals(player.m_20148_().getLeastSignificantBits(), r.getPersistentData().m_128454_("UEShipRocketLockedTargetLsb"));
    }

    @Test
    void gunnerHitsThePlayerItTargets() {
        sea(60);
        solo(0).getSeatedEntity(3).m_146870_(); // no crossbow volleys; rockets take longer to arrive
        player.m_6034_(30, 64, 0);
        tick(10);
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test
    void navigatorRepairsTheBoatBy100AtMostOnceIn800Ticks() {
        ArmoredBoat boat = solo(300);
        // From 500 hp the navigator adds 100 within 2 ticks. 100 ticks later hp must still be 600.
        boat.setHp(500);
        tick(2);
        assertEquals(600, boat.getHp());
        tick(100);
        assertEquals(600, boat.getHp());
        // After the navigator is removed, 900 more ticks (1002 in all, past the 800-tick gap) must
        // bring no repair.
        boat.getSeatedEntity(1).m_146870_();
        tick(900);
        assertEquals(600, boat.getHp());
    }

    @Test
    void boatWithNoPlayerAroundDespawnsWithItsCrewAfterAMinute() {
        ArmoredBoat boat = solo(400);
        Entity crew = boat.getSeatedEntity(0);
        // The boat must still exist after 1100 ticks with no player near, and must be gone, crew
        // too, by 1220 ticks. This brackets the one-minute (1200-tick) timer.
        tick(1100);
        assertFalse(boat.m_213877_());
        tick(120);
        assertTrue(boat.m_213877_());
        assertTrue(crew.m_213877_());
    }
}
