package com.example.useful_enchant.items;

import com.example.useful_enchant.effects.ModEffects;
import com.example.useful_enchant.sounds.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drinkable bottle. Right-click plays an opening sound and starts drinking.
 * When the use timer expires, the bottle is consumed (unless in creative),
 * granting Motivation (600 s) and Curse Resistance (240 s).
 *
 * <p>Releasing early grants nothing and the bottle survives.
 */
public class PopiBottleItem extends Item {

    private static final int USE_TICKS = 40;          // 2 s at 20 TPS
    /**
     * Must stay below USE_TICKS, or the remaining count never reaches it and the gulp never plays.
     */
    private static final int GULP_AT_REMAINING = 20; // ~1 s before completion

    public PopiBottleItem(Properties props) {
        super(props);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    // Silence the default drinking/eating sounds; the item plays its own sounds.
    @Override
    public SoundEvent m_6023_() {
        return ModSounds.SILENT.get();
    }

    @Override
    public SoundEvent m_6061_() {
        return ModSounds.SILENT.get();
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_TICKS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Play the opening sound on the server, then start using the item.
        if (!level.f_46443_) {
            level.m_6263_((Player) null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.POPI_OPEN.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // Play the gulp sound once, server-side, when the remaining use time hits GULP_AT_REMAINING.
        if (level.f_46443_) return;
        // Exact equality makes the gulp fire on a single tick. With 40 use ticks it comes 20 ticks
        // into the drink.
        if (remainingUseDuration == GULP_AT_REMAINING) {
            level.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.POPI_GULP.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /**
     * Consumes one bottle unless the player is in creative, and grants the
     * effects on the server.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Shrinking runs on both sides, while the effects below are applied only on the server.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        if (!level.f_46443_ && entity instanceof Player player) {
            // Durations are in ticks: 12000 / 20 = 600 s of Motivation, 4800 / 20 = 240 s of Curse
            // Resistance. Amplifier 0 is the lowest level.
            player.m_7292_(new MobEffectInstance(ModEffects.MOTIVATION.get(),    12000, 0));
            player.m_7292_(new MobEffectInstance(ModEffects.CURSE_RESISTANCE.get(), 4800, 0));
        }

        // The same stack is returned even when it has shrunk to empty.
        return stack;
    }
}
