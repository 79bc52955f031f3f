/*
 * Stops one specific vanilla sound from playing on the client. It does so only while the silent
 * mode enchantment is enabled in the config and the local player's book level for it is above
 * zero.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class SilentModeClient {

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        // The cheap checks on the sound itself run before the player lookup and the config lookup,
        // so most unrelated sounds return here quickly.
        if (event.getSound() == null) return;

        ResourceLocation loc = event.getSound().m_7904_();
        if (loc == null) return;
        // Only the one sound whose location equals this SoundEvents entry is affected. All other
        // sounds keep playing.
        if (!loc.equals(SoundEvents.f_11891_.m_11660_())) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // There is no local player outside a world, for example on the menu screens, so nothing is
        // suppressed there.
        if (player == null) return;

        if (!EnchantConfig.isEnabled(ModEnchantments.SILENT_MODE)) return;
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.SILENT_MODE.get());
        if (level <= 0) return;

        // Replacing the sound with null cancels its playback.
        event.setSound(null);
    }
}
