/*
 * Rewards staying alive while the survival bonus book enchant is active. Once a second on the
 * server, it counts time while the enchant is active. After 35 minutes of counted time, the player
 * is marked as granted, gains 5 max health and an endless effect, and has a random enchantment
 * added to their magic book. While granted and still enchanted, a missing modifier or a fading
 * effect is restored; if the enchant is lost, both are removed. Death, a hit that could be lethal
 * while a totem is held, and respawn after death all clear progress and the granted flag in
 * persistent data.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class SurvivalBonusHandler {

    private static final String NBT_START_TIME = "UESurvivalBonusStart";
    private static final String NBT_GRANTED = "UESurvivalBonusGranted";
    private static final String NBT_ELAPSED = "UESurvivalBonusElapsed";
    /**
     * 35 × 60 × 1000 = 2,100,000 ms. At 1000 ms per check, that takes 2100 one-second checks.
     */
    private static final long REQUIRED_DURATION_MS = 35L * 60L * 1000L;
    private static final UUID MAX_HEALTH_UUID = UUID.fromString("d4e2a1b3-5c6f-4a7d-8b9c-0e1f2a3b4c5d");
    private static final double MAX_HEALTH_BONUS = 5.0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;

        if (player.f_19797_ % 20 != 0) {
            return;
        }

        boolean has = EnchantConfig.isEnabled(ModEnchantments.SURVIVAL_BONUS) && EffectiveEnchant.getBookLevel(player, ModEnchantments.SURVIVAL_BONUS.get()) > 0;

        AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
        // hasModifier is false when the attribute is missing, so the else branch below never uses
        // a null hp.
        boolean hasModifier = hp != null && hp.m_22111_(MAX_HEALTH_UUID) != null;
        boolean granted = player.getPersistentData().m_128471_(NBT_GRANTED);

        if (has && granted) {
            if (!hasModifier && hp != null) {
                hp.m_22118_(new AttributeModifier(
                    MAX_HEALTH_UUID, "ue_survival_bonus_hp", MAX_HEALTH_BONUS, AttributeModifier.Operation.ADDITION));
            }
            // The effect is refreshed when it is missing or has fewer than 100 ticks left.
            if (!player.m_21023_(MobEffects.f_19606_) || player.m_21124_(MobEffects.f_19606_).m_19557_() < 100) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0, false, false));
            }
        } else if (hasModifier) {
            hp.m_22120_(MAX_HEALTH_UUID);
            player.m_21195_(MobEffects.f_19606_);
        }

        if (!has) {
            return;
        }

        long now = System.currentTimeMillis();
        long start = player.getPersistentData().m_128454_(NBT_START_TIME);

        // The first second with the enchant only records a start time; counting begins on the next
        // check. After that, start serves only as a marker, and the elapsed key holds the real
        // count.
        if (start == 0L) {
            player.getPersistentData().m_128356_(NBT_START_TIME, now);
            return;
        }

        // A granted player stops accumulating until a reset clears the flag.
        if (granted) {
            return;
        }

        // Count only time spent online with the enchant: this check runs every 20 ticks (one second)
        long elapsed = player.getPersistentData().m_128454_(NBT_ELAPSED) + 1000L;
        player.getPersistentData().m_128356_(NBT_ELAPSED, elapsed);

        if (elapsed < REQUIRED_DURATION_MS) {
            return;
        }

        player.getPersistentData().m_128379_(NBT_GRANTED, true);

        // On the grant tick, the block at the top ran with granted still false, so the modifier is
        // added here unless it is already present.
        if (hp != null && hp.m_22111_(MAX_HEALTH_UUID) == null) {
            hp.m_22118_(new AttributeModifier(
                MAX_HEALTH_UUID, "ue_survival_bonus_hp", MAX_HEALTH_BONUS, AttributeModifier.Operation.ADDITION));
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0, false, false));

        // Runs once per grant, because the flag set above halts further counting.
        grantRandomEnchantToBook(player);

        UsefulEnchantMod.LOGGER.info("[SurvivalBonus] granted to {}", player.m_36316_().getName());
    }

    private static void grantRandomEnchantToBook(Player player) {
        ItemStack book = MagicBookSlot.getStack(player);
        // With an empty slot or a different item, no enchantment is added, but the grant still
        // stands.
        if (book.m_41619_() || !book.m_150930_(ModItems.MAGIC_BOOK.get())) {
            return;
        }

        List<Enchantment> pool = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (e == null) continue;
            // Enchantments for which m_6589_ is true are left out of the pool.
            if (e.m_6589_()) continue;
            pool.add(e);
        }

        if (pool.isEmpty()) {
            return;
        }

        // Uniform choice over the pool, added to the book at level 1.
        Enchantment pick = pool.get(player.m_217043_().m_188503_(pool.size()));
        MagicBookItem.addEnchantment(book, pick, 1);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().f_46443_) {
            return;
        }
        resetBonus(player);
    }

    // A lethal hit while a totem is held also resets the bonus
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPotentialTotem(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().f_46443_) {
            return;
        }

        // LOWEST priority lets other handlers adjust the amount first. The estimate subtracts
        // m_6103_ from the damage and tests whether health would reach zero. Example: health 4,
        // amount 7 and m_6103_ 2 give 4 − 5 = −1, so the bonus is reset.
        float effective = event.getAmount() - player.m_6103_();
        if (player.m_21223_() - effective > 0f) {
            return;
        }

        // Only the main hand and off hand are checked.
        boolean hasTotem = player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.f_42747_)
            || player.m_21120_(InteractionHand.OFF_HAND).m_150930_(Items.f_42747_);
        if (!hasTotem) {
            return;
        }

        // The reset happens before it is known whether the player dies or the totem saves them.
        resetBonus(player);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Only clones caused by death clear progress; other clones keep it.
        if (!event.isWasDeath()) {
            return;
        }
        Player newPlayer = event.getEntity();
        // The new player's keys are cleared, so anything carried over starts from zero.
        newPlayer.getPersistentData().m_128473_(NBT_START_TIME);
        newPlayer.getPersistentData().m_128473_(NBT_ELAPSED);
        newPlayer.getPersistentData().m_128379_(NBT_GRANTED, false);
    }

    private static void resetBonus(Player player) {
        player.getPersistentData().m_128473_(NBT_START_TIME);
        player.getPersistentData().m_128473_(NBT_ELAPSED);
        player.getPersistentData().m_128379_(NBT_GRANTED, false);

        AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
        if (hp != null) {
            // The effect is removed only when the modifier exists, so the same effect from another
            // source survives when no bonus was active.
            if (hp.m_22111_(MAX_HEALTH_UUID) != null) {
                player.m_21195_(MobEffects.f_19606_);
            }
            hp.m_22120_(MAX_HEALTH_UUID);
        }
    }
}
