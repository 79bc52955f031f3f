package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side upkeep for pillagers flagged as crew of a hostile ArmoredBoat
 * ({@code UEArmoredBoatHostileCrew}):
 *   • reinforcement crew get a one-time max-HP boost,
 *   • all crew keep a refreshed regeneration effect,
 *   • crew that are not riding an ArmoredBoat are put back on their host boat,
 *   • incoming damage is scaled down depending on the seat they occupy.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatHostileCrewHandler {

    /* ───── Persistent-data keys ───── */

    /** Marks a pillager as a crew member on an enemy boat. */
    public static final String NBT_HOSTILE_CREW  = "UEArmoredBoatHostileCrew";
    /** UUID of the boat they ride / are anchored to. */
    public static final String NBT_HOST_BOAT_UUID = "UEArmoredBoatHostileHost";

    /** Damage multiplier for crew in any seat other than the rear one. */
    private static final float FRONT_SEAT_DAMAGE_MULTIPLIER = 0.12F;
    /** Damage multiplier for crew in the rear seat. */
    private static final float REAR_SEAT_DAMAGE_MULTIPLIER = 0.55F;

    public static final String NBT_REINFORCEMENT_CREW = "UEArmoredBoatReinforcementCrew";
    /**
     * The modifier amount is this multiplier minus one under MULTIPLY_BASE, so 5.0 adds 4 x base
     * on top of base. For example, base 20 gives 20 + 80 = 100.
     */
    private static final double REINFORCEMENT_HP_MULTIPLIER = 5.0;
    private static final int    REINFORCEMENT_REGEN_AMPLIFIER = 3;

    /** Stable UUID for the reinforcement-only HP modifier (5x base max HP). */
    private static final UUID REINFORCEMENT_HP_MODIFIER_UUID =
            UUID.fromString("3a6e9c91-0c4f-4d8b-8c11-7e2dca5b1f80");

    /**
     * Holds only static event handlers and helpers, so it is never instantiated.
     */
    private ArmoredBoatHostileCrewHandler() {}

    /* ───── Public query helpers ───── */

    /** True if this pillager is crew on an enemy boat. */
    public static boolean isHostileBoatCrew(Pillager pillager) {
        return pillager.getPersistentData().m_128471_(NBT_HOSTILE_CREW);
    }

    /** Apply the 5x base max-health boost tied to reinforcement crew. */
    private static void applyHpBuffs(Pillager pillager) {
        AttributeInstance attr = pillager.m_21051_(Attributes.f_22276_);
        if (attr == null) return;
        // Already applied (e.g. after a reload) — don't stack it.
        if (attr.m_22111_(REINFORCEMENT_HP_MODIFIER_UUID) != null) return;
        // The fixed UUID is what lets the lookup above find an earlier copy. A fresh UUID here
        // would stack another +400% every tick.
        attr.m_22125_(new AttributeModifier(
                REINFORCEMENT_HP_MODIFIER_UUID,
                "ue_reinforcement_hp",
                REINFORCEMENT_HP_MULTIPLIER - 1.0,
                AttributeModifier.Operation.MULTIPLY_BASE));
        // Fill health up to the new max.
        pillager.m_21153_(pillager.m_21233_());
    }

    public static boolean isReinforcementCrew(Pillager pillager) {
        return pillager.getPersistentData().m_128471_(NBT_REINFORCEMENT_CREW);
    }

    /* ───── Per-server-tick management for hostile crew ───── */

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        if (pillager.m_9236_().f_46443_) return;
        if (!isHostileBoatCrew(pillager)) return;

        // Read once so the HP buff and the regen amplifier below agree within the same tick.
        boolean isReinforce = isReinforcementCrew(pillager);

        // Reinforcement crew: 5x base max HP (applied once) + stronger regen below.
        if (isReinforce) {
            applyHpBuffs(pillager);
        }

        // Every other tick, step the counter down by one while it is positive.
        if (pillager.f_19797_ % 2 == 0 && pillager.m_21216_() > 0) {
            pillager.m_21310_(pillager.m_21216_() - 1);
        }

        // Re-apply regeneration (10 s) when it is missing, running out or at the wrong level.
        int wantedAmplifier = isReinforce ? REINFORCEMENT_REGEN_AMPLIFIER : 0;
        MobEffectInstance regen = pillager.m_21124_(MobEffects.f_19605_);
        // The 200-tick effect is refreshed once under 40 ticks remain, so it never lapses. The
        // amplifier check also swaps the level when the reinforcement flag is set or cleared.
        if (regen == null || regen.m_19557_() < 40 || regen.m_19564_() != wantedAmplifier) {
            pillager.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_, 200, wantedAmplifier, false, false, false));
        }

        // Already riding ANY armored boat → nothing to do.
        if (pillager.m_20202_() instanceof ArmoredBoat) return;

        // Not riding — re-mount on their host boat.
        CompoundTag pd = pillager.getPersistentData();
        // Crew without a stored host UUID are left unmounted.
        if (!pd.m_128403_(NBT_HOST_BOAT_UUID)) return;
        UUID hostId = pd.m_128342_(NBT_HOST_BOAT_UUID);
        if (!(pillager.m_9236_() instanceof ServerLevel level)) return;
        Entity host = level.m_8791_(hostId);
        // Removed or sinking boats are not re-boarded. Because this runs every tick, any other
        // dismount is undone on the next tick.
        if (!(host instanceof ArmoredBoat boat) || boat.m_213877_() || boat.isSinking()) return;
        pillager.m_7998_(boat, true);
    }

    /* ───── Incoming damage scaling — crew hit by the player or anything else ───── */

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCrewHurt(LivingHurtEvent event) {
        // Runs at LOWEST priority so the seat scaling applies to the amount left after other
        // handlers.
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        if (pillager.m_9236_().f_46443_) return;
        if (!isHostileBoatCrew(pillager)) return;
        if (!(pillager.m_20202_() instanceof ArmoredBoat boat)) return;

        int seat = boat.getSeatIndex(pillager);
        // A rider with no seat index takes full damage. Otherwise 10 damage becomes 5.5 in the
        // rear seat or 1.2 in any other seat.
        if (seat < 0) return;

        // Seat index 3 is the rear seat.
        float mul = (seat == 3) ? REAR_SEAT_DAMAGE_MULTIPLIER : FRONT_SEAT_DAMAGE_MULTIPLIER;
        // LivingHurtEvent.setAmount affects pre-armour damage.
        event.setAmount(event.getAmount() * mul);
    }

}
