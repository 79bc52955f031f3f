/*
 * Checks the client-side effects driven by the magic book slot and by curses: gamma from
 * ENHANCED_VISION, particles marking mines, SILENT_MODE sound filtering, the black box over the
 * hearts, the saturation dots and the wither tint on the hearts. Most tests load a book with the
 * helper, which syncs the slot the way the swap packet does, then tick. They then inspect the
 * recorded HUD draws, particles, played sounds or the shader colour.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;

class BookClientEffectsTest extends ModTestBase {
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Puts a one-enchantment book in the slot, syncs it to the client as after the swap packet,
     * and ticks so the client handlers see it.
     */
    private void book(Enchantment e, int lvl) {
        bookSlot(player, Map.of(e, lvl));
        MagicBookSlot.syncTo(player); // as after the slot swap packet
        tick(1);
    }

    /**
     * Counts fill calls of exactly this colour in the most recent HUD draw.
     */
    private long fills(int color) {
        return mc.hostLastHud.hostDrawn.stream().filter(d -> d.kind().equals("fill") && d.color() == color).count();
    }

    @Test
    void enhancedVisionRaisesGammaByLevelAndRestoresItWithoutTheBook() {
        double original = mc.f_91066_.m_232018_().m_231551_();
        // Levels 1 to 3 must set gamma to 2.0, 3.0 and 5.0. Emptying the slot, syncing and ticking
        // once must restore the value read before the test.
        double[] gamma = {2.0, 3.0, 5.0};
        for (int lvl = 1; lvl <= 3; lvl++) {
            book(ModEnchantments.ENHANCED_VISION.get(), lvl);
            assertEquals(gamma[lvl - 1], mc.f_91066_.m_232018_().m_231551_(), 1e-9, "level " + lvl);
        }
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, ItemStack.f_41583_);
        MagicBookSlot.syncTo(player);
        tick(1);
        assertEquals(original, mc.f_91066_.m_232018_().m_231551_(), 1e-9);
    }

    @Test
    void mineDisposalMarksNearbyMinesWithEightRedDustParticles() {
        // Builds a supported mine three blocks along x, then ticks up to 10 times until particles
        // show up in the mine's x column. The first tick that shows any must show exactly 8.
        BlockPos mine = player.m_20183_().m_7918_(3, 0, 0);
        level.m_7731_(mine.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(mine, ModBlocks.MINE.get().m_49966_(), 3);
        book(ModEnchantments.MINE_DISPOSAL.get(), 1);
        int seen = 0;
        for (int i = 0; i < 10 && seen == 0; i++) {
            tick(1);
            seen = (int) mc.f_91073_.hostParticles.stream().filter(p -> (int) Math.floor(p.x()) == mine.m_123341_()).count();
        }
        assertEquals(8, seen);
    }

    @Test
    void silentModeMutesOnlyItsSound() {
        // Plays two sounds after clearing the log. Only the second may be recorded, so SILENT_MODE
        // mutes just the first sound.
        book(ModEnchantments.SILENT_MODE.get(), 1);
        mc.m_91106_().hostPlayed.clear();
        mc.m_91106_().m_120367_(new SimpleSoundInstance(SoundEvents.f_11891_.m_11660_(), 1f));
        mc.m_91106_().m_120367_(new SimpleSoundInstance(SoundEvents.f_12227_.m_11660_(), 1f));
        assertEquals(1, mc.m_91106_().hostPlayed.size());
        assertEquals(SoundEvents.f_12227_.m_11660_(), mc.m_91106_().hostPlayed.get(0).m_7904_());
    }

    @Test
    void situationUnclearCurseCoversTheHeartRowWithABlackBox() {
        // The black box starts at w / 2 - 91 and h - 39 and is 81 wide. On an 854 by 480 window it
        // starts at x 336, y 441.
        tick(1);
        assertEquals(0, fills(0xFF000000));
        CurseHelper.addCurse(player, ModEnchantments.SITUATION_UNCLEAR.get());
        tick(1);
        GuiGraphics.Drawn box = mc.hostLastHud.hostDrawn.stream().filter(d -> d.color() == 0xFF000000).findFirst().orElseThrow();
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        assertEquals(w / 2 - 91, box.x());
        assertEquals(h - 39, box.y());
        assertEquals(81, box.x2() - box.x());
    }

    @Test
    void stomachIndicatorDrawsOneDotPerTwoSaturation() {
        // Saturation 4.5 gives two full dots for 4.0 and one dot in the darker colour for the
        // remaining 0.5. Saturation 0 draws neither colour.
        player.m_36324_().m_38717_(4.5f);
        book(ModEnchantments.STOMACH_INDICATOR.get(), 1);
        assertEquals(2, fills(0xFFFFA500));
        assertEquals(1, fills(0xFFCC7800));
        player.m_36324_().m_38717_(0f);
        tick(1);
        assertEquals(0, fills(0xFFFFA500) + fills(0xFFCC7800));
    }

    @Test
    void witherFearTintsTheHeartsGreenWhileWitheredAndResetsAfter() {
        // Without wither, the Pre event leaves the red channel at 1. While withered, Pre tints the
        // shader to 0.4, 1, 0.4, 1, and Post must reset it to white so later HUD parts are not
        // tinted.
        book(ModEnchantments.WITHER_FEAR_RESISTANCE.get(), 1);
        var health = VanillaGuiOverlay.PLAYER_HEALTH.type();
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), g, 0f, health));
        assertEquals(1f, RenderSystem.getShaderColor()[0], "no wither, no tint");
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200));
        tick(1);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), g, 0f, health));
        assertArrayEquals(new float[] {0.4f, 1f, 0.4f, 1f}, RenderSystem.getShaderColor());
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), g, 0f, health));
        assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, RenderSystem.getShaderColor());
    }
}
