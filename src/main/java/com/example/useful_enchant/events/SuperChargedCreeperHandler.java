/*
 * Adds a super-charged creeper state kept as a flag in the creeper's persistent data. A lightning
 * strike on a creeper that is already powered sets the flag. From then on the creeper gets a
 * regularly refreshed effect, its explosions start one radius larger, and damage it deals gains a
 * flat 20. The radius is changed through a field found by reflection when the class loads; if that
 * lookup fails, the radius handler does nothing.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class SuperChargedCreeperHandler {

    private static final String NBT_SUPER_CHARGED = "UESuperCharged";

    private SuperChargedCreeperHandler() {
    }

    private static final Field EXPLOSION_RADIUS_FIELD = ReflectionUtil.findField(
        Explosion.class, "radius", "f_46017_");

    @SubscribeEvent
    public static void onCreeperLightning(EntityStruckByLightningEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }

        if (!creeper.m_7090_()) {
            return;
        }

        // Strikes on a creeper that is already super-charged are cancelled as well, so more
        // lightning changes nothing.
        if (creeper.getPersistentData().m_128471_(NBT_SUPER_CHARGED)) {
            event.setCanceled(true);
            return;
        }

        // A second strike on an already powered creeper makes it super charged
        creeper.getPersistentData().m_128379_(NBT_SUPER_CHARGED, true);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onSuperChargedTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }
        if (creeper.m_9236_().f_46443_) {
            return;
        }

        if (!creeper.getPersistentData().m_128471_(NBT_SUPER_CHARGED)) {
            return;
        }

        // The effect is reapplied every 100 ticks for 120 ticks, so the 20-tick overlap keeps it
        // active without a gap.
        if (creeper.f_19797_ % 100 != 0) {
            return;
        }

        // Amplifier 0, with the ambient flag on and both particles and icon off.
        creeper.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120, 0, true, false, false));
    }

    @SubscribeEvent
    public static void onSuperChargedExplosionStart(ExplosionEvent.Start event) {
        if (EXPLOSION_RADIUS_FIELD == null) {
            return;
        }
        var source = event.getExplosion().m_253049_();
        if (!(source instanceof Creeper creeper)) {
            return;
        }
        if (!creeper.getPersistentData().m_128471_(NBT_SUPER_CHARGED)) {
            return;
        }
        try {
            // The bonus is added to the radius the explosion was created with: for example, 6
            // becomes 7.
            float r = EXPLOSION_RADIUS_FIELD.getFloat(event.getExplosion());
            EXPLOSION_RADIUS_FIELD.setFloat(event.getExplosion(), r + 1.0F);
        } catch (Throwable t) {
            UsefulEnchantMod.LOGGER.error("[SuperChargedCreeper] Failed to bump explosion radius", t);
        }
    }

    @SubscribeEvent
    public static void onSuperChargedHurt(LivingHurtEvent event) {
        // The direct entity is tried first, then the causing entity, so damage linked to the
        // creeper either way gets the bonus.
        var source = event.getSource().m_7640_();
        if (source == null) {
            source = event.getSource().m_7639_();
        }
        if (!(source instanceof Creeper creeper)) {
            return;
        }
        if (!creeper.getPersistentData().m_128471_(NBT_SUPER_CHARGED)) {
            return;
        }
        // A flat addition that ignores the base amount: 10 becomes 30, and 0.5 becomes 20.5.
        event.setAmount(event.getAmount() + 20.0F);
    }
}
