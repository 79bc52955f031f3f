/*
 * Server-side LivingHurtEvent hook that scales the hurt amount when the damage source's entity is
 * a GoldenEnderDragon.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.GoldenEnderDragon;

import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Golden-dragon combat hooks. */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GoldenDragonCombatHandler {

    /** Multiplies the golden dragon's outgoing damage by 6. */
    @SubscribeEvent
    public static void onGoldenDragonAttack(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof GoldenEnderDragon)) return;
        // The factor applies to the amount as it stands when this listener runs: 5.0 becomes 30.0.
        event.setAmount(event.getAmount() * 6.0F);
    }
}
