/*
 * Checks CurseHelper's server-side curse bookkeeping and its sync to the client player. The tests
 * cover adding and removing a curse, the single chat notice per new curse, two ways an add is
 * refused, and the gauge that turns points into curses. Each test reads the client copy through
 * clientCurses right after the server call, so the sync is expected to finish within that call.
 */
package com.example.useful_enchant.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.effects.ModEffects;
import com.example.useful_enchant.enchantments.ModEnchantments;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

class CurseHelperTest extends ModTestBase {
    private static final ResourceLocation THIRST_ID = new ResourceLocation("useful_enchant", "thirst_curse");

    private Enchantment thirst() { return ModEnchantments.THIRST_CURSE.get(); }

    private PlayerCurses clientCurses() {
        return CurseHelper.get(Minecraft.m_91087_().f_91074_);
    }

    /**
     * Counts chat lines that start with the curse notice text. A repeated add must leave this
     * count unchanged.
     */
    private long notices() {
        return chat(player).lines().filter(l -> l.startsWith("You have been cursed")).count();
    }

    @Test
    void addCurseNotifiesOnceAndSyncsTheClient() {
        assertTrue(CurseHelper.addCurse(player, thirst()));
        assertTrue(CurseHelper.has(player, thirst()));
        assertEquals(1, notices());
        assertTrue(clientCurses().has(THIRST_ID));
        // A second add of a curse already held returns false and sends no new notice.
        assertFalse(CurseHelper.addCurse(player, thirst()));
        assertEquals(1, notices());
        assertTrue(CurseHelper.removeCurse(player, thirst()));
        assertFalse(CurseHelper.has(player, thirst()));
        assertFalse(clientCurses().has(THIRST_ID));
    }

    @Test
    void addCurseRefusedUnderCurseResistanceOrAppearanceOff() {
        player.m_7292_(new MobEffectInstance(ModEffects.CURSE_RESISTANCE.get(), 200));
        assertFalse(CurseHelper.addCurse(player, thirst()));
        player.m_21195_(ModEffects.CURSE_RESISTANCE.get());
        // Turns off this curse's appearance flag for a single add. The finally block restores it
        // to true, so the last add in this test and later tests see it on.
        @SuppressWarnings("unchecked")
        ForgeConfigSpec.ConfigValue<Boolean> flag =
                (ForgeConfigSpec.ConfigValue<Boolean>) EnchantConfig.SPEC.hostValue("curse_appearance.thirst_curse");
        flag.set(false);
        try {
            assertFalse(CurseHelper.addCurse(player, thirst()));
        } finally {
            flag.set(true);
        }
        // Neither refusal may leave a curse or a notice behind. Once both blockers are gone, the
        // add succeeds.
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        assertEquals(0, notices());
        assertTrue(CurseHelper.addCurse(player, thirst()));
    }

    @Test
    void gaugeDrawsOneNewCursePerThirtyPointsAndSyncs() {
        // 29 points is still below the 30-point step. Adding 61 more makes 90, three full steps,
        // so three curses must be active, each passing Enchantment::m_6589_, and the client must
        // see all three.
        CurseHelper.addToGauge(player, 29);
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        CurseHelper.addToGauge(player, 61);
        assertEquals(3, CurseHelper.getActiveCurses(player).size());
        assertTrue(CurseHelper.getActiveCurses(player).stream().allMatch(Enchantment::m_6589_));
        assertEquals(3, clientCurses().getActiveCurses().size());
    }
}
