/*
 * Checks the client-side effects of three curses added on the server: thirst droplets drawn over
 * the food bar, jump lag that holds a jump and replays it later, and the magnetic curse spinning
 * compass and clock item properties. Each test adds the curse, ticks so it reaches the client
 * player, then checks the recorded HUD, the client player's motion or the registered property
 * functions.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import org.junit.jupiter.api.Test;

class CurseClientTest extends ModTestBase {
    /**
     * Counts the fill calls of exactly this colour on the given HUD draw.
     */
    private static long fills(GuiGraphics g, int color) {
        return g.hostDrawn.stream().filter(d -> d.kind().equals("fill") && d.color() == color).count();
    }

    private static LocalPlayer local() { return Minecraft.m_91087_().f_91074_; }

    @Test
    void thirstSyncShowsTheWaterDropletsOverTheFoodBar() {
        CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get());
        // Water 7 reaches the client within 20 ticks. 7 is three full droplets of 2 plus one half
        // droplet, drawn over 10 dark background slots.
        player.getPersistentData().m_128405_("UEThirstWater", 7);
        tick(20);
        GuiGraphics hud = Minecraft.m_91087_().hostLastHud;
        assertEquals(3, fills(hud, 0xFF2090FF));
        assertEquals(1, fills(hud, 0xFF1860B0));
        assertEquals(10, fills(hud, 0xFF333333));
    }

    @Test
    void jumpLagHoldsTheJumpAndReplaysItSixTicksLater() {
        CurseHelper.addCurse(player, ModEnchantments.JUMP_LAG_CURSE.get());
        // A LivingJumpEvent must zero the client player's vertical motion and keep the horizontal
        // 0.1.
        player.m_6853_(true);
        tick(1);
        LocalPlayer p = local();
        p.m_20334_(0.1, 0.42, 0);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(p));
        assertEquals(0.0, p.m_20184_().f_82480_);
        assertEquals(0.1, p.m_20184_().f_82479_);
        // The held jump stays held for five ticks. On the sixth tick 0.42 is restored, and a
        // following jump is held again.
        tick(5);
        assertEquals(0.0, local().m_20184_().f_82480_);
        tick(1);
        assertEquals(0.42, local().m_20184_().f_82480_, "the jump is replayed");
        local().m_20334_(0, 0.42, 0);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(local()));
        assertEquals(0.0, local().m_20184_().f_82480_, "the next jump is held again");
    }

    @Test
    void magneticCurseSpinsCompassAndClock() {
        var compass = ItemProperties.m_117829_(new ItemStack(Items.f_42522_), new ResourceLocation("angle"));
        var clock = ItemProperties.m_117829_(new ItemStack(Items.f_42524_), new ResourceLocation("time"));
        // Ticks 37 first so p.f_19797_ is not zero and the cursed angle can differ from the plain
        // one.
        tick(37);
        LocalPlayer p = local();
        float plain = compass.m_142187_(new ItemStack(Items.f_42522_), null, p, 0);
        CurseHelper.addCurse(player, ModEnchantments.MAGNETIC_CURSE.get());
        tick(1);
        p = local();
        // Under the curse the compass angle is p.f_19797_ times 0.07 mod 1, and the clock is the
        // same count times 0.013 mod 1. A count of 40 gives 2.8, so the angle is 0.8.
        assertEquals((p.f_19797_ * 0.07F) % 1F, compass.m_142187_(new ItemStack(Items.f_42522_), null, p, 0), 1e-5);
        assertNotEquals(plain, compass.m_142187_(new ItemStack(Items.f_42522_), null, p, 0));
        assertEquals((p.f_19797_ * 0.013F) % 1F, clock.m_142187_(new ItemStack(Items.f_42524_), null, p, 0), 1e-5);
    }
}
