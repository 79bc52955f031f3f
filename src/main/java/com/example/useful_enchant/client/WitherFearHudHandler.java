/*
 * Tints the vanilla heart bar green under three conditions: the local player has effect
 * MobEffects.f_19615_, the enchantment is enabled in EnchantConfig, and the player's book level
 * for it is above zero. The Pre handler sets the shader color just before the health overlay and
 * the Post handler resets it, so the tint brackets only that overlay.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ウィザーティア抵抗: 魔法書にエンチャントがありウィザーエフェクト中のとき、ハートUIを緑色に表示。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class WitherFearHudHandler {

    @SubscribeEvent
    public static void onHealthRenderPre(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;
        if (!shouldTint()) return;
        // 緑ティントを適用
        RenderSystem.setShaderColor(0.4f, 1.0f, 0.4f, 1.0f);
    }

    @SubscribeEvent
    public static void onHealthRenderPost(RenderGuiOverlayEvent.Post event) {
        // The reset does not consult shouldTint, so a tint set in Pre cannot carry into later
        // overlays even if the conditions changed in between.
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;
        // カラーリセット（常に）
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Returns false at the first failing check and needs a book level of at least 1.
     */
    private static boolean shouldTint() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return false;
        if (!player.m_21023_(MobEffects.f_19615_)) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.WITHER_FEAR_RESISTANCE)) return false;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.WITHER_FEAR_RESISTANCE.get()) > 0;
    }
}
