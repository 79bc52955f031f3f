package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hook for "Virus Coating" (ウイルスコーティング).
 *
 * <p>Mechanics: when a player with the enchantment hits a living target with a melee
 * weapon (sword / axe / trident) or a projectile (arrow / trident), the target receives
 * the Hunger effect for (level * 160 ticks) with amplifier 0.
 *
 * <p>Duration: Lv1 = 8 s, Lv2 = 16 s, Lv3 = 24 s (levels * 160 ticks).
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class VirusCoatingHandler {

    public static final int DURATION_PER_LEVEL_TICKS = 160;

    @SubscribeEvent
    public static void onPlayerWeaponHit(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        if (!EnchantConfig.isEnabled(ModEnchantments.VIRUS_COATING)) return;

        DamageSource src = event.getSource();
        // The causing entity decides ownership, so arrows and tridents a player shot are credited
        // to that player.
        if (!(src.m_7639_() instanceof Player player)) return;

        // Resolve the weapon: melee comes from mainHand; projectile from the direct entity.
        Entity direct = src.m_7640_();
        boolean validWeapon;
        // A direct source equal to the player counts as melee. Only sword, axe or trident items in
        // the main hand then qualify.
        if (direct == player) {
            // Melee hit -- check the main hand.
            ItemStack weapon = player.m_21205_();
            validWeapon = weapon.m_41720_() instanceof SwordItem
                       || weapon.m_41720_() instanceof AxeItem
                       || weapon.m_41720_() instanceof TridentItem;
        } else if (direct instanceof AbstractArrow || direct instanceof ThrownTrident) {
            // Any arrow or thrown trident qualifies, whatever item fired it.
            validWeapon = true;
        } else {
            validWeapon = false;
        }
        if (!validWeapon) return;

        // The level is read from the player at hit time and is not stored on the projectile.
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.VIRUS_COATING.get());
        if (level <= 0) return;

        LivingEntity target = event.getEntity();
        // Lv3 gives 3 × 160 = 480 ticks, i.e. 24 s. Level is not capped here.
        int duration = level * DURATION_PER_LEVEL_TICKS;
        // amplifier 0 == Hunger I
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0, false, true, true));
    }
}
