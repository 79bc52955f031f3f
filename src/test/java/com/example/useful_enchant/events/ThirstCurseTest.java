/*
 * Checks the thirst curse, which keeps a water level and a drain timer in the player's persistent
 * data. Water starts at 20 and drains by one as the timer reaches 1389. At zero water a
 * movement-speed modifier with a fixed UUID is applied and the player is hurt. Drinking restores
 * water, and lifting the curse removes the modifier but leaves the stored water as it is. The
 * curse is added before each test.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ThirstCurseTest extends ModTestBase {
    /**
     * UUID of the movement-speed modifier the curse adds; slowed() looks up this exact UUID on the
     * attribute.
     */
    private static final UUID SLOW = UUID.fromString("c3e7a8d1-9b4f-4c2e-8d6a-5f1e3c9b7a44");

    @BeforeEach
    void curse() { CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get()); }

    private CompoundTag pd() { return player.getPersistentData(); }
    private boolean slowed() { return player.m_21051_(Attributes.f_22279_).m_22111_(SLOW) != null; }

    /**
     * Puts the stack in the main hand and starts using it; 40 ticks give the use time to finish,
     * so the item's effect on water has been applied on return.
     */
    private void consume(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_6672_(InteractionHand.MAIN_HAND);
        tick(40);
    }

    @Test
    void waterDrainsOneEvery1389Ticks() {
        tick(1);
        assertEquals(20, pd().m_128451_("UEThirstWater"));
        // With the timer at 1387, the first tick brings it to 1388 and nothing drains; the second
        // reaches 1389 and water drops from 20 to 19.
        pd().m_128405_("UEThirstDrainTimer", 1387);
        tick(1);
        assertEquals(20, pd().m_128451_("UEThirstWater"));
        tick(1);
        assertEquals(19, pd().m_128451_("UEThirstWater"));
    }

    @Test
    void emptyWaterSlowsAndHurtsUntilADrinkRestoresIt() {
        pd().m_128405_("UEThirstWater", 0);
        // 100 ticks at zero water apply the slowdown and take some health.
        tick(100);
        assertTrue(slowed());
        assertTrue(player.m_21223_() < player.m_21233_());
        consume(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_));
        // From zero, the potion restores 12 water and the slowdown is gone.
        assertEquals(12, pd().m_128451_("UEThirstWater"));
        assertFalse(slowed());
        consume(new ItemStack(Items.f_42406_));
        // The second item adds one, taking water from 12 to 13.
        assertEquals(13, pd().m_128451_("UEThirstWater"));
        consume(new ItemStack(Items.f_42455_));
        // The third item takes water from 13 to 20.
        assertEquals(20, pd().m_128451_("UEThirstWater"));
    }

    @Test
    void liftedCurseKeepsWaterAndDropsTheSlowdown() {
        pd().m_128405_("UEThirstWater", 0);
        tick(1);
        assertTrue(slowed());
        CurseHelper.removeCurse(player, ModEnchantments.THIRST_CURSE.get());
        // A full 1389-tick drain interval passes after the curse is removed, yet water stays at 0
        // and the slowdown is gone.
        tick(1389);
        assertFalse(slowed());
        assertEquals(0, pd().m_128451_("UEThirstWater"));
    }
}
