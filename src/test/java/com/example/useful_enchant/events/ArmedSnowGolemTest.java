/*
 * Tests the armed snow golem squad. It covers summoning and dismissing the squad through the
 * network packet, the summon cooldown, how golems take up the master's fight, behaviour after a
 * save and reload, and how damage is reduced. Golems are either summoned by the packet or built
 * with golemAt, which sets the player as master. Each assertion then reads golem state, chat or
 * health after some ticks.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmedSnowGolem;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SummonArmedSnowGolemPacket;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ArmedSnowGolemTest extends ModTestBase {

    private List<ArmedSnowGolem> golems() {
        // Lists only living golems inside a 400 × 400 box around the origin. Removed golems drop
        // out of this count.
        return level.m_6443_(ArmedSnowGolem.class, new AABB(-200, -64, -200, 200, 320, 200), g -> g.m_6084_());
    }

    private void pressSummon() { ModNetwork.CHANNEL.sendToServer(new SummonArmedSnowGolemPacket()); }

    @Test
    void summonPacketSummonsTwoPlusLevelMinusOneGolemsAndAgainStopsThem() {
        // At enchantment level 2 the squad is 2 + 2 − 1 = 3 golems, and every one of them must
        // record the player's UUID as its master.
        bookSlot(player, Map.of(ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING.get(), 2));
        pressSummon();
        assertEquals(3, golems().size());
        assertTrue(golems().stream().allMatch(g -> player.m_20148_().equals(g.getMasterUUID())));
        // A second press while golems are out must stop them and report the count rather than
        // summon more.
        pressSummon();
        assertTrue(golems().stream().allMatch(ArmedSnowGolem::isStopCommanded));
        assertTrue(chat(player).contains("Dismissed 3 armed snow golems"), chat(player));
    }

    @Test
    void aNewSquadWaitsOutTheSevenMinuteCooldownUnlessCreative() {
        bookSlot(player, Map.of(ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING.get(), 1));
        tick(5);
        pressSummon();
        // Removing the squad leaves the cooldown running, so the next press must summon nothing
        // and report the 420-second (seven-minute) wait.
        golems().forEach(g -> g.m_146870_());
        pressSummon();
        assertTrue(golems().isEmpty());
        assertTrue(chat(player).contains("cooldown 420 s"), chat(player));
        // Turning on creative instant-build skips the cooldown, and the level-1 squad is 2 + 1 − 1
        // = 2 golems.
        player.m_150110_().f_35937_ = true;
        pressSummon();
        assertEquals(2, golems().size());
    }

    private ArmedSnowGolem golemAt(double x, double z) {
        ArmedSnowGolem g = ModEntities.ARMED_SNOW_GOLEM.get().m_20615_(level);
        g.m_6034_(x, 64, z);
        g.setMaster(player);
        level.m_7967_(g);
        return g;
    }

    @Test
    void golemsTurnOnTheMastersAttackerAndBlowItUpWithFreezingSnowballsSparingTheMaster() {
        player.m_6034_(0, 64, 0);
        ArmedSnowGolem golem = golemAt(0, 3);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(8, 64, 3);
        level.m_7967_(zombie);
        // The zombie's 1-point hit both hands the golem its target and leaves the player at 20 − 1
        // = 19. The later check that health is still 19 shows no snowball hurt the master.
        player.m_6469_(level.m_269111_().m_269333_(zombie), 1f);
        assertSame(zombie, golem.m_5448_());
        tick(10);
        assertFalse(zombie.m_6084_());
        // The dead zombie must have at least 200 frozen ticks, which shows the snowballs froze it.
        assertTrue(zombie.m_146888_() >= 200);
        assertEquals(19f, player.m_21223_(), 0.001f);
        assertTrue(golem.m_6084_());
    }

    @Test
    void aGolemReloadedAfterAFightShootsAtOnce() {
        player.m_6034_(0, 64, 0);
        ArmedSnowGolem golem = golemAt(0, 3);
        // Lets 200 ticks pass before the first fight.
        tick(200);
        Zombie first = EntityType.f_20501_.m_20615_(level);
        first.m_6034_(8, 64, 3);
        level.m_7967_(first);
        golem.m_6710_(first);
        tick(10);
        assertFalse(first.m_6084_());
        // The golem is saved to a tag, removed, and loaded into a new entity. The new golem must
        // then kill a fresh zombie within the same 10 ticks the original needed.
        CompoundTag saved = golem.m_20240_(new CompoundTag());
        golem.m_146870_();
        ArmedSnowGolem reloaded = ModEntities.ARMED_SNOW_GOLEM.get().m_20615_(level);
        reloaded.m_20258_(saved);
        level.m_7967_(reloaded);
        Zombie second = EntityType.f_20501_.m_20615_(level);
        second.m_6034_(8, 64, 3);
        level.m_7967_(second);
        reloaded.m_6710_(second);
        tick(10);
        assertFalse(second.m_6084_());
    }

    @Test
    void golemsShrugOffFireAndSquadHitsAndTakeOnlyPartOfOtherDamage() {
        ArmedSnowGolem a = golemAt(0, 3), b = golemAt(0, 5);
        a.m_6469_(level.m_269111_().m_269233_(), 5f);
        // Health is expected to stay at 40 after both the fire hit and the squad-mate's hit. A
        // plain 10-point hit then takes it to 33.5, so only 6.5 of the 10 lands.
        tick(10); // past the hurt cooldown
        a.m_6469_(level.m_269111_().m_269333_(b), 5f);
        assertEquals(40f, a.m_21223_(), 0.001f);
        tick(10);
        a.m_6469_(level.m_269111_().m_269264_(), 10f);
        assertEquals(33.5f, a.m_21223_(), 0.001f);
    }

    @Test
    void stoppedGolemsDoNotTakeUpTheMastersFight() {
        ArmedSnowGolem golem = golemAt(0, 3);
        // A golem ordered to stop must ignore the master's attacker and end with no target.
        golem.commandStop();
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(zombie);
        player.m_6469_(level.m_269111_().m_269333_(zombie), 1f);
        assertNull(golem.m_5448_());
    }
}
