/*
 * Tests mob behaviour added by the mod. Cats get attack 8 and a rat-hunting target goal, including
 * after being saved and loaded. A villager picks up tossed explosion bread, eats it and explodes
 * without hurting the thrower. Eating the bread costs the eater 40 health.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.entities.RatEntity;
import com.example.useful_enchant.items.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MobJobsTest extends ModTestBase {

    @Test
    void catsJoinWithEightAttackAndARatHuntingGoal() {
        Cat cat = EntityType.f_20553_.m_20615_(level);
        level.m_7967_(cat);
        assertEquals(8.0, cat.m_21133_(Attributes.f_22281_), 1e-9);
        // Looks through the cat's target goals for a nearest-attackable goal aimed at RatEntity.
        assertTrue(cat.f_21346_.m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof NearestAttackableTargetGoal<?> g
                && g.hostTargetType() == RatEntity.class));
    }

    @Test
    void aCatLoadedFromItsSaveStillHuntsRats() {
        Cat cat = EntityType.f_20553_.m_20615_(level);
        level.m_7967_(cat);
        // The cat is saved to a tag and discarded, then a fresh cat loads that tag and joins, so
        // the goal check covers a cat joining from saved data.
        CompoundTag saved = cat.m_20240_(new CompoundTag());
        cat.m_146870_();
        Cat loaded = EntityType.f_20553_.m_20615_(level);
        loaded.m_20258_(saved);
        level.m_7967_(loaded);
        assertTrue(loaded.f_21346_.m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof NearestAttackableTargetGoal<?> g
                && g.hostTargetType() == RatEntity.class));
    }

    @Test
    void villagerPicksUpTossedExplosionBreadEatsItAndExplodesSparingTheGiver() {
        player.m_6034_(0, 64, 0);
        Villager villager = EntityType.f_20492_.m_20615_(level);
        villager.m_6034_(0, 64, 1);
        level.m_7967_(villager);
        ItemEntity bread = player.m_36176_(new ItemStack(ModItems.EXPLOSION_BREAD.get()), true);
        tick(50); // a player's drop waits 40 ticks before it can be picked up
        // The bread entity is gone because the villager picked it up, and the villager is still
        // alive at that point.
        assertTrue(bread.m_213877_());
        assertTrue(villager.m_6084_());
        tick(300);
        // Within 300 more ticks the villager has exploded, yet the player still has the full 20
        // health.
        assertFalse(villager.m_6084_());
        assertEquals(20f, player.m_21223_(), 0.001f);
    }

    @Test
    void eatingExplosionBreadHurtsTheEaterFortyPoints() {
        // Max health is raised to 100 so the 40-point hit can't kill; 100 - 40 leaves the expected
        // 60.
        player.m_21051_(Attributes.f_22276_).m_22100_(100);
        player.m_21153_(100f);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EXPLOSION_BREAD.get()));
        player.m_6672_(InteractionHand.MAIN_HAND);
        // 40 ticks are enough for the eating to finish.
        tick(40);
        assertEquals(60f, player.m_21223_(), 0.001f);
    }
}
