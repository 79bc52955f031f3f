/*
 * Tests that several curses spawn hostile entities around the cursed player, running on
 * ModTestBase's server and its tick helper. Each curse keeps a roll timer or counter in the
 * player's persistent data, and the tests set that value so the next check is due. rollUntil
 * repeats that reset-and-tick step until the random roll spawns something or 200 attempts pass.
 * The Nether tests move the player first with toNether. The fleet test seeds the level random so
 * that the seeded rolls land between the plain and cursed spawn chances.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.RatEntity;
import com.example.useful_enchant.entities.SpecialGhastEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

class CurseSpawnsTest extends ModTestBase {
    /**
     * Every entity in the level that is an instance of c, cast to c; callers use it both as the
     * emptiness check and as the result.
     */
    private static <T> List<T> all(Level l, Class<T> c) {
        return l.hostEntities().stream().filter(c::isInstance).map(c::cast).toList();
    }

    /**
     * Moves the player to the Nether and returns that level, so that later ticks run the curse
     * handlers with the player there.
     */
    private ServerLevel toNether() {
        server.m_6846_().hostChangeDimension(player, Level.f_46429_);
        return server.m_129880_(Level.f_46429_);
    }

    /** Rewinds the wall-clock roll timer and ticks until the (random) roll spawns something. */
    private <T> List<T> rollUntil(Level l, Class<T> c, String key, int period) {
        // At most 200 attempts: each one stores 1 under the timer key, which marks the roll as
        // due, then ticks one period. If every attempt misses, the list is empty and the caller's
        // get(0) throws.
        for (int i = 0; i < 200 && all(l, c).isEmpty(); i++) {
            player.getPersistentData().m_128356_(key, 1L);
            tick(period);
        }
        return all(l, c);
    }

    @Test
    void ghastCurseSpawnsATargetingSpecialGhastInTheNetherWhoseFireballsPassThroughEachOther() {
        CurseHelper.addCurse(player, ModEnchantments.GHAST_CURSE.get());
        // The timer is made due while the player is still in the overworld; if it still reads 1
        // after 40 ticks, the handler neither rolled nor rescheduled outside the Nether.
        player.getPersistentData().m_128356_("UEGhastCurseNextRoll", 1L);
        tick(40);
        assertEquals(1L, player.getPersistentData().m_128454_("UEGhastCurseNextRoll"), "no roll outside the Nether");
        ServerLevel nether = toNether();
        SpecialGhastEntity ghast = rollUntil(nether, SpecialGhastEntity.class, "UEGhastCurseNextRoll", 40).get(0);
        assertSame(player, ghast.m_5448_());
        // The ghast must already target the player and must have spawned at least 23 blocks away.
        assertTrue(ghast.m_20270_(player) >= 23);
        // Both fireballs carry the special-ghast tag, so an impact between them is cancelled (post
        // returns true), while the same fireball hitting the player is not cancelled.
        LargeFireball a = EntityType.f_20463_.m_20615_(nether), b = EntityType.f_20463_.m_20615_(nether);
        a.getPersistentData().m_128379_("UESpecialGhastFireball", true);
        b.getPersistentData().m_128379_("UESpecialGhastFireball", true);
        assertTrue(MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(a, new EntityHitResult(b))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(a, new EntityHitResult(player))));
    }

    @Test
    void harassmentDuoArrivesAfter467SecondsTargetingThePlayer() {
        CurseHelper.addCurse(player, ModEnchantments.HARASSMENT_DUO_CURSE.get());
        // Starting at 465 puts the 467-second mark two 20-tick seconds away: after the first 20
        // ticks no witch exists, and after the next 20 both the witch and the illusioner do.
        player.getPersistentData().m_128356_("UEHarassmentDuoCurseTickCounter", 465L);
        tick(20);
        assertTrue(all(level, Witch.class).isEmpty());
        tick(20);
        for (Mob m : List.<Mob>of(all(level, Witch.class).get(0), all(level, Illusioner.class).get(0))) {
            assertSame(player, m.m_5448_());
            assertTrue(m.getPersistentData().m_128471_(HarassmentDuoCurseHandler.NBT_MOB_MARKER));
            // Only horizontal distance (x and z) is measured, because the spawn height may differ;
            // the 7 to 18 bounds leave slack around the 8 to 16 blocks named in the message.
            double d = Math.hypot(m.m_20185_() - player.m_20185_(), m.m_20189_() - player.m_20189_());
            assertTrue(d >= 7 && d <= 18, "8-16 blocks behind: " + d);
        }
    }

    @Test
    void netherWardenCurseSpawnsAMarkedWardenOnTheNetherFloor() {
        CurseHelper.addCurse(player, ModEnchantments.NETHER_WARDEN_CURSE.get());
        ServerLevel nether = toNether();
        // The player stands at y 64 on a 43 by 43 stone floor at y 63, which reaches 21 blocks
        // each way, so the warden has a floor to land on.
        player.m_6034_(0.5, 64, 0.5);
        for (int x = -21; x <= 21; x++)
            for (int z = -21; z <= 21; z++) nether.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        tick(20);
        // The last roll is set ten minutes and one second back by wall clock, so the ten-minute
        // interval counts as elapsed on the next check.
        player.getPersistentData().m_128356_("UENetherWardenLastRoll", System.currentTimeMillis() - 10 * 60 * 1000L - 1000L);
        List<Boolean> joinedMarked = new ArrayList<>();
        // Records each warden's marker flag at the moment it joins. The expected list [true] shows
        // that exactly one warden joined and that it was marked before it joined rather than
        // after.
        Consumer<EntityJoinLevelEvent> seen = e -> {
            if (e.getEntity() instanceof Warden w) joinedMarked.add(w.getPersistentData().m_128471_(NetherWardenCurseHandler.NBT_MARKER));
        };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, EntityJoinLevelEvent.class, seen);
        tick(20);
        MinecraftForge.EVENT_BUS.unregister(seen);
        assertEquals(List.of(true), joinedMarked, "the warden joins once, already marked");
        Warden warden = all(nether, Warden.class).get(0);
        assertTrue(warden.getPersistentData().m_128471_(NetherWardenCurseHandler.NBT_MARKER));
        // A height between 64 and 65 means it stands on the stone layer at 63.
        assertTrue(warden.m_20186_() >= 64 && warden.m_20186_() <= 65, "on the floor");
    }

    @Test
    void robberRatCurseSpawnsARobberRatFarAway() {
        CurseHelper.addCurse(player, ModEnchantments.ROBBER_RAT_CURSE.get());
        RatEntity rat = rollUntil(level, RatEntity.class, "UERobberRatNextRoll", 20).get(0);
        assertTrue(rat.isRobber());
        assertTrue(rat.m_20270_(player) >= 21);
    }

    /**
     * True for d in [1/132, 5/300): at or above the plain fleet chance (1/300) and the solo boat
     * chance (1/132), but below the cursed chance. For example 0.01 passes, since 0.00758 <= 0.01
     * < 0.01667.
     */
    private static boolean between(double d) { return d >= 1 / 132.0 && d < 5 / 300.0; }

    /** Seeds the level random: the next two rolls miss the plain fleet (1/300) and solo boat (1/132) chances, not the cursed one (5/300). */
    private int fleetBoatsAfterPoll() {
        long seed = 0;
        // Tries seeds 0, 1, 2, … until the first two doubles of a fresh Random both fall in that
        // band.
        for (Random r = new Random(0); !(between(r.nextDouble()) && between(r.nextDouble())); r = new Random(++seed)) {}
        // Brings game time to a multiple of 200 (at time 130 it ticks 70; at time 0 it ticks a
        // full 200), so the single tick after seeding is the one that polls.
        tick((int) (200 - level.m_46467_() % 200));
        // Seeding after the alignment means that poll consumes the chosen doubles.
        level.f_46441_.m_188584_(seed);
        tick(1);
        return all(level, ArmoredBoat.class).size();
    }

    @Test
    void pillagerFleetApproachCurseRaisesTheFleetSpawnChance() {
        // A deep-ocean biome plus a 321 by 321 layer of water at y -1 around the origin gives the
        // fleet somewhere to spawn.
        level.hostSetBiome(new ResourceLocation("deep_ocean"));
        for (int x = -160; x <= 160; x++)
            for (int z = -160; z <= 160; z++) level.m_7731_(new BlockPos(x, -1, z), Blocks.f_49990_.m_49966_(), 3);
        // Without the curse the seeded rolls miss both plain chances, so no boats appear; with the
        // curse the same rolls fall under 5/300 and boats appear.
        assertEquals(0, fleetBoatsAfterPoll());
        CurseHelper.addCurse(player, ModEnchantments.PILLAGER_FLEET_APPROACH_CURSE.get());
        assertTrue(fleetBoatsAfterPoll() > 0);
    }
}
