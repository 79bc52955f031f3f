package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs on the client only. It draws after the vanilla overlays, so the dots land on top of the
 * food icons.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class StomachIndicatorHudHandler {

    private static final int ORANGE_FULL = 0xFFFFA500;
    private static final int ORANGE_HALF = 0xFFCC7800;

    @SubscribeEvent
    public static void onFoodOverlayPost(RenderGuiOverlayEvent.Post event) {
        // The Post event fires for every overlay, so anything other than the food bar returns at
        // once.
        if (event.getOverlay() != VanillaGuiOverlay.FOOD_LEVEL.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.STOMACH_INDICATOR)) return;
        // Needs a positive effective book level of Stomach Indicator and the enchantment enabled
        // in config.
        if (EffectiveEnchant.getBookLevel(player, ModEnchantments.STOMACH_INDICATOR.get()) <= 0) return;
        // Don't render while riding a living mount (its health replaces the food bar).
        if (player.m_20202_() instanceof LivingEntity) return;

        renderSaturationDots(event.getGuiGraphics(), player,
                event.getWindow().m_85445_(), event.getWindow().m_85446_());
    }

    private static void renderSaturationDots(GuiGraphics g, Player player, int screenW, int screenH) {
        FoodData food = player.m_36324_();
        float saturation = food.m_38722_();
        // With zero or negative saturation, nothing is drawn.
        if (saturation <= 0) return;

        // Hunger bar is right-anchored at screenW / 2 + 91, at screenH - 39.
        int right = screenW / 2 + 91;
        int barY = screenH - 39;
        // Dots sit just above the hunger icons.
        int dotY = barY - 2;

        // 10 food icons, each 9 px wide starting at (right - i*8 - 9).
        // Render dots from right to left over icons with saturation remaining after subtracting (2 per icon).
        for (int i = 0; i < 10; i++) {
            // Each icon covers 2 saturation points. For saturation 4.5, icons 0 and 1 get 4.5 and
            // 2.5 (full colour), icon 2 gets 0.5 (half colour) and icon 3 stops the loop.
            float satForIcon = saturation - (i * 2.0F);
            if (satForIcon <= 0) break;
            // Icons are 9 px wide at an 8 px pitch, so neighbours overlap by 1 px. A 3 px dot at
            // +3 leaves 3 px on each side.
            int iconLeft = right - i * 8 - 9;
            // Center the dot horizontally on the icon (icons are 9px, dot is 3px).
            int dotX = iconLeft + 3;
            int color = (satForIcon >= 1.0F) ? ORANGE_FULL : ORANGE_HALF;
            g.m_280509_(dotX, dotY, dotX + 3, dotY + 1, color);
        }
    }
}
