/*
 * Checks world rule changes. Lightning turns a rabbit into the killer variant at full health and
 * super-charges a creeper that is already powered. Only hostile mobs may pick up loot. Persistent
 * data keys starting with UE are carried over on respawn. Each test spawns entities at its own x
 * and z, y 64.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Creeper;
import org.junit.jupiter.api.Test;

class WorldRulesTest extends ModTestBase {

    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, 64, z);
        level.m_7967_(e);
        return e;
    }

    private void strike(Entity e) {
        // Spawns a lightning bolt at the entity's x and z, then ticks once so the strike is
        // handled.
        spawn(EntityType.f_20465_, e.m_20185_(), e.m_20189_());
        tick(1);
    }

    @Test
    void lightningTurnsARabbitIntoAnUnhurtKillerBunny() {
        Rabbit rabbit = spawn(EntityType.f_20517_, 40, 40);
        strike(rabbit);
        assertEquals(Rabbit.Variant.EVIL, rabbit.m_28554_());
        // Full health shows the bolt's damage does not stay on the converted rabbit.
        assertEquals(rabbit.m_21233_(), rabbit.m_21223_());
    }

    @Test
    void aPoweredCreeperStruckAgainIsSuperChargedAndHitsTwentyHarder() {
        Creeper creeper = spawn(EntityType.f_20558_, -40, 40);
        strike(creeper);
        assertTrue(creeper.m_7090_());
        // The first bolt powers the creeper but does not set the super-charged flag; the second
        // bolt does.
        assertFalse(creeper.getPersistentData().m_128471_("UESuperCharged"), "first bolt only powers it");
        strike(creeper);
        assertTrue(creeper.getPersistentData().m_128471_("UESuperCharged"));
        Mob golem = spawn(EntityType.f_20460_, -60, 40);
        // Max health is raised to 100 and health filled, so a 21-point hit is survived and can be
        // measured.
        golem.m_21051_(Attributes.f_22276_).m_22100_(100);
        golem.m_21153_(100);
        golem.m_6469_(level.m_269111_().m_269333_(creeper), 1f);
        // The 1-point hit from the super-charged creeper gains 20, so 21 is taken.
        assertEquals(golem.m_21233_() - 21f, golem.m_21223_(), 1e-4);
    }

    @Test
    void hostileMobsPickUpLootOthersDoNot() {
        // The zombie comes out with the pick-up flag set and the pig without.
        assertTrue(spawn(EntityType.f_20501_, 20, 0).m_21531_());
        assertFalse(spawn(EntityType.f_20510_, 20, 5).m_21531_());
    }

    @Test
    void ueKeysOfPersistentDataSurviveRespawnOthersDoNot() {
        player.getPersistentData().m_128405_("UEKeep", 7);
        player.getPersistentData().m_128405_("Other", 3);
        // Respawns with false as the second argument; the returned new player carries the copied
        // data.
        ServerPlayer reborn = server.m_6846_().hostRespawn(player, false);
        assertEquals(7, reborn.getPersistentData().m_128451_("UEKeep"));
        assertFalse(reborn.getPersistentData().m_128441_("Other"));
    }
}
