/*
 * Narrows the entities an explosion affects while a ship rocket is exploding. It runs only when
 * ShipRocketHandler reports an active rocket and can resolve the boat that launched it. The
 * launcher, entities passing its m_20363_ check, boats of the same fleet and entities riding such
 * boats are then removed from the affected list. A hostile launcher also spares hostile-faction
 * entities.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ShipRocketFleetExplosionShield {

    private ShipRocketFleetExplosionShield() {
    }

    @SubscribeEvent
    public static void onDetonate(ExplosionEvent.Detonate event) {
        // The rocket comes from the handler's shared slot rather than from the event, so
        // explosions detonating while that slot is empty pass through unchanged.
        FireworkRocketEntity rocket = ShipRocketHandler.ACTIVE_ROCKET_EXPLOSION.get();
        if (rocket == null) {
            return;
        }
        ArmoredBoat launcher = ShipRocketHandler.resolveLauncherBoat(rocket);
        if (launcher == null) {
            return;
        }
        boolean launcherHostile = ArmoredBoat.isHostileArmoredBoat(launcher);
        // Entities removed from this list are excluded from the explosion's effects; everything
        // else stays affected as normal.
        event.getAffectedEntities().removeIf(target -> {
            if (target == launcher) return true;
            if (launcher.m_20363_(target)) return true;
            if (target instanceof ArmoredBoat otherBoat && ArmoredBoat.isSameFleet(launcher, otherBoat)) {
                return true;
            }
            // Crew riding a boat of the launcher's fleet are spared even though they are not boats
            // themselves.
            Entity vehicle = target.m_20202_();
            if (vehicle instanceof ArmoredBoat vehicleBoat && ArmoredBoat.isSameFleet(launcher, vehicleBoat)) {
                return true;
            }
            if (launcherHostile && ArmoredBoat.isHostileFactionEntity(target)) {
                return true;
            }
            return false;
        });
    }
}
