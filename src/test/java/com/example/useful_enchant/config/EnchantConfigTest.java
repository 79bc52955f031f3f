/*
 * Checks that turning off the crawling config flag stops the enchantment from acting even though
 * the magic book carries it, by sending the crawl toggle packet and reading the crawling flag in
 * the player's persistent data.
 */
package com.example.useful_enchant.config;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.ToggleCrawlPacket;
import java.util.Map;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

class EnchantConfigTest extends ModTestBase {
    private boolean crawling() { return player.getPersistentData().m_128471_(ToggleCrawlPacket.NBT_CRAWLING); }

    @Test
    void disabledEnchantmentDoesNothingThoughTheBookHoldsIt() {
        bookSlot(player, Map.of(ModEnchantments.CRAWLING.get(), 1));
        @SuppressWarnings("unchecked")
        ForgeConfigSpec.ConfigValue<Boolean> flag =
                (ForgeConfigSpec.ConfigValue<Boolean>) EnchantConfig.SPEC.hostValue("enchantments.crawling");
        flag.set(false);
        try {
            assertFalse(EnchantConfig.isEnabled(ModEnchantments.CRAWLING));
            ModNetwork.CHANNEL.sendToServer(new ToggleCrawlPacket());
            assertFalse(crawling());
        } finally {
            flag.set(true);
        }
        // Once re-enabled, the same packet does set the flag, so the earlier refusal can only come
        // from the config.
        ModNetwork.CHANNEL.sendToServer(new ToggleCrawlPacket());
        assertTrue(crawling());
    }
}
