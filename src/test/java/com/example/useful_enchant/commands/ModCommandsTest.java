/*
 * Runs the mod's commands from the console, from a player's own command source or through a piped
 * launcher, and checks return values, inventory, curses, debug switches and chat. Tests read a
 * result of 1 as success, 0 as a refusal, and larger numbers as counts such as curses removed.
 * Magic books are found by scanning slots 0 to 35, so tests clear or track the slot they use.
 */
package com.example.useful_enchant.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.debug.FleetPerfCounters;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.ShipRocketHandler;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class ModCommandsTest extends ModTestBase {
    /**
     * Returns the first slot holding a magic book, or -1 when none does, which tests use to show
     * that a failed command gave nothing.
     */
    private int bookSlot() {
        for (int i = 0; i < 36; i++) if (player.m_150109_().m_8020_(i).m_150930_(ModItems.MAGIC_BOOK.get())) return i;
        return -1;
    }

    /**
     * Only called once a book is known to exist, since bookSlot returns -1 otherwise.
     */
    private Map<Enchantment, Integer> book() {
        return MagicBookItem.getStoredEnchantments(player.m_150109_().m_8020_(bookSlot()));
    }

    @Test
    void launcherRunsEveryPipedLineBeforeStop() throws Exception {
        // System.in is swapped for two piped lines and restored in finally, so later tests read
        // the real input even if main throws; the trailing stop line lets main return after the
        // command has run.
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream("/useful_enchant test_enchant farmer Player\nstop\n".getBytes(StandardCharsets.UTF_8)));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setIn(in);
        }
        // Farmer at 10 shows that the piped command also gives the maximum level, as the console
        // form does below.
        assertTrue(chat(Host.serverPlayers().get(0)).contains("Gave Player a magic book with farmer 10"));
    }

    @Test
    void testEnchantGivesAMaxLevelMagicBookAndRejectsUnknownIds() {
        assertEquals(1, console("useful_enchant test_enchant wont_let_go Player"));
        assertEquals(Map.of(ModEnchantments.WONT_LET_GO.get(), 10), book());
        // Removes the book that was given so the following bookSlot checks can show that the
        // failing calls added none.
        player.m_150109_().m_6836_(bookSlot(), ItemStack.f_41583_);
        assertEquals(0, console("useful_enchant test_enchant no_such_enchant Player"));
        assertEquals(-1, bookSlot());
        assertTrue(chat(player).contains("Unknown enchantment: useful_enchant:no_such_enchant"));
        // From a source at permission level 0 the command returns 0 and gives no book, even with a
        // valid id.
        assertEquals(0, console("useful_enchant test_enchant crawling", CommandSourceStack.hostFor(player, 0)));
        assertEquals(-1, bookSlot());
    }

    @Test
    void testCurseAppliesOnlyNewCursesAndClearRemovesAll() {
        CommandSourceStack self = player.m_20203_();
        assertEquals(1, console("useful_enchant test_curse thirst_curse", self));
        assertTrue(CurseHelper.has(player, ModEnchantments.THIRST_CURSE.get()));
        // Applying a curse the player already has returns 0, as do a non-curse id such as crawling
        // and an unknown id.
        assertEquals(0, console("useful_enchant test_curse thirst_curse", self));
        assertEquals(0, console("useful_enchant test_curse crawling", self));
        assertEquals(0, console("useful_enchant test_curse no_such_curse", self));
        assertEquals(1, console("useful_enchant test_curse slaves_curse Player"));
        // Two curses are removed here: thirst from self and slaves by name.
        assertEquals(2, console("useful_enchant test_curse_clear Player"));
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        assertTrue(chat(player).contains("Removed 2 curse(s) from Player"));
    }

    @Test
    void triggerSlaveCurseNeedsAPlayer() {
        // From the console with no target name there is no player to curse, so it returns 0 and
        // nothing changes.
        assertEquals(0, console("useful_enchant trigger_slave_curse"));
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        assertEquals(1, console("useful_enchant trigger_slave_curse Player"));
        assertTrue(CurseHelper.has(player, ModEnchantments.SLAVES_CURSE.get()));
        CurseHelper.removeAll(player);
        // With the player's own source and no name, the player itself receives the curse.
        assertEquals(1, console("useful_enchant trigger_slave_curse", player.m_20203_()));
        assertTrue(CurseHelper.has(player, ModEnchantments.SLAVES_CURSE.get()));
    }

    @Test
    void debugCommandsDriveFleetPerfAndRocketChat() {
        assertEquals(1, console("useful_enchant debug fleet_perf start"));
        assertTrue(FleetPerfCounters.snapshot().running());
        assertEquals(1, console("useful_enchant debug fleet_perf status"));
        assertEquals(1, console("useful_enchant debug fleet_perf stop"));
        assertFalse(FleetPerfCounters.snapshot().running());
        assertEquals(1, console("useful_enchant debug rocket_chat on"));
        assertTrue(ShipRocketHandler.DEBUG_CHAT_ENABLED.get());
        assertEquals(1, console("useful_enchant debug rocket_chat off"));
        assertFalse(ShipRocketHandler.DEBUG_CHAT_ENABLED.get());
    }

    @Test
    void stomachIndicatorGiveThenClearFromHeldBook() {
        CommandSourceStack self = player.m_20203_();
        assertEquals(1, console("useful_enchant stomach_indicator give", self));
        assertEquals(Map.of(ModEnchantments.STOMACH_INDICATOR.get(), 1), book());
        // Selects a hotbar slot other than the book's (1 if the book is in 0, otherwise 0), so a
        // clear on self finds no held book and returns 0.
        player.m_150109_().f_35977_ = bookSlot() == 0 ? 1 : 0;
        assertEquals(0, console("useful_enchant stomach_indicator clear", self));
        // Selecting the book again lets the clear by name succeed and empty it; the last clear
        // returns 0 because nothing is left to remove.
        player.m_150109_().f_35977_ = bookSlot();
        assertEquals(1, console("useful_enchant stomach_indicator clear Player"));
        assertTrue(book().isEmpty());
        assertEquals(0, console("useful_enchant stomach_indicator clear", self));
    }
}
