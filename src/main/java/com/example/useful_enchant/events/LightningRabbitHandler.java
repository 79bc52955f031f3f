package com.example.useful_enchant.events;

import net.minecraft.world.entity.animal.Rabbit;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When lightning hits a Rabbit, turn it into a Killer Rabbit and cancel the strike.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class LightningRabbitHandler {
    private LightningRabbitHandler() {}

    @SubscribeEvent
    public static void onRabbitLightning(EntityStruckByLightningEvent event) {
        // Only the server side converts rabbits.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Rabbit rabbit)) return;
        // Both paths cancel the strike, so lightning never hurts any rabbit. Only non-evil rabbits
        // are converted.
        if (rabbit.m_28554_() == Rabbit.Variant.EVIL) {
            // Already evil — just cancel the strike
            event.setCanceled(true);
            return;
        }
        // Convert to Killer Rabbit
        rabbit.m_28464_(Rabbit.Variant.EVIL);
        // Cancel the strike so the entity is not hurt
        event.setCanceled(true);
    }
}
