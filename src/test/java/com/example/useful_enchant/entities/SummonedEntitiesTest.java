/*
 * Tests entities made by the summon command or a spawn egg. Torpedoes run into a mob and explode,
 * with blast damage measured on a bystander, and the curse pig targets the nearest player and
 * explodes next to it. A client copy of the aerodynamic arrow must move with the synced motion,
 * and a rat from the egg must be plain and stay. Summoned entities are fetched from a small box
 * around the origin before being moved, so each summon must happen while no other entity of that
 * type is there.
 */
package com.example.useful_enchant.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.items.ModItems;
import java.lang.reflect.Field;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SummonedEntitiesTest extends ModTestBase {

    /**
     * The console summon must succeed; the first entity of the type within one block of the origin
     * is then moved to the requested position.
     */
    private <T extends Entity> T summon(String id, Class<T> type, double x, double y, double z) {
        assertEquals(1, console("summon useful_enchant:" + id));
        T e = level.m_6443_(type, new AABB(-1, -1, -1, 1, 1, 1), t -> true).get(0);
        e.m_6034_(x, y, z);
        return e;
    }

    private LivingEntity spawn(EntityType<? extends LivingEntity> type, double x, double y, double z) {
        LivingEntity e = type.m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    private float torpedoBlastDamageToBystander(double z, int enhancement) {
        return torpedoBlastDamageToBystander(z, enhancement, false);
    }

    /**
     * Lays water along x -1 to 9 in row z (and row z - 1 for a pair) and sends each torpedo along
     * x at SPEED. A target waits 4 blocks ahead and a 200-health bystander 9 blocks to the side,
     * and 6 ticks are allowed for both torpedoes to blow up.
     */
    private float torpedoBlastDamageToBystander(double z, int enhancement, boolean second) {
        for (int x = -1; x < 10; x++) level.m_7731_(new BlockPos(x, -1, (int) z), Blocks.f_49990_.m_49966_(), 3);
        TorpedoEntity torpedo = summon("torpedo", TorpedoEntity.class, 0.5, -0.5, z + 0.5);
        torpedo.setEnhancementLevel(enhancement);
        torpedo.m_20334_(TorpedoEntity.SPEED, 0, 0);
        // Without a second torpedo, beside is the same torpedo, so giving it the same motion again
        // changes nothing.
        TorpedoEntity beside = second ? summon("torpedo", TorpedoEntity.class, 0.5, -0.5, z - 0.5) : torpedo;
        for (int x = -1; x < 10; x++) level.m_7731_(new BlockPos(x, -1, (int) z - 1), Blocks.f_49990_.m_49966_(), 3);
        beside.m_20334_(TorpedoEntity.SPEED, 0, 0);
        LivingEntity target = spawn(EntityType.f_20501_, 4.5, -1.5, z + 0.5);
        LivingEntity bystander = spawn(EntityType.f_20460_, 4.5, -1, z + 9.5);
        bystander.m_21051_(Attributes.f_22276_).m_22100_(200);
        bystander.m_21153_(200);
        tick(6);
        assertTrue(torpedo.m_213877_() && beside.m_213877_());
        assertTrue(target.m_21223_() < target.m_21233_());
        return bystander.m_21233_() - bystander.m_21223_();
    }

    @Test
    void torpedoRunsIntoAMobAndItsBlastGetsTheFlatAndEnhancementBonus() {
        // The player is moved 200 blocks along z, away from the blasts at rows 0 and 60.
        player.m_6034_(0.5, 0, 200);
        float plain = torpedoBlastDamageToBystander(0, 0);
        float enhanced = torpedoBlastDamageToBystander(60, 2);
        assertTrue(plain > TorpedoEntity.EXPLOSION_BONUS_DAMAGE);
        // Only the part above the flat bonus scales: with plain 10 and a bonus of 2, enhancement 2
        // must give (10 - 2) * 1.4 + 2 = 13.2.
        assertEquals((plain - TorpedoEntity.EXPLOSION_BONUS_DAMAGE) * 1.4f + TorpedoEntity.EXPLOSION_BONUS_DAMAGE, enhanced, 0.01f);
    }

    @Test
    void torpedoesSideBySideGoOffOnceEachBothWithTheFlatBonus() {
        player.m_6034_(0.5, 0, 200);
        float alone = torpedoBlastDamageToBystander(0, 0);
        float pair = torpedoBlastDamageToBystander(120, 0, true);
        assertEquals(alone + TorpedoEntity.EXPLOSION_BONUS_DAMAGE, pair, 0.01f); // second blast within the hurt cooldown
    }

    @Test
    void cursePigChasesTheNearestPlayerAndExplodesNextToIt() {
        // Starting 20 blocks away, the pig must target the player within 10 ticks and still exist;
        // moving the player to two blocks from it must make it explode on the next tick and hurt
        // the player.
        player.m_6034_(0.5, 0, 20.5);
        CursePigEntity pig = summon("curse_pig", CursePigEntity.class, 0.5, 0, 0.5);
        tick(10);
        assertSame(player, pig.m_21573_().hostTargetEntity());
        assertFalse(pig.m_213877_());
        player.m_6034_(2.5, 0, 0.5);
        tick(1);
        assertTrue(pig.m_213877_());
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @SuppressWarnings("unchecked")
    @Test
    void aerodynamicArrowFliesOnTheClientWithTheServerMotionAndFacesIt() throws Exception {
        UEAerodynamicArrow arrow = summon("aerodynamic_arrow", UEAerodynamicArrow.class, 0.5, 30, 0.5);
        arrow.m_20256_(new Vec3(2, 0, 0));
        // TRUE_MOTION is read by reflection with access forced on, so the server arrow's synced
        // value can be copied onto a client-side arrow.
        Field f = UEAerodynamicArrow.class.getDeclaredField("TRUE_MOTION");
        f.setAccessible(true);
        EntityDataAccessor<Vector3f> motion = (EntityDataAccessor<Vector3f>) f.get(null);
        UEAerodynamicArrow seen = new UEAerodynamicArrow(ModEntities.AERODYNAMIC_ARROW.get(), Minecraft.m_91087_().f_91073_);
        seen.m_6034_(0.5, 30, 0.5);
        seen.m_20088_().m_135381_(motion, arrow.m_20088_().m_135370_(motion));
        // One tick of the client copy must carry it past x 2 from 0.5 using the copied motion and
        // turn its yaw to 90 within 1 degree.
        seen.m_8119_();
        assertTrue(seen.m_20185_() > 2);
        assertEquals(90f, seen.m_146908_(), 1f);
    }

    @Test
    void ratSpawnEggMakesAPlainRatThatStays() {
        level.m_7731_(new BlockPos(5, -1, 5), Blocks.f_50069_.m_49966_(), 3);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RAT_SPAWN_EGG.get()));
        ModItems.RAT_SPAWN_EGG.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(5.5, 0, 5.5), Direction.UP, new BlockPos(5, -1, 5), false)));
        RatEntity rat = level.m_6443_(RatEntity.class, new AABB(new BlockPos(5, 0, 5)).m_82400_(1), r -> true).get(0);
        // Max health 15 and a false robber flag mark a plain rat, and it must still exist after 40
        // ticks.
        assertEquals(15f, rat.m_21233_());
        assertFalse(rat.isRobber());
        tick(40);
        assertFalse(rat.m_213877_());
    }
}
