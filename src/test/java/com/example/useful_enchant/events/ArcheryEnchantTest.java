/*
 * Tests the bow and weapon enchantments. Underwater Arrow is checked on arrows and tridents fired
 * through a block of water, Virus Coating on how the hit is made, and Weeping Bee on a ghast hit
 * by an arrow. Each test gives the player the enchantment with the base class's bookSlot helper,
 * spawns entities at set coordinates, and reads speed, effects or nearby entities after a few
 * ticks.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ArcheryEnchantTest extends ModTestBase {

    /**
     * Creates an entity of the given type, places it and adds it to the level, then returns it.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    /**
     * Builds an arrow at (202, 65, z) moving +1 in x each tick. A null owner gives an unowned
     * arrow, which no player's enchantment can affect.
     */
    private Arrow arrow(Entity owner, double z) {
        Arrow a = EntityType.f_20548_.m_20615_(level);
        a.m_5602_(owner);
        a.m_6034_(202, 65, z);
        a.m_20256_(new Vec3(1, 0, 0));
        level.m_7967_(a);
        return a;
    }

    @Test
    void underwaterShotArrowsKeepMoreSpeedInWater() {
        // Fills x 200–214, y 62–67, z −3..3 with water, so that during the three ticks each arrow
        // stays submerged from x = 202 to past x = 205.
        for (int x = 200; x < 215; x++)
            for (int y = 62; y < 68; y++)
                for (int z = -3; z <= 3; z++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_(), 3);
        bookSlot(player, Map.of(ModEnchantments.UNDERWATER_ARROW.get(), 1));
        // The enchanted and plain arrows fly at z = 2 and z = −2, so they never meet.
        Arrow shot = arrow(player, 2), plain = arrow(null, -2);
        tick(3);
        assertTrue(shot.m_20069_());
        // Each arrow is slowed once per tick, and the test expects the enchanted one to keep
        // 0.678/0.6 = 1.13 times the plain one's speed each time. Over 3 ticks that compounds to
        // 1.13³ ≈ 1.443, with a tolerance of 0.05.
        assertEquals(Math.pow(0.678 / 0.6, 3), shot.m_20184_().f_82479_ / plain.m_20184_().f_82479_, 0.05);
    }

    @Test
    void underwaterShotLeavesTridentsAtTheirOwnSpeedInWater() {
        for (int x = 200; x < 215; x++)
            for (int y = 62; y < 68; y++)
                for (int z = -3; z <= 3; z++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_(), 3);
        // The enchantment is at level 5 here. Even so, a trident thrown at speed 1 must end below
        // 1, which shows the effect never speeds tridents up.
        bookSlot(player, Map.of(ModEnchantments.UNDERWATER_ARROW.get(), 5));
        ThrownTrident trident = EntityType.f_20470_.m_20615_(level);
        trident.m_5602_(player);
        trident.m_6034_(202, 65, 0);
        trident.m_20256_(new Vec3(1, 0, 0));
        level.m_7967_(trident);
        tick(3);
        assertTrue(trident.m_20069_());
        assertTrue(trident.m_20184_().f_82479_ < 1, "no speed-up past its throw");
    }

    @Test
    void virusCoatingHungersTargetsHitBySwordOrArrowButNotByFist() {
        bookSlot(player, Map.of(ModEnchantments.VIRUS_COATING.get(), 2));
        Mob fisted = spawn(EntityType.f_20501_, 3, 64, 0), cut = spawn(EntityType.f_20501_, 3, 64, 3),
            shot = spawn(EntityType.f_20501_, 3, 64, 6);
        // A bare-handed hit is the control case, and the target must stay without the hunger
        // effect.
        fisted.m_6469_(player.m_269291_().m_269075_(player), 1f);
        assertFalse(fisted.m_21023_(MobEffects.f_19612_));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        cut.m_6469_(player.m_269291_().m_269075_(player), 1f);
        // At level 2, a hit made while holding the item gives hunger for 320 ticks.
        assertEquals(320, cut.m_21124_(MobEffects.f_19612_).m_19557_());
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        Arrow a = EntityType.f_20548_.m_20615_(level);
        // The arrow is never added to the level. It only serves as the direct source of an arrow
        // hit owned by the player.
        shot.m_6469_(player.m_269291_().m_269418_(a, player), 1f);
        assertTrue(shot.m_21023_(MobEffects.f_19612_));
    }

    @Test
    void weepingBeeArrowHitOnAGhastSummonsLockedBeesAndItDropsThreeTears() {
        bookSlot(player, Map.of(ModEnchantments.WEEPING_BEE.get(), 1));
        Ghast ghast = spawn(EntityType.f_20453_, 0, 80, 50);
        Arrow a = EntityType.f_20548_.m_20615_(level);
        a.m_5602_(player);
        ghast.m_6469_(player.m_269291_().m_269418_(a, player), 1f);
        // The three bees are counted within 8 blocks of the ghast, and each one is expected to
        // target it.
        List<Bee> bees = level.m_45976_(Bee.class, ghast.m_20191_().m_82400_(8));
        assertEquals(3, bees.size());
        Bee bee = bees.get(0);
        assertSame(ghast, bee.m_5448_());
        // Trying to give a bee a new target must fail, because the bees stay locked on the ghast.
        bee.m_6710_(player);
        assertSame(ghast, bee.m_5448_(), "bees keep the ghast");
        // A 1000-point hit kills the ghast. The bees it summoned must be gone after that.
        ghast.m_6469_(player.m_269291_().m_269075_(player), 1000f);
        assertTrue(bee.m_213877_());
        // Tears are summed by stack size within 4 blocks, so the test passes with one stack of 3
        // or with three stacks of 1.
        int tears = level.m_45976_(ItemEntity.class, ghast.m_20191_().m_82400_(4)).stream()
            .filter(i -> i.m_32055_().m_150930_(Items.f_42586_)).mapToInt(i -> i.m_32055_().m_41613_()).sum();
        assertEquals(3, tears);
    }
}
