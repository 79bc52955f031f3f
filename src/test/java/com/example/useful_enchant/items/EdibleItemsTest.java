/*
 * Checks the mod's edible items through the real use path: the item's use method starts using it,
 * and ticks run the use time. The Popi Bottle needs the full two seconds of drinking to give its
 * two effects and use up one bottle, while releasing early keeps it. Explosion Bread hurts the
 * eater and nearby mobs. Starvation Flesh can be eaten at full hunger and empties hunger and
 * saturation.
 */
package com.example.useful_enchant.items;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.effects.ModEffects;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class EdibleItemsTest extends ModTestBase {

    /**
     * Puts the stack in the main hand and calls the item's use method as a right click would,
     * returning the held stack so its count can be checked after use.
     */
    private ItemStack startUsing(Item item, int count) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        return player.m_21205_();
    }

    @Test
    void drinkingPopiBottleForTwoSecondsGivesMotivationAndCurseResistance() {
        ItemStack bottles = startUsing(ModItems.POPI_BOTTLE.get(), 2);
        // 39 ticks is one short of the 40-tick drink, so no effect yet; the 40th finishes it.
        tick(39);
        assertFalse(player.m_21023_(ModEffects.MOTIVATION.get()));
        tick(1);
        assertEquals(1, bottles.m_41613_());
        // Motivation lasts 12000 ticks and Curse Resistance 4800, with a one-tick tolerance for
        // the tick that ends the drink.
        assertEquals(12000, player.m_21124_(ModEffects.MOTIVATION.get()).m_19557_(), 1);
        assertEquals(4800, player.m_21124_(ModEffects.CURSE_RESISTANCE.get()).m_19557_(), 1);
    }

    @Test
    void popiBottleReleasedEarlyGivesNothingAndIsKept() {
        ItemStack bottles = startUsing(ModItems.POPI_BOTTLE.get(), 2);
        tick(20);
        // Release at 20 ticks, half the drink time; 30 more ticks show that nothing finishes
        // later.
        player.m_5810_();
        tick(30);
        assertEquals(2, bottles.m_41613_());
        assertFalse(player.m_21023_(ModEffects.MOTIVATION.get()));
    }

    @Test
    void explosionBreadHurtsTheEaterAndBlowsUpAroundIt() {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        pig.m_6034_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        level.m_7967_(pig);
        // Hunger at 10 leaves room to eat, so the bread is not refused for a full food bar.
        player.m_36324_().m_38705_(10);
        startUsing(ModItems.EXPLOSION_BREAD.get(), 1);
        tick(40);
        assertTrue(player.m_21223_() < player.m_21233_());
        assertTrue(pig.m_21223_() < pig.m_21233_());
    }

    @Test
    void starvationFleshIsEdibleWhenFullAndEmptiesHungerAndSaturation() {
        // Hunger 20 and saturation 5 make a full player, which the flesh still accepts and drops
        // to 0 and 0.
        player.m_36324_().m_38705_(20);
        player.m_36324_().m_38717_(5f);
        ItemStack flesh = startUsing(ModItems.STARVATION_FLESH.get(), 1);
        tick(40);
        assertTrue(flesh.m_41619_());
        assertEquals(0, player.m_36324_().m_38702_());
        assertEquals(0f, player.m_36324_().m_38722_());
    }
}
