/*
 * Checks two book enchantments by pressing keys and advancing the server. The first is a stealth
 * key action that applies an effect, clears mob targeting and keeps blocking it, and then reports
 * a cooldown. The second is a survival bonus that counts play time in the player's persistent
 * data, grants extra health, an effect and one more book enchantment, and is reset by death or
 * taken back when the book leaves its slot. Each test stores enchantments with bookSlot, then
 * calls tick and reads the player's effects, attributes, chat and persistent data.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StealthSurvivalTest extends ModTestBase {

    /**
     * Sends B through the host's key path, so the mod's own key handling runs, then advances one
     * tick so the server-side result is visible to the next assertion.
     */
    private void pressB() {
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_B, 0);
        tick(1);
    }

    @Test
    void stealthKeyHidesThePlayerDropsAndBlocksTargetingThenCoolsDown() {
        bookSlot(player, Map.of(ModEnchantments.STEALTH.get(), 1));
        Mob zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
        level.m_7967_(zombie);
        // The zombie is given the player as target before the key press, so the assertNull below
        // shows the target was cleared.
        zombie.m_6710_(player);
        pressB();
        assertTrue(player.m_21023_(MobEffects.f_19609_));
        // Ten seconds is 200 ticks and one tick has passed since the press, so more than 190
        // remaining shows the full duration was applied.
        assertTrue(player.m_21124_(MobEffects.f_19609_).m_19557_() > 190);
        assertNull(zombie.m_5448_());
        assertTrue(chat(player).contains("Stealth active for 10 seconds"), chat(player));
        // Setting the target again while hidden shows that targeting stays blocked, not only that
        // it was cleared once.
        zombie.m_6710_(player);
        assertNull(zombie.m_5448_(), "no targeting while hidden");
        pressB();
        // A second press while stealth is running is refused and reports the 480-second cooldown.
        assertTrue(chat(player).contains("Stealth: cooldown 480 s"), chat(player));
        // 200 ticks covers the ten seconds of stealth, after which a fresh target assignment
        // sticks.
        tick(200);
        zombie.m_6710_(player);
        assertSame(player, zombie.m_5448_());
    }

    @Test
    void stealthKeyWithoutTheEnchantmentDoesNothing() {
        pressB();
        assertFalse(player.m_21023_(MobEffects.f_19609_));
        // Without the enchantment the key leaves no cooldown entry in persistent data.
        assertFalse(player.getPersistentData().m_128441_("UEStealthCooldownEnd"));
    }

    @Test
    void survivalBonusAfter35MinutesAliveGrantsHealthResistanceAndAnEnchantUntilDeath() {
        bookSlot(player, Map.of(ModEnchantments.SURVIVAL_BONUS.get(), 1));
        tick(20);
        // The first 20 ticks with the book in place record a start value.
        assertTrue(player.getPersistentData().m_128454_("UESurvivalBonusStart") > 0);
        // 35 minutes is 2,100,000 ms, so this stores 2,098,000, two seconds short; the next
        // 20-tick step must not cross the mark and the one after must.
        player.getPersistentData().m_128356_("UESurvivalBonusElapsed", 35 * 60_000L - 2000);
        tick(20);
        assertFalse(player.getPersistentData().m_128471_("UESurvivalBonusGranted"), "not yet 35 minutes");
        player.m_217043_().m_188584_(0); // a fixed draw: a random one may pick Survival Bonus itself
        tick(20);
        assertTrue(player.getPersistentData().m_128471_("UESurvivalBonusGranted"));
        // Max health goes from the base 20 to 25.
        assertEquals(25.0, player.m_21133_(Attributes.f_22276_), 1e-6);
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        // The grant adds exactly one enchantment to the book, which held only Survival Bonus, so
        // two are stored.
        assertEquals(2, MagicBookItem.getStoredEnchantments(MagicBookSlot.getStack(player)).size());
        // A 1000-point hit from this source kills the player; death must remove the start key and
        // the granted flag and restore 20 max health.
        player.m_6469_(player.m_269291_().m_269264_(), 1000f);
        assertFalse(player.getPersistentData().m_128441_("UESurvivalBonusStart"));
        assertFalse(player.getPersistentData().m_128471_("UESurvivalBonusGranted"));
        assertEquals(20.0, player.m_21133_(Attributes.f_22276_), 1e-6);
    }

    @Test
    void survivalBonusDoesNotCountTimeOffline() {
        bookSlot(player, Map.of(ModEnchantments.SURVIVAL_BONUS.get(), 1));
        tick(20);
        long start = player.getPersistentData().m_128454_("UESurvivalBonusStart");
        player.getPersistentData().m_128356_("UESurvivalBonusStart", start - 36 * 60_000L); // back 36 minutes later
        server.m_6846_().hostLeave(player);
        player = standin.Host.join(server, "Player");
        // Forty ticks after rejoining are enough for the bonus check to run, yet it grants
        // nothing: the start stamp moved 36 minutes back is not counted as play time.
        tick(40);
        assertFalse(player.getPersistentData().m_128471_("UESurvivalBonusGranted"));
        assertEquals(20.0, player.m_21133_(Attributes.f_22276_), 1e-6);
    }

    @Test
    void survivalBonusResistanceIsTakenBackWhenTheBookIsRemoved() {
        bookSlot(player, Map.of(ModEnchantments.SURVIVAL_BONUS.get(), 1));
        // Setting the granted flag directly skips the 35-minute wait, so the test only checks that
        // the bonus is applied and then withdrawn.
        player.getPersistentData().m_128379_("UESurvivalBonusGranted", true);
        tick(20);
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, ItemStack.f_41583_);
        // The effect disappears within 20 ticks of the book slot being emptied.
        tick(20);
        assertFalse(player.m_21023_(MobEffects.f_19606_));
    }

    @Test
    void survivalBonusHealthIsTakenBackWhenTheBookIsRemoved() {
        bookSlot(player, Map.of(ModEnchantments.SURVIVAL_BONUS.get(), 1));
        player.getPersistentData().m_128379_("UESurvivalBonusGranted", true);
        tick(20);
        assertEquals(25.0, player.m_21133_(Attributes.f_22276_), 1e-6);
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, ItemStack.f_41583_);
        tick(20);
        // Max health falls back to 20 once slot 0 is empty.
        assertEquals(20.0, player.m_21133_(Attributes.f_22276_), 1e-6);
    }
}
