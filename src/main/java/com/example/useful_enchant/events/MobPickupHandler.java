package com.example.useful_enchant.events;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sets mob loot pickup on spawn.
 *
 * <p>When a hostile mob ({@link Enemy}) joins a server level and cannot pick
 * up loot yet, this handler enables loot pickup for it. Other mobs are left
 * untouched.</p>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class MobPickupHandler {

    @SubscribeEvent
    public static void onMobJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        Entity e = event.getEntity();
        // Only Mob instances carry the pickup flag; other entities are ignored.
        if (!(e instanceof Mob mob)) return;

        // Only hostile mobs: must implement vanilla's Enemy interface.
        if (!(mob instanceof Enemy)) return;

        // Flip canPickUpLoot on if currently off.
        if (!mob.m_21531_()) {
            // This is one-way: the handler only ever turns pickup on, never off.
            mob.m_21553_(true);
        }
    }
}
