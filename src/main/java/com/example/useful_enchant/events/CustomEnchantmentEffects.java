package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Explosion damage bonuses set by mines, depth charges and torpedoes around their
 * explosions, and the Slaves' Curse trigger used by the command.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CustomEnchantmentEffects {

    /** Relative bonus (0.2 per Increased Charge / enhancement level) while an explosion runs. */
    public static final ThreadLocal<Float> MINE_DAMAGE_BONUS = ThreadLocal.withInitial(() -> 0f);
    /** Flat damage added while a torpedo explosion runs. */
    public static final ThreadLocal<Float> TORPEDO_FLAT_BONUS = ThreadLocal.withInitial(() -> 0f);

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) return;
        float bonus = MINE_DAMAGE_BONUS.get();
        float flat = TORPEDO_FLAT_BONUS.get();
        if (bonus == 0f && flat == 0f) return;
        event.setAmount(event.getAmount() * (1f + bonus) + flat);
    }

    public static void applySlavesCurse(ServerPlayer player) {
        CurseHelper.addCurse(player, ModEnchantments.SLAVES_CURSE.get());
    }
}
