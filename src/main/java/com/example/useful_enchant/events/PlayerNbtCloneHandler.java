/*
 * When a player entity is cloned, every persistent-data key starting with "UE" is transferred from
 * the old entity to the new one, key by key. The number of keys moved is logged at debug level.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Copies all UE-prefixed NBT keys from the original player to the clone on
 * respawn.
 */
@Mod.EventBusSubscriber(
        modid = "useful_enchant")
public final class PlayerNbtCloneHandler {

    private static final String MOD_KEY_PREFIX = "UE";

    private PlayerNbtCloneHandler() {}

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        int carried = 0;
        // This covers keys such as the anvil merge confirmation hash and the Nether Warden
        // last-roll time, which would otherwise be lost on respawn.
        for (String key : oldData.m_128431_()) {
            if (!key.startsWith(MOD_KEY_PREFIX)) continue;
            // Flat per-key transfer.
            newData.m_128365_(key, oldData.m_128423_(key).m_6426_());
            carried++;
        }
        // The debug line is written only when at least one key was moved, and it includes whether
        // the clone followed a death.
        if (carried > 0) {
            UsefulEnchantMod.LOGGER.debug(
                    "[PlayerNbtClone] carried {} UE-prefixed NBT key(s) (wasDeath={} player={})",
                    new Object[]{carried, event.isWasDeath(),
                            event.getEntity().m_7755_().getString()});
        }
    }
}
