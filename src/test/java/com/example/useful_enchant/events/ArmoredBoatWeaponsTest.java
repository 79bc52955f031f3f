/*
 * Tests the player's armoured boat weapons. It covers turret aim and the eight-round burst, the
 * gunner seat position, gun round damage and craters, rocket volleys and ammo, fire-mode toggling
 * per seat, and anti-ground homing rockets. boat and ride build an owned or unowned boat at y 63
 * and can seat the player by index. shoot fires a single gun round and runs two ticks. Network
 * packets stand in for key presses.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.network.CycleArmoredBoatFireModePacket;
import com.example.useful_enchant.network.CycleArmoredBoatRocketTargetPacket;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.RocketBoatFirePacket;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ArmoredBoatWeaponsTest extends ModTestBase {

    /**
     * Places a boat on the surface at (x, 63, 0). Only when owned does it take the player's UUID
     * as owner.
     */
    private ArmoredBoat boat(double x, boolean owned) {
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        boat.m_6034_(x, 63, 0);
        if (owned) boat.setOwnerUuid(player.m_20148_());
        level.m_7967_(boat);
        return boat;
    }

    /**
     * Mounts the player on a new owned boat at the origin, then moves the player to the given
     * seat.
     */
    private ArmoredBoat ride(int seat) {
        ArmoredBoat boat = boat(0, true);
        player.m_7998_(boat, true);
        boat.seatPlayerAt(player, seat);
        return boat;
    }

    private <T extends Entity> List<T> all(Class<T> c) {
        return level.m_6443_(c, new AABB(-3000, -3000, -3000, 3000, 3000, 3000), e -> true);
    }

    @Test
    void turretFollowsTheGunnerAndJumpFiresABurstOfEightRounds() {
        ArmoredBoat boat = ride(2);
        player.m_146922_(90f);
        player.m_146926_(-30f);
        player.m_6862_(true);
        tick(20);
        // The turret copies the gunner's yaw of 90. Gun pitch is the negated player pitch, so −30
        // becomes 30.
        assertEquals(90f, boat.getTurretYaw(), 0.01f);
        assertEquals(30f, boat.getGunPitch(), 0.01f);
        assertEquals(8, all(ArmoredBoatGunRound.class).size());
        assertTrue(boat.isGunReloading());
    }

    @Test
    void vehiclePlacesTheGunnerOnItsSeatAfterTheBoatTurns() {
        ArmoredBoat boat = ride(2);
        boat.m_146922_(90f);
        // With the boat turned 90°, seat 2 must land at (0.75, 63.2, 0.03).
        player.m_20202_().m_7332_(player); // as the game's rideTick does
        assertTrue(player.m_20182_().m_82554_(new Vec3(0.75, 63.2, 0.03)) < 1e-6);
    }

    /**
     * Spawns one round owned by the boat at from, moving by motion each tick, and runs two ticks
     * so it can hit.
     */
    private void shoot(ArmoredBoat owner, Vec3 from, Vec3 motion) {
        ArmoredBoatGunRound round = new ArmoredBoatGunRound(ModEntities.ARMORED_BOAT_GUN_ROUND.get(), level);
        round.m_5602_(owner);
        round.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        round.m_20256_(motion);
        level.m_7967_(round);
        tick(2);
    }

    @Test
    void gunRoundHitsAnEnemyBoatAndAReinforcementOwnerHits15PercentHarder() {
        ArmoredBoat target = boat(0, false);
        ArmoredBoat gun = boat(0, true);
        // The firing boat is moved 60 blocks back so the round's path from z = −8 to the target
        // passes nothing else.
        gun.m_6034_(0, 63, -60);
        shoot(gun, new Vec3(0, 64, -8), new Vec3(0, 0, 6));
        // The target is assumed to start at 1000 hp. The second shot's damage is 1000 minus the
        // first shot's damage minus the current hp.
        int plain = 1000 - target.getHp();
        gun.setReinforcement(true);
        shoot(gun, new Vec3(0, 64, -8), new Vec3(0, 0, 6));
        int reinforced = 1000 - plain - target.getHp();
        assertTrue(plain >= 18);
        assertEquals(3, reinforced - plain); // 18 -> ceil(20.7)
    }

    @Test
    void everyRoundOfABurstLandsDespiteTheHurtCooldown() {
        LivingEntity golem = EntityType.f_20460_.m_20615_(level);
        // Raises the golem's max health to 100, so three rounds cannot kill it before the damage
        // is measured.
        golem.m_21051_(Attributes.f_22276_).m_22100_(100); // an iron golem's health
        golem.m_21153_(100);
        golem.m_6034_(0, 63.5, 0);
        level.m_7967_(golem);
        ArmoredBoat gun = boat(0, true);
        gun.m_6034_(0, 63, -60);
        for (int i = 0; i < 3; i++) {
            ArmoredBoatGunRound round = new ArmoredBoatGunRound(ModEntities.ARMORED_BOAT_GUN_ROUND.get(), level);
            round.m_5602_(gun);
            round.m_6034_(0, 64, -8);
            round.m_20256_(new Vec3(0, 0, 6));
            level.m_7967_(round);
        }
        tick(2);
        // each round's own blast starts a hurt cooldown; the round clears it so its 18 still count
        assertTrue(golem.m_21233_() - golem.m_21223_() >= 3 * ArmoredBoatGunRound.DAMAGE);
    }

    @Test
    void gunRoundDigsACraterButLeavesWater() {
        // Two stone blocks at (0, 64–65, 5) and one water block beside them, in the line of a
        // round moving 3 blocks per tick in z.
        level.m_7731_(new BlockPos(0, 64, 5), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 65, 5), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(1, 64, 5), Blocks.f_49990_.m_49966_(), 3);
        shoot(boat(0, true), new Vec3(0.5, 64.5, 0), new Vec3(0, 0, 3));
        assertTrue(level.m_8055_(new BlockPos(0, 64, 5)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(0, 65, 5)).m_60795_());
        assertSame(Blocks.f_49990_, level.m_8055_(new BlockPos(1, 64, 5)).m_60734_());
    }

    @Test
    void fireKeyLaunchesAVolleyOfFourRocketsAndWarnsWhenAmmoIsOut() {
        ArmoredBoat boat = ride(0);
        // The packet fires a volley, and 16 ticks let all four rockets spawn. Ammo ends at 196.
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        tick(16);
        assertEquals(4, all(FireworkRocketEntity.class).size());
        assertEquals(196, boat.getHomingRocketAmmo());
        boat.setHomingRocketAmmo(0);
        // With ammo at 0 and 30 ticks of wait, the next fire must print the empty-ammo message.
        tick(30);
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        assertTrue(chat(player).contains(Component.m_237115_("message.useful_enchant.armored_boat.rocket_ammo.empty").getString()));
    }

    @Test
    void modeTogglesCycleTheFirersModesAndFireModeNeedsSeatZeroOrTwo() {
        // From seat 1, cycling the fire mode leaves it at 0, while the rocket-target mode still
        // cycles to 1.
        ArmoredBoat boat = ride(1);
        ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatFireModePacket());
        assertEquals(0, ArmoredBoatHandler.getFireMode(player));
        ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatRocketTargetPacket());
        assertEquals(1, ArmoredBoatHandler.getTargetMode(player));
        boat.seatPlayerAt(player, 2);
        // From seat 2 the same packet moves the fire mode to 1 and announces anti-ground in chat.
        ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatFireModePacket());
        assertEquals(1, ArmoredBoatHandler.getFireMode(player));
        String ground = Component.m_237115_("message.useful_enchant.armored_boat.fire_mode.anti_ground").getString();
        assertTrue(chat(player).contains(ground));
    }

    @Test
    void shipRocketsHomeOnAGroundedMobAndBurnIt() {
        ArmoredBoat boat = ride(0);
        ArmoredBoatHandler.setFireMode(player, ArmoredBoatHandler.FIRE_MODE_ANTI_GROUND);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(0, 64, 40);
        zombie.m_6853_(true);
        level.m_7967_(zombie);
        ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket());
        // Ticks until the zombie first loses health, up to 300 ticks, and then checks that it is
        // burning.
        for (int i = 0; i < 300 && zombie.m_21223_() == zombie.m_21233_(); i++) tick(1);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertTrue(zombie.m_6060_());
    }
}
