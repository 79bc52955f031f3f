/*
 * Draws an opaque black box over the heart rows after the vanilla health overlay is drawn, hiding
 * the player's health. This happens only while the situation unclear enchantment is enabled and
 * the local player's book level for it is above zero.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class SituationUnclearHudHandler {

    /**
     * The color is ARGB with full alpha and black RGB, so the box is fully opaque.
     */
    private static final int BAR_COLOR = 0xFF000000;

    /**
     * LOWEST priority makes this handler run after the other listeners of the same post event, so
     * the box is drawn over what they add.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHealthRenderPost(RenderGuiOverlayEvent.Post event) {
        // Only the post event for the player-health overlay gets the box. All other overlays
        // return here.
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) {
            return;
        }
        if (!shouldDarken()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        int maxHealth = Mth.m_14165_(player.m_21133_(Attributes.f_22276_));
        int absorption = Mth.m_14167_(player.m_6103_());

        // Same row layout as the vanilla heart bar
        int healthRows = Math.max(1, Mth.m_14167_((maxHealth + absorption) / 2.0F / 10.0F));
        // The row spacing shrinks as more rows stack up, but never goes below 3. One row gives
        // max(11, 3) = 11, and two rows give 10.
        int heartRowHeight = Math.max(10 - (healthRows - 2), 3);

        int left = (width / 2) - 91;
        // With one row, top is height - 39. With two rows spaced 10 apart, the box starts 10
        // pixels higher.
        int top = height - 39 - (healthRows - 1) * heartRowHeight;
        int barWidth = 81;
        // The box grows by one row spacing for each extra row. One row gives 9, and two rows give
        // 19.
        int barHeight = 9 + (healthRows - 1) * heartRowHeight;

        // Cover the hearts with a solid black box
        GuiGraphics gg = event.getGuiGraphics();
        gg.m_280509_(left, top, left + barWidth, top + barHeight, BAR_COLOR);
    }

    /**
     * Both conditions are required: the config must enable the enchantment and the player's book
     * level must be positive.
     */
    private static boolean shouldDarken() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return false;
        }
        boolean enabled = EnchantConfig.isEnabled(ModEnchantments.SITUATION_UNCLEAR);
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.SITUATION_UNCLEAR.get());
        return enabled && level > 0;
    }
}
