/*
 * Filters an explosion's affected entities whenever ArmoredBoatGunRound.ACTIVE_EXPLOSION holds a
 * round whose m_19749_ is an ArmoredBoat. The blast then skips the firing boat, its m_20363_
 * entities, every other boat, and the hull parts and riders on the firer's own side.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.example.useful_enchant.entities.ArmoredBoatHullPart;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Crew safety + faction filtering for explosions caused by boat gun rounds.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatGunRoundExplosionShield {

	private ArmoredBoatGunRoundExplosionShield() {
	}

	@SubscribeEvent
	public static void onDetonate(ExplosionEvent.Detonate event) {
		ArmoredBoatGunRound bullet = ArmoredBoatGunRound.ACTIVE_EXPLOSION.get();
		if (bullet == null) {
			return;
		}
		if (!(bullet.m_19749_() instanceof ArmoredBoat boat)) {
			return;
		}

		final boolean firerHostile = ArmoredBoat.isHostileArmoredBoat(boat);

		// Removing an entity from this list keeps the detonation from affecting it. A hostile
		// firer spares hostile-owned hull parts, while a non-hostile firer spares non-hostile
		// parts that have a parent. A part with a null parent falls through to the later checks.
		event.getAffectedEntities().removeIf(e -> {
			if (e == boat || boat.m_20363_(e)) return true;
			if (e instanceof ArmoredBoat) return true;

			if (e instanceof ArmoredBoatHullPart hp) {
				ArmoredBoat parent = hp.getParent();
				if (parent == boat) return true;
				if (firerHostile && ArmoredBoat.isHostileArmoredBoat(parent)) return true;
				if (!firerHostile && parent != null && !ArmoredBoat.isHostileArmoredBoat(parent)) return true;
			}

			Entity vehicle = e.m_20202_();
			if (vehicle instanceof ArmoredBoat otherBoat && ArmoredBoat.isSameFleet(boat, otherBoat)) {
				return true;
			}
			// Only a hostile firer spares hostile-faction entities; a non-hostile firer still hits
			// them.
			if (firerHostile && ArmoredBoat.isHostileFactionEntity(e)) return true;
			return false;
		});
	}
}
