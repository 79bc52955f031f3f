package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatHostileCrewArrow;

import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** While a hostile crew arrow explosion is in progress, strips hostile faction entities from
 * {@link ExplosionEvent.Detonate#getAffectedEntities()} so the explosion does not hit its own side. */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatCrewArrowExplosionShield {

    private ArmoredBoatCrewArrowExplosionShield() {}

    @SubscribeEvent
    public static void onDetonate(ExplosionEvent.Detonate event) {
        // The slot is shared with ArmoredBoatHostileAiHandler. Any explosion is filtered while it
        // holds an arrow, not only the arrow's own.
        ArmoredBoatHostileCrewArrow arrow = ArmoredBoatHostileAiHandler.ACTIVE_CREW_ARROW_EXPLOSION.get();
        if (arrow == null) {
            return;
        }
        // Entities removed from this list are left out of the explosion's effects on entities.
        event.getAffectedEntities().removeIf(ArmoredBoat::isHostileFactionEntity);
    }
}
