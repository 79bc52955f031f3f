/*
 * Implements an activated stealth ability. tryActivate checks the config and the player's book
 * level, then enforces a 9600-tick cooldown. It applies a hidden effect lasting 200 ticks per
 * level, clears mobs currently targeting the player, and stores the stealth end and cooldown end
 * in persistent data as game-time ticks. Until game time reaches the stored stealth end,
 * onChangeTarget cancels every new attempt to target that player.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class StealthHandler {

    private static final int COOLDOWN_TICKS = 9600;
    private static final int DURATION_PER_LEVEL_TICKS = 200;
    private static final int TARGET_CLEAR_RADIUS = 64;
    private static final String NBT_COOLDOWN_END = "UEStealthCooldownEnd";
    private static final String NBT_STEALTH_END = "UEStealthEndTick";

    public static void tryActivate(ServerPlayer serverPlayer) {
        if (!EnchantConfig.isEnabled(ModEnchantments.STEALTH)) {
            return;
        }

        int level = EffectiveEnchant.getBookLevel(serverPlayer, ModEnchantments.STEALTH.get());
        if (level <= 0) {
            return;
        }

        // Both stored ends are on this same game-time clock. A missing key reads as 0, so a player
        // who never activated passes the cooldown check.
        long now = serverPlayer.m_9236_().m_46467_();
        long cooldownEnd = serverPlayer.getPersistentData().m_128454_(NBT_COOLDOWN_END);
        if (now < cooldownEnd) {
            // Ticks left are converted to seconds, rounded up: 30 ticks gives ceil(1.5) = 2, so a
            // player still cooling down never sees 0.
            int remaining = (int) Math.ceil((cooldownEnd - now) / 20.0);
            serverPlayer.m_5661_(
                Component.m_237110_("message.useful_enchant.stealth_cooldown", remaining),
                true);
            return;
        }

        // Level 2 gives 400 ticks. The activation message shows level × 10, which is the same
        // duration in seconds at 20 ticks a second.
        int duration = level * DURATION_PER_LEVEL_TICKS;
        // Amplifier 0, with the ambient flag and particles off and the icon shown.
        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19609_, duration, 0, false, false, true));
        serverPlayer.getPersistentData().m_128356_(NBT_STEALTH_END, now + duration);
        // The cooldown runs from activation, not from the end of stealth, so it overlaps the
        // active time.
        serverPlayer.getPersistentData().m_128356_(NBT_COOLDOWN_END, now + COOLDOWN_TICKS);

        // Existing targets must be dropped here, because onChangeTarget only blocks new target
        // changes.
        clearHostileTargets(serverPlayer);

        serverPlayer.m_9236_().m_6263_(null,
            serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
            SoundEvents.f_12227_, SoundSource.PLAYERS, 0.6F, 1.6F);

        serverPlayer.m_5661_(
            Component.m_237110_("message.useful_enchant.stealth_activated", level * 10),
            true);
    }

    private static void clearHostileTargets(ServerPlayer serverPlayer) {
        if (!(serverPlayer.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Searches the player's bounding box grown by 64 blocks on every side.
        AABB box = serverPlayer.m_20191_().m_82400_(TARGET_CLEAR_RADIUS);
        for (Mob mob : serverLevel.m_45976_(Mob.class, box)) {
            if (mob.m_5448_() == serverPlayer) {
                mob.m_6710_(null);
            }
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();
        if (!(newTarget instanceof Player player)) {
            return;
        }
        if (player.m_9236_().f_46443_) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        long stealthEnd = player.getPersistentData().m_128454_(NBT_STEALTH_END);
        // The cancel applies to any living entity trying to target the player during stealth,
        // hostile or not.
        if (now < stealthEnd) {
            event.setCanceled(true);
        }
    }
}
