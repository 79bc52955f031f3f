package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class CurseClientTest extends ModTestBase {
    private static long fills(GuiGraphics g, int color) {
        return g.hostDrawn.stream().filter(d -> d.kind().equals("fill") && d.color() == color).count();
    }

    @Test
    void thirstSyncShowsTheWaterDropletsOverTheFoodBar() {
        CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get());
        player.getPersistentData().m_128405_("UEThirstWater", 7);
        tick(20);
        GuiGraphics hud = Minecraft.m_91087_().hostLastHud;
        assertEquals(3, fills(hud, 0xFF2090FF));
        assertEquals(1, fills(hud, 0xFF1860B0));
        assertEquals(10, fills(hud, 0xFF333333));
    }
}
