/*
 * Keeps per-player target, trajectory and fire mode settings as ints in persistent NBT, and drives
 * the player-controlled weapons of owned armored boats on the server. Two level tick handlers run
 * in the END phase over a copy of ArmoredBoatRegistry. One syncs reload flags and turret aim from
 * the seat-2 player and fires the gun while that player's jump field is set; the other steps
 * pending rocket volleys. Volleys are armed only by requestPlayerRocketVolley, which loads
 * counters on the boat that stepRocketVolley then consumes. The boat's tick counter and cooldown
 * fields are the state the two paths share.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.sounds.ModSounds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ArmoredBoatHandler {

	public static final String TARGET_MODE_NBT_KEY = "UEArmoredBoatRocketTargetMode";
	public static final int TARGET_MODE_HOSTILE_MOB = 0;
	public static final int TARGET_MODE_PLAYER = 1;
	public static final int TARGET_MODE_PILLAGER = 2;
	public static final int TARGET_MODE_COUNT = 3;

	public static final String TRAJECTORY_MODE_NBT_KEY = "UEArmoredBoatRocketTrajectoryMode";
	public static final int TRAJECTORY_MODE_BOAT = 0;
	public static final int TRAJECTORY_MODE_TURRET = 1;
	public static final int TRAJECTORY_MODE_COUNT = 2;

	public static final String FIRE_MODE_NBT_KEY = "UEArmoredBoatRocketFireMode";
	public static final int FIRE_MODE_ANTI_AIR = 0;
	public static final int FIRE_MODE_ANTI_GROUND = 1;
	public static final int FIRE_MODE_COUNT = 2;

	public static int getTargetMode(Player player) {
		// Takes only the remainder, so a negative value written elsewhere would read back
		// negative; setTargetMode never stores one.
		return player.getPersistentData().m_128451_(TARGET_MODE_NBT_KEY) % TARGET_MODE_COUNT;
	}

	public static void setTargetMode(Player player, int mode) {
		// The double modulo maps any int into 0..2. For example, -1 gives (-1 % 3 + 3) % 3 = 2,
		// the pillager mode.
		player.getPersistentData().m_128405_(TARGET_MODE_NBT_KEY, (mode % TARGET_MODE_COUNT + TARGET_MODE_COUNT) % TARGET_MODE_COUNT);
	}

	public static int cycleTargetMode(Player player) {
		// Cycles 0 to 1 to 2 and back to 0.
		int next = (getTargetMode(player) + 1) % TARGET_MODE_COUNT;
		setTargetMode(player, next);
		return next;
	}

	public static String targetModeLangKey(int mode) {
		return switch (mode) {
			case TARGET_MODE_PLAYER -> "message.useful_enchant.armored_boat.target_mode.player";
			case TARGET_MODE_PILLAGER -> "message.useful_enchant.armored_boat.target_mode.pillager";
			// Any value other than 1 or 2 falls back to the mob key.
			default -> "message.useful_enchant.armored_boat.target_mode.mob";
		};
	}

	public static int getTrajectoryMode(Player player) {
		return player.getPersistentData().m_128451_(TRAJECTORY_MODE_NBT_KEY) % TRAJECTORY_MODE_COUNT;
	}

	public static void setTrajectoryMode(Player player, int mode) {
		player.getPersistentData().m_128405_(TRAJECTORY_MODE_NBT_KEY, (mode % TRAJECTORY_MODE_COUNT + TRAJECTORY_MODE_COUNT) % TRAJECTORY_MODE_COUNT);
	}

	public static int cycleTrajectoryMode(Player player) {
		int next = (getTrajectoryMode(player) + 1) % TRAJECTORY_MODE_COUNT;
		setTrajectoryMode(player, next);
		return next;
	}

	public static String trajectoryModeLangKey(int mode) {
		// Any value other than turret reads as boat.
		return mode == TRAJECTORY_MODE_TURRET
				? "message.useful_enchant.armored_boat.trajectory_mode.turret"
				: "message.useful_enchant.armored_boat.trajectory_mode.boat";
	}

	public static int getFireMode(Player player) {
		return player.getPersistentData().m_128451_(FIRE_MODE_NBT_KEY) % FIRE_MODE_COUNT;
	}

	public static void setFireMode(Player player, int mode) {
		player.getPersistentData().m_128405_(FIRE_MODE_NBT_KEY, (mode % FIRE_MODE_COUNT + FIRE_MODE_COUNT) % FIRE_MODE_COUNT);
	}

	public static int cycleFireMode(Player player) {
		int next = (getFireMode(player) + 1) % FIRE_MODE_COUNT;
		setFireMode(player, next);
		return next;
	}

	public static String fireModeLangKey(int mode) {
		// Any value other than anti-ground reads as anti-air.
		return mode == FIRE_MODE_ANTI_GROUND
				? "message.useful_enchant.armored_boat.fire_mode.anti_ground"
				: "message.useful_enchant.armored_boat.fire_mode.anti_air";
	}

	/**
	 * Stays null when no matching field is found, which makes isSpaceHeld always false and
	 * disables held fire.
	 */
	private static final Field LIVING_JUMPING_FIELD;
	static {
		Field f = null;
		try {
			f = LivingEntity.class.getDeclaredField("jumping");
		} catch (NoSuchFieldException e) {
			try {
				f = LivingEntity.class.getDeclaredField("f_20899_");
			} catch (NoSuchFieldException ignored) {
				// The last resort takes the first declared boolean field whose lowercase name
				// contains "jump", in the order getDeclaredFields returns them.
				for (Field cand : LivingEntity.class.getDeclaredFields()) {
					if (cand.getType() == boolean.class && cand.getName().toLowerCase().contains("jump")) {
						f = cand;
						break;
					}
				}
			}
		}
		// setAccessible is what lets getBoolean read the field at all. Any access failure after
		// that still returns false.
		if (f != null) f.setAccessible(true);
		LIVING_JUMPING_FIELD = f;
	}

	private static boolean isSpaceHeld(LivingEntity le) {
		if (LIVING_JUMPING_FIELD == null) return false;
		try {
			return LIVING_JUMPING_FIELD.getBoolean(le);
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel sl)) return;

		List<ArmoredBoat> boats = new ArrayList<>(ArmoredBoatRegistry.active(sl));
		for (ArmoredBoat boat : boats) {
			if (!boat.m_6084_() || boat.isSinking()) continue;
			if (!boat.isOwnedBoat()) continue;
			tickOwnedControls(sl, boat);
		}
	}

	private static void tickOwnedControls(ServerLevel sl, ArmoredBoat boat) {
		int now = boat.boatTickCount;
		// A boat counts as reloading only between an emptied burst or volley and its cooldown end.
		// The setters run only when the value changes.
		boolean reloading = boat.gunBurstShotsLeft <= 0 && now < boat.gunBurstCooldownEndsAt;
		if (boat.isGunReloading() != reloading) boat.setGunReloading(reloading);
		boolean missileReloading = boat.rocketsLeftInVolley <= 0 && now < boat.rocketCooldownEndsAt;
		if (boat.isRocketReloading() != missileReloading) boat.setRocketReloading(missileReloading);

		// Seat index 2 supplies the aim. Anything other than a player there leaves aim and fire
		// untouched.
		Entity gunnerEnt = boat.getSeatedEntity(2);
		if (gunnerEnt instanceof Player gunner) {
			boat.setTurretYaw(gunner.m_146908_());
			// Pitch is the negated m_146909_, clamped to -25..60, so positive values aim upward in
			// fireGunRound.
			boat.setGunPitch(Mth.m_14036_(-gunner.m_146909_(), -25.0F, 60.0F));

			// Fire continues only while the jump field is set. Releasing it mid-burst leaves the
			// remaining shots pending for the next hold.
			if (isSpaceHeld(gunner)) {
				tickGunFire(sl, boat);
			}
		}
	}

	public static void requestPlayerRocketVolley(ArmoredBoat boat) {
		requestPlayerRocketVolley(boat, null);
	}

	public static void requestPlayerRocketVolley(ArmoredBoat boat, Player firer) {
		if (boat.isSinking()) return;
		if (!boat.isOwnedBoat()) return;
		int now = boat.boatTickCount;
		// Rejected while a volley is still running or the cooldown is active, so repeated requests
		// do not stack.
		if (boat.rocketsLeftInVolley > 0) return;
		if (now < boat.rocketCooldownEndsAt) return;

		int ammo = boat.getHomingRocketAmmo();
		if (ammo <= 0) {
			// The empty-ammo message goes only to a given firer whose level has f_46443_ false.
			if (firer != null && !firer.m_9236_().f_46443_) {
				firer.m_5661_(Component.m_237115_("message.useful_enchant.armored_boat.rocket_ammo.empty")
						.m_130940_(ChatFormatting.RED), true);
			}
			return;
		}

		// A volley is up to four rockets, fewer when ammo is short: ammo 3 gives a 3-rocket
		// volley. Setting the next shot to now lets the stepper fire the first rocket on its next
		// pass.
		boat.rocketsLeftInVolley = Math.min(4, ammo);
		boat.rocketNextShotTick = now;
		// The fire mode is captured at request time, and the null-firer overload always uses
		// anti-air.
		boat.rocketVolleyFireMode = firer != null ? getFireMode(firer) : FIRE_MODE_ANTI_AIR;
	}

	@SubscribeEvent
	public static void onRocketStepper(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel sl)) return;

		List<ArmoredBoat> boats = new ArrayList<>(ArmoredBoatRegistry.active(sl));
		for (ArmoredBoat boat : boats) {
			if (!boat.m_6084_() || boat.isSinking()) continue;
			if (!boat.isOwnedBoat()) continue; // hostile volleys are stepped by their AI
			if (boat.rocketsLeftInVolley <= 0) continue;
			stepRocketVolley(sl, boat);
		}
	}

	private static void stepRocketVolley(ServerLevel sl, ArmoredBoat boat) {
		int now = boat.boatTickCount;
		if (now < boat.rocketNextShotTick) return;

		// Ammo can drop during a volley. If none is left, the volley ends early with the plain
		// 20-tick cooldown.
		if (boat.getHomingRocketAmmo() <= 0) {
			boat.rocketsLeftInVolley = 0;
			boat.rocketCooldownEndsAt = now + 20;
			return;
		}

		// Alternates sides by rockets left: 4 gives 0, 3 gives 1, 2 gives 0 and 1 gives 1.
		int sideIndex = (4 - boat.rocketsLeftInVolley) % 2;
		// Any stored mode other than anti-ground is fired as anti-air.
		int fireMode = boat.rocketVolleyFireMode == FIRE_MODE_ANTI_GROUND
				? FIRE_MODE_ANTI_GROUND
				: FIRE_MODE_ANTI_AIR;
		ShipRocketHandler.spawnShipRocketFromEntity(sl, boat, sideIndex, fireMode, false);
		boat.setHomingRocketAmmo(boat.getHomingRocketAmmo() - 1);
		boat.rocketsLeftInVolley--;
		boat.rocketsFiredInMagazine++;

		// Rockets leave 4 ticks apart. After the last one the cooldown is 20 ticks, or 160 once
		// the magazine count reaches 20, which also resets the count. Five full four-rocket
		// volleys reach 20.
		if (boat.rocketsLeftInVolley > 0) {
			boat.rocketNextShotTick = now + 4;
		} else {
			int cooldown = 20;
			if (boat.rocketsFiredInMagazine >= 20) {
				cooldown += 140;
				boat.rocketsFiredInMagazine = 0;
			}
			boat.rocketCooldownEndsAt = now + cooldown;
		}
	}

	private static Vec3 getMuzzleOrigin(ArmoredBoat boat) {
		return new Vec3(boat.m_20185_(), boat.m_20186_() + 0.9D, boat.m_20189_());
	}

	private static void tickGunFire(ServerLevel sl, ArmoredBoat boat) {
		int now = boat.boatTickCount;
		// A new burst of 8 starts only after the previous cooldown ends, and its shots fire 2
		// ticks apart. For example, a burst begun at tick 100 fires at 100, 102 and so on to 114,
		// and the next burst can start at 134.
		if (boat.gunBurstShotsLeft <= 0) {
			if (now < boat.gunBurstCooldownEndsAt) return;
			boat.gunBurstShotsLeft = 8;
			boat.gunNextShotTick = now;
		}
		if (now < boat.gunNextShotTick) return;

		fireGunRound(sl, boat);

		boat.gunBurstShotsLeft--;
		if (boat.gunBurstShotsLeft > 0) {
			boat.gunNextShotTick = now + 2;
		} else {
			boat.gunBurstCooldownEndsAt = now + 20;
		}
	}

	/** Fires a single gun round from the boat's turret, for use by other handlers in this package. */
	static void fireGunRoundExternal(ServerLevel sl, ArmoredBoat boat) {
		fireGunRound(sl, boat);
	}

	private static void fireGunRound(ServerLevel sl, ArmoredBoat boat) {
		// 0.017453292 is pi/180, which converts degrees to radians.
		float yawRad = boat.getTurretYaw() * 0.017453292F;
		float pitchRad = boat.getGunPitch() * 0.017453292F;

		// Yaw 0 and pitch 0 give (0, 0, 1), yaw 90 gives (-1, 0, 0), and a positive pitch raises
		// fy.
		double fx = -Math.sin(yawRad) * Math.cos(pitchRad);
		double fy = Math.sin(pitchRad);
		double fz = Math.cos(yawRad) * Math.cos(pitchRad);
		Vec3 dir = new Vec3(fx, fy, fz).m_82541_();

		Vec3 spawn = boat.getTurretCenterWorld();
		ArmoredBoatGunRound round = new ArmoredBoatGunRound(ModEntities.ARMORED_BOAT_GUN_ROUND.get(), sl);
		round.m_5602_(boat);
		round.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
		double speed = 10.0D;
		// The round gets the unit direction times 10 through m_20256_. The f_36813_, f_36814_ and
		// f_36815_ fields get the direction scaled by 0.05.
		round.m_20256_(dir.m_82490_(speed));
		round.f_36813_ = dir.f_82479_ * 0.05D;
		round.f_36814_ = dir.f_82480_ * 0.05D;
		round.f_36815_ = dir.f_82481_ * 0.05D;
		sl.m_7967_(round);

		sl.m_8767_(ParticleTypes.f_123744_, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_,
				4, 0.1D, 0.1D, 0.1D, 0.05D);
		sl.m_8767_(ParticleTypes.f_123762_, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_,
				6, 0.15D, 0.15D, 0.15D, 0.02D);

		// The sound pitch is drawn uniformly from 0.95..1.05.
		sl.m_6263_(null, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_,
				ModSounds.SHOT.get(), SoundSource.HOSTILE, 1.0F,
				0.95F + sl.f_46441_.m_188501_() * 0.1F);
	}
}
