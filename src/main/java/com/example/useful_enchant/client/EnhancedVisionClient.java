package com.example.useful_enchant.client;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side brightness (gamma slider) override. Applies a raised screen
 * brightness while the Enhanced Vision book is active.
 *
 * <p>The user's original value is stashed in a client-static field and
 * restored when the book is no longer active, when there is no player, or
 * when the player logs out.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class EnhancedVisionClient {

    /** Stashed original gamma value (null when we haven't saved one yet). */
    private static Double savedScaling = null;
    /** Last value we applied. Used to detect user slider changes. */
    private static double appliedScaling = -1.0;
    /** OptionInstance.value: set (m_231514_) refuses gamma outside 0..1, so the value is written here. */
    private static final Field OPTION_VALUE_FIELD = ReflectionUtil.findField(OptionInstance.class, "value", "f_231481_");

    /**
     * Client ticks fire in both the START and END phases. Filtering to END keeps the override from
     * running twice per tick.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            // Client-side fallback: when not in an active level/player context,
            // make sure we've restored whatever value we stashed earlier.
            restoreIfNeeded();
            return;
        }

        int level = 0;
        // A disabled enchantment leaves level at 0, which takes the restore path below. Switching
        // the config off mid-game therefore puts the user's brightness back.
        if (EnchantConfig.isEnabled(ModEnchantments.ENHANCED_VISION)) {
            level = EffectiveEnchant.getBookLevel(player, ModEnchantments.ENHANCED_VISION.get());
        }
        OptionInstance<Double> gammaOption = mc.f_91066_.m_232018_();
        if (level <= 0) {
            // No active book — ensure we restore any override we may have left on.
            restoreIfNeeded();
            return;
        }
        // Brightness value per book level.
        double target;
        // Levels above 3 share the level-3 value. Every target lies above 1, which is why the
        // value is written through the reflective field.
        switch (level) {
            case 1:  target = 2.0d;  break;
            case 2:  target = 3.0d;  break;
            case 3:  target = 5.0d;  break;
            default: target = 5.0d;  break;
        }
        // Stash the original exactly once (the first time we capture it).
        if (savedScaling == null) {
            // This is captured only while nothing is stashed, so later ticks and level changes
            // never save an already raised value as the original.
            savedScaling = gammaOption.m_231551_();
        }
        // Only apply if changed.
        if (Math.abs(appliedScaling - target) > 1e-4
                || Math.abs(gammaOption.m_231551_() - target) > 1e-4) {
            try {
                OPTION_VALUE_FIELD.set(gammaOption, target);
            } catch (Exception e) {
                UsefulEnchantMod.LOGGER.warn("Failed to raise gamma for Enhanced Vision", e);
            }
            // This is set even if the write failed. Because the live value is also compared above,
            // the write is tried again on the next tick.
            appliedScaling = target;
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Restoring here keeps the raised value from carrying over once the world is left.
        restoreIfNeeded();
    }

    /** Restore the saved brightness value if we ever stashed one. */
    private static void restoreIfNeeded() {
        if (savedScaling == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_ != null) {
            // The stashed value was read from this option, so the ordinary setter is used instead
            // of the reflective write.
            mc.f_91066_.m_232018_().m_231514_(savedScaling);
        }
        // Clearing both lets the next activation capture the user's current value and forces a
        // fresh write.
        savedScaling = null;
        appliedScaling = -1.0;
    }
}
