/*
 * Checks that a curse applied through the network packet or through the console command produces
 * exactly one chat notice naming Thirst Curse. The count is taken from the player's stored
 * messages.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.network.ApplyCursePacket;
import com.example.useful_enchant.network.ModNetwork;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class CurseNoticeTest extends ModTestBase {

    private long notices() {
        return player.hostMessages.stream().filter(c -> c.getString().contains("Thirst Curse")).count();
    }

    @Test
    void curseFromTheTestBookPacketIsAnnouncedOnce() {
        ModNetwork.CHANNEL.sendToServer(new ApplyCursePacket(new ResourceLocation("useful_enchant", "thirst_curse")));
        assertEquals(1, notices());
    }

    @Test
    void curseFromTheCommandIsAnnouncedOnce() {
        // The command returns 1 for one player cursed, and a single notice follows.
        assertEquals(1, console("useful_enchant test_curse thirst_curse Player"));
        assertEquals(1, notices());
    }
}
