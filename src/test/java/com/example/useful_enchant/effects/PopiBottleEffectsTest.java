/*
 * Checks the popi bottle and its motivation effect. Drinking must give motivation and curse
 * resistance, raise max health to 21 and make adding a curse return false. Separately, motivation
 * must refund half of any exhaustion added while it is active.
 */
package com.example.useful_enchant.effects;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PopiBottleEffectsTest extends ModTestBase {

    /**
     * Adds the exhaustion between two ticks so the effect's per-tick handling sees the increase,
     * then returns what remains: adding 2 leaves 2 without motivation and 1 with it.
     */
    private float exhaustionLeftAfterATickFrom(float added) {
        tick(1);
        player.m_36324_().m_38703_(added);
        tick(1);
        return player.m_36324_().m_150380_();
    }

    @Test
    void drinkingAPopiBottleMotivatesAndShieldsFromCurses() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.POPI_BOTTLE.get()));
        ModItems.POPI_BOTTLE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // 41 ticks are run before checking so the use has time to complete; the remaining
        // motivation must still exceed 11900 ticks.
        tick(41);
        MobEffectInstance motivation = player.m_21124_(ModEffects.MOTIVATION.get());
        assertNotNull(motivation);
        assertTrue(motivation.m_19557_() > 11900);
        assertTrue(player.m_21023_(ModEffects.CURSE_RESISTANCE.get()));
        assertEquals(21.0, player.m_21133_(Attributes.f_22276_), 1e-6);
        assertFalse(CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get()));
    }

    @Test
    void motivationRefundsHalfOfNewExhaustion() {
        assertEquals(2f, exhaustionLeftAfterATickFrom(2f), 1e-4);
        // Exhaustion is reset to 0 so the 2 left by the first measurement does not carry into the
        // second.
        player.m_36324_().m_150378_(0f);
        player.m_7292_(new MobEffectInstance(ModEffects.MOTIVATION.get(), 200));
        assertEquals(1f, exhaustionLeftAfterATickFrom(2f), 1e-4);
    }
}
