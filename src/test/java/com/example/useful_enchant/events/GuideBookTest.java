/*
 * Tests that the guide book is given only once per player, on first login. guideBooks counts the
 * inventory stacks whose tag names the guide book. After the inventory is cleared and the player
 * rejoins under the same name, no new book comes, while a new name gets one.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class GuideBookTest extends ModTestBase {

    private static int guideBooks(ServerPlayer p) {
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            var tag = p.m_150109_().m_8020_(i).m_41783_();
            if (tag != null && "useful_enchant:guide".equals(tag.m_128461_("patchouli:book"))) n++;
        }
        return n;
    }

    @Test
    void firstLoginGivesTheGuideBookAndLoggingInAgainGivesNoOther() {
        assertEquals(1, guideBooks(player));
        // Clearing first means that any book handed out again on rejoin would show up in the
        // count.
        player.m_150109_().m_6211_();
        server.m_6846_().hostLeave(player);
        ServerPlayer again = Host.join(server, "Player");
        assertNotSame(player, again);
        assertEquals(0, guideBooks(again));
        assertEquals(1, guideBooks(Host.join(server, "Newcomer")));
    }
}
