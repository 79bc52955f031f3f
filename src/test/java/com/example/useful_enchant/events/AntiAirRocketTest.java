/*
 * Tests that the anti-air ship rocket fired from an armoured boat hits an airborne target 1.5
 * times as hard when the boat is a reinforcement. A helper builds a boat, fires one rocket from
 * it, and measures the health a phantom above the boat loses when that rocket is the damage
 * source.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import org.junit.jupiter.api.Test;

class AntiAirRocketTest extends ModTestBase {

    /**
     * Returns the health the phantom loses to one rocket hit. Reinforcement boats are placed at x
     * = 100 and normal ones at x = 0, so the rocket search, which looks 8 blocks around each boat,
     * cannot pick up the other call's rocket.
     */
    private float damageFromShipRocketOf(boolean reinforcement) {
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        boat.m_6034_(reinforcement ? 100 : 0, 63, 0);
        boat.setReinforcement(reinforcement);
        level.m_7967_(boat);
        ShipRocketHandler.spawnShipRocketFromEntity(level, boat, 0, ShipRocketHandler.FIRE_MODE_ANTI_AIR, false);
        // Takes the first rocket found near the boat. The call just above is expected to have
        // spawned it there.
        FireworkRocketEntity rocket = level.m_6443_(FireworkRocketEntity.class, boat.m_20191_().m_82400_(8), r -> true).get(0);
        Phantom phantom = EntityType.f_20509_.m_20615_(level);
        phantom.m_6034_(boat.m_20185_(), 90, 0);
        level.m_7967_(phantom);
        float before = phantom.m_21223_();
        // The hit asks for only 2 damage, yet the test expects 10 or 15 to land, so the rocket-hit
        // handling must set the final amount rather than pass on the requested 2.
        phantom.m_6469_(level.m_269111_().m_268994_(rocket, rocket.m_19749_()), 2f);
        return before - phantom.m_21223_();
    }

    @Test
    void shipRocketOfAReinforcementBoatHitsAirborneTargetsHalfAgainAsHard() {
        // Expected values: 10 from a normal boat's rocket and 10 × 1.5 = 15 from a reinforcement
        // boat's.
        assertEquals(10f, damageFromShipRocketOf(false), 0.01f);
        assertEquals(15f, damageFromShipRocketOf(true), 0.01f);
    }
}
