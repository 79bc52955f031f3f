package com.example.useful_enchant.capability;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the {@link PlayerCurses}, {@link PlayerExtraInventory} and
 * {@link IMagicBookSlotHandler} capabilities on the MOD bus.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CapabilityRegistration {

    /**
     * Runs once on the MOD bus during setup.
     */
    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // Each type must be registered here before a capability of that type can be attached or
        // looked up.
        event.register(PlayerCurses.class);
        event.register(PlayerExtraInventory.class);
        event.register(IMagicBookSlotHandler.class);
    }
}
