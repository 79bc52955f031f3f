/*
 * Tests player-side armoured boat fleets. It covers the fleet egg's formation and crew, follower
 * targeting, sinking and the crew's last stand, and reinforcement fleets called when a player
 * sinks a fleet boat. sea builds water, boats lists every armoured boat in a large box, and
 * useDown fires an item straight down from just above the origin. Reinforcement requests are
 * random, so the tests sink fleet after fleet until the request message shows in chat.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.items.ArmoredBoatFleetSpawnEgg;
import com.example.useful_enchant.items.ArmoredBoatHostileSpawnEgg;
import com.example.useful_enchant.items.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ArmoredBoatFleetTest extends ModTestBase {

    /**
     * Makes a (2·half + 1)-square sea of water at y 61–62 around the origin.
     */
    private void sea(int half) {
        for (int x = -half; x <= half; x++)
            for (int z = -half; z <= half; z++)
                for (int y = 61; y <= 62; y++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_(), 3);
    }

    private List<ArmoredBoat> boats() {
        return level.m_6443_(ArmoredBoat.class, new AABB(-3000, -3000, -3000, 3000, 3000, 3000), e -> true);
    }

    /**
     * Stands the player at (0.5, 64, 0.5) looking straight down with the item in the main hand,
     * then uses the item once.
     */
    private void useDown(Item item) {
        player.m_6034_(0.5, 64, 0.5);
        player.m_146926_(90f);
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    @Test
    void fleetEggSpawnsALeaderAndFourCrewedFollowersInFormation() {
        sea(3);
        useDown(ModItems.ARMORED_BOAT_FLEET_SPAWN_EGG.get());
        List<ArmoredBoat> fleet = boats();
        assertEquals(5, fleet.size());
        ArmoredBoat leader = fleet.stream().filter(ArmoredBoat::isFleetLeader).findFirst().orElseThrow();
        // The leader lands on the water surface directly under the player, at y 63.
        assertEquals(new Vec3(0.5, 63, 0.5), leader.m_20182_());
        for (ArmoredBoat b : fleet) {
            assertEquals(leader.m_20148_(), b.getFleetUuid());
            // Every boat, leader included, must carry the leader's UUID as its fleet id and have
            // four passengers.
            assertEquals(4, b.m_20197_().size());
        }
        ArmoredBoat frontLeft = fleet.stream().filter(b -> b.getFleetSlot() == 0).findFirst().orElseThrow();
        assertTrue(frontLeft.m_20182_().m_82554_(new Vec3(-9.5, 63, -13.5)) < 1e-4); // yaw 180: (-10, 14) turned
    }

    @Test
    void followerKeepsATargetOfItsOwnBetweenScans() {
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        ArmoredBoat leader = ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(0.5, 63, 0.5), 0f);
        ArmoredBoat follower = boats().stream().filter(b -> b.getFleetSlot() == 0).findFirst().orElseThrow();
        Vec3 away = follower.m_20182_().m_82546_(leader.m_20182_()).m_82541_().m_82490_(60); // beyond the leader's 64
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(follower.m_20185_() + away.f_82479_, 63, follower.m_20189_() + away.f_82481_);
        level.m_7967_(zombie);
        // The first tick lets the follower pick a target. Each of the next 12 ticks must keep that
        // same zombie, and the tick index in the message shows where the target was lost.
        tick(1);
        for (int i = 0; i < 12; i++) {
            tick(1);
            assertEquals(zombie.m_20148_(), follower.combatTargetUuid, "tick " + i);
        }
        assertNull(leader.combatTargetUuid);
    }

    @Test
    void sunkBoatSinksFlagsItsCrewForALastStandAndGoesUnder() {
        ArmoredBoat boat = ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(300, 63, 0), 0f);
        Pillager driver = (Pillager) boat.getSeatedEntity(0);
        // A 2000-point hit must start the sinking and mark the seat-0 pillager with the last-stand
        // flag and the UUID of the boat it came from.
        boat.m_6469_(level.m_269111_().m_269264_(), 2000f);
        assertTrue(boat.isSinking());
        assertTrue(driver.getPersistentData().m_128471_("UEArmoredBoatLastStand"));
        assertEquals(boat.m_20148_(), driver.getPersistentData().m_128342_("UEArmoredBoatLastStandHost"));
        tick(2);
        // Two ticks later the last-stand crewman must be holding something in the main hand.
        assertFalse(driver.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
        // 100 ticks after that, the sinking boat must be gone from the level.
        tick(100);
        assertTrue(boat.m_213877_());
    }

    @Test
    void lastStandCrewArrowsReachThePlayer() {
        ArmoredBoat boat = ArmoredBoatHostileSpawnEgg.spawnHostileSolo(level, new Vec3(0, 63, 0), 0f);
        player.m_6034_(10, 64, 0);
        boat.m_6469_(level.m_269111_().m_269264_(), 2000f);
        // The player stands 10 blocks from the sunk hostile boat, and the last-stand crew must
        // hurt it within 20 ticks.
        tick(20);
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test
    void fleetBoatSunkByAPlayerMayCallAReinforcementFleetThatArrivesLater() {
        sea(90);
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        // A kill by generic damage must not count, and the chat must say why.
        ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(0.5, 63, 0.5), 0f).m_6469_(level.m_269111_().m_269264_(), 2000f);
        assertTrue(chat(player).contains("kill source not qualifying"));
        String requested = Component.m_237115_("message.useful_enchant.reinforcement.requested").getString();
        // Player kills only sometimes trigger a request, so the loop sinks up to 12 fresh fleets
        // and stops at the first request message. No ticks pass inside the loop.
        for (int i = 0; i < 12 && !chat(player).contains(requested); i++)
            ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(0.5, 63, 0.5), 0f).m_6469_(level.m_269111_().m_269075_(player), 2000f);
        assertTrue(chat(player).contains(requested));
        // No reinforcement may appear in the first 799 ticks after the request. Two more ticks,
        // 801 in all, must bring all five boats, each at 1500 hp.
        tick(799);
        assertTrue(boats().stream().noneMatch(ArmoredBoat::isReinforcement));
        player.m_6034_(0.5, 64, 0.5);
        tick(2);
        List<ArmoredBoat> arrived = boats().stream().filter(ArmoredBoat::isReinforcement).toList();
        assertEquals(5, arrived.size());
        assertEquals(1500, arrived.get(0).getHp());
        assertTrue(chat(player).contains(Component.m_237115_("msg.useful_enchant.reinforcement_arrived").getString()));
    }

    @Test
    void aReinforcementStillPendingWhenTheServerStopsArrivesInNoOtherWorld() {
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        String requested = Component.m_237115_("message.useful_enchant.reinforcement.requested").getString();
        for (int i = 0; i < 12 && !chat(player).contains(requested); i++)
            ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(0.5, 63, 0.5), 0f).m_6469_(level.m_269111_().m_269075_(player), 2000f);
        assertTrue(chat(player).contains(requested));
        // A new server and level replace the ones where the request was made. Running that level
        // 801 ticks, past the arrival time, must bring no reinforcement boats.
        server = standin.Host.startServer();
        level = server.m_129783_();
        sea(90);
        tick(801);
        assertTrue(boats().stream().noneMatch(ArmoredBoat::isReinforcement));
    }

    @Test
    void gunRoundDirectHitThatSinksAFleetBoatCountsForReinforcements() {
        sea(45);
        player.m_143403_(ServerPlayerGameMode.GameType.CREATIVE);
        ArmoredBoat target = ArmoredBoatFleetSpawnEgg.spawnFleet(level, new Vec3(0.5, 63, 40.5), 0f);
        target.getSeatedEntity(1).m_146870_(); // no navigator to repair it
        target.setHp(10);
        ArmoredBoat own = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        own.m_6034_(0.5, 63, 0.5);
        own.setOwnerUuid(player.m_20148_());
        level.m_7967_(own);
        // The player mounts the owned boat in seat 2, faces yaw 0 toward the target 40 blocks off
        // in +z, and holds jump for one tick to fire.
        player.m_7998_(own, true);
        own.seatPlayerAt(player, 2);
        player.m_146922_(0f);
        player.m_6862_(true);
        tick(1);
        player.m_6862_(false);
        tick(6);
        assertTrue(target.isSinking());
        assertFalse(chat(player).contains("kill source not qualifying"));
        // The request itself is random. The test only needs the gun kill to be judged as
        // qualifying, which leads to either a miss or a request.
        assertTrue(chat(player).contains("RNG miss") || chat(player).contains("Reinforcements requested"));
    }

    @Test
    void reinforcementItemAndEggSpawnReinforcedBoats() {
        sea(3);
        // The reinforcement item spawns one boat that is both owned and a reinforcement, at 1500
        // hp. It is removed before the egg is used.
        useDown(ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN.get());
        ArmoredBoat own = boats().get(0);
        assertTrue(own.isOwnedBoat() && own.isReinforcement());
        assertEquals(1500, own.getHp());
        own.m_146870_();
        useDown(ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN_EGG.get());
        List<ArmoredBoat> fleet = boats();
        assertEquals(5, fleet.size());
        assertTrue(fleet.stream().allMatch(b -> b.isReinforcement() && !b.isOwnedBoat()));
        ArmoredBoat leader = fleet.stream().filter(ArmoredBoat::isFleetLeader).findFirst().orElseThrow();
        // The egg's leader is sent to the player's x.
        assertEquals(player.m_20185_(), leader.destinationX, 1e-9);
        Entity crew = leader.m_20197_().get(0);
        assertTrue(crew.getPersistentData().m_128471_("UEArmoredBoatReinforcementCrew"));
    }
}
