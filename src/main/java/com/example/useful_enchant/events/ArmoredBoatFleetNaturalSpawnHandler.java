/*
 * Rolls, on a fixed poll, whether to place an armored boat fleet at sea around each player on the
 * server, through ArmoredBoatFleetSpawnEgg.spawnFleet. The level tick handler checks the END
 * phase, a ServerLevel, a 200-tick poll and a config flag, then hands each player to
 * tryFleetSpawnNear. That method makes the chance roll, then tests up to six random ring positions
 * against the biome, water-surface, open-water and exclusion checks in turn. The first candidate
 * that passes all of them gets the fleet and ends that player's attempt. No state is kept between
 * polls; spacing between fleets comes only from the exclusion scan over ArmoredBoatRegistry.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;
import com.example.useful_enchant.items.ArmoredBoatFleetSpawnEgg;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatFleetNaturalSpawnHandler {

	private static final int POLL_INTERVAL_TICKS = 200;
	/**
	 * Per-poll probability is 200/60000 = 1/300, about 0.33%. With polls every 200 ticks, that
	 * averages one passing roll per 60000 ticks.
	 */
	private static final double SPAWN_CHANCE_PER_POLL = 200.0D / 60000.0D;
	/**
	 * Cursed players roll against 5/300 = 1/60, about 1.7% per poll.
	 */
	private static final double CURSED_SPAWN_MULTIPLIER = 5.0D;
	/**
	 * Candidate distance is uniform in 96..144 blocks, measured horizontally from the player.
	 */
	private static final double SPAWN_MIN_DISTANCE = 96.0D;
	private static final double SPAWN_MAX_DISTANCE = 144.0D;
	/**
	 * Compared squared (65536) against the 3D distance from the candidate surface to each counted
	 * boat.
	 */
	private static final double EXISTING_FLEET_EXCLUSION = 256.0D;
	/**
	 * Half-width of the square checked around a candidate: 12 gives 25 by 25 = 625 columns.
	 */
	private static final int OPEN_WATER_HALF = 12;
	/**
	 * The surface search covers the player's y plus or minus 8, which is 17 levels, because
	 * candidates reuse the player's height.
	 */
	private static final int SURFACE_SEARCH_HEIGHT = 8;
	private static final int CANDIDATES_PER_POLL = 6;

	private ArmoredBoatFleetNaturalSpawnHandler() {
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel sl)) return;
		// Polls only when the m_46467_ counter is a multiple of 200, so everything below runs once
		// per 200 ticks per level.
		if (sl.m_46467_() % POLL_INTERVAL_TICKS != 0L) return;
		if (!EnchantConfig.ARMORED_BOAT_FLEET_NATURAL_SPAWN_ENABLED.get()) return;

		List<ServerPlayer> players = sl.m_6907_();
		if (players.isEmpty()) return;
		// Each player rolls independently, so several players can each start an attempt in the
		// same poll.
		for (ServerPlayer player : players) {
			tryFleetSpawnNear(sl, player);
		}
	}

	private static void tryFleetSpawnNear(ServerLevel sl, ServerPlayer player) {
		double chance = SPAWN_CHANCE_PER_POLL;
		if (CurseHelper.has(player, ModEnchantments.PILLAGER_FLEET_APPROACH_CURSE)) {
			chance *= CURSED_SPAWN_MULTIPLIER;
		}
		// The chance roll comes first, so the biome and block scans are skipped on the roughly 299
		// of 300 polls that fail.
		if (sl.f_46441_.m_188500_() >= chance) return;

		// The player must already stand in a biome with the f_207602_ tag, and each candidate is
		// tested for the same tag.
		if (!isDeepOcean(sl, player.m_20183_())) return;

		// Up to six tries. A failing candidate just moves on; if all six fail, nothing spawns
		// until a fresh roll on a later poll.
		for (int i = 0; i < CANDIDATES_PER_POLL; i++) {
			double angle = sl.f_46441_.m_188500_() * Math.PI * 2.0D;
			double distance = SPAWN_MIN_DISTANCE
					+ sl.f_46441_.m_188500_() * (SPAWN_MAX_DISTANCE - SPAWN_MIN_DISTANCE);
			int cx = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
			int cz = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
			// The height is the player's, and only the biome lookup uses this position.
			BlockPos candidate = new BlockPos(cx, player.m_20183_().m_123342_(), cz);
			if (!isDeepOcean(sl, candidate)) continue;

			BlockPos surface = findWaterSurface(sl, cx, cz, player.m_20183_().m_123342_());
			if (surface == null) continue;
			if (!isOpenWaterPatch(sl, surface, OPEN_WATER_HALF)) continue;
			if (nearbyHostileBoatPresent(sl, surface)) continue;

			// Centers the leader on the block's x and z; y is the block returned as the surface.
			Vec3 leaderPos = new Vec3(surface.m_123341_() + 0.5D, surface.m_123342_(), surface.m_123343_() + 0.5D);
			// Yaw is uniform in -180..180 degrees.
			float yaw = sl.f_46441_.m_188501_() * 360.0F - 180.0F;
			ArmoredBoatFleetSpawnEgg.spawnFleet(sl, leaderPos, yaw);
			return;
		}
	}

	private static boolean isDeepOcean(ServerLevel sl, BlockPos pos) {
		Holder<Biome> biome = sl.m_204166_(pos);
		return biome.m_203656_(BiomeTags.f_207602_);
	}

	/**
	 * Scans downward from yStart+8 to yStart-8. It returns the block above the first fluid tagged
	 * f_13131_ whose block above passes m_60795_, or null if no level in the window matches.
	 * Scanning from the top picks the highest such surface.
	 */
	private static BlockPos findWaterSurface(ServerLevel sl, int x, int z, int yStart) {
		int low = yStart - SURFACE_SEARCH_HEIGHT;
		int high = yStart + SURFACE_SEARCH_HEIGHT;
		BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
		for (int y = high; y >= low; y--) {
			cur.m_122178_(x, y, z);
			if (!sl.m_6425_(cur).m_205070_(FluidTags.f_13131_)) continue;
			BlockPos above = cur.m_7494_();
			if (sl.m_8055_(above).m_60795_()) {
				return above.m_7949_();
			}
		}
		return null;
	}

	/**
	 * Every column of the (2*half+1) square must hold a tagged fluid one level below the surface y
	 * and an m_60795_ block at the surface y. The first failing column returns false.
	 */
	private static boolean isOpenWaterPatch(ServerLevel sl, BlockPos surface, int half) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int waterY = surface.m_123342_() - 1;
		int airY = surface.m_123342_();
		int cx = surface.m_123341_();
		int cz = surface.m_123343_();
		for (int dx = -half; dx <= half; dx++) {
			for (int dz = -half; dz <= half; dz++) {
				pos.m_122178_(cx + dx, waterY, cz + dz);
				if (!sl.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return false;
				pos.m_122178_(cx + dx, airY, cz + dz);
				if (!sl.m_8055_(pos).m_60795_()) return false;
			}
		}
		return true;
	}

	/**
	 * Counts any boat that is alive by m_6084_, not sinking and not owned, so owned boats never
	 * block a spawn. Iterates a copy of the registry list.
	 */
	private static boolean nearbyHostileBoatPresent(ServerLevel sl, BlockPos surface) {
		double exclusionSq = EXISTING_FLEET_EXCLUSION * EXISTING_FLEET_EXCLUSION;
		for (ArmoredBoat boat : new ArrayList<>(ArmoredBoatRegistry.active(sl))) {
			if (!boat.m_6084_() || boat.isSinking()) continue;
			if (boat.isOwnedBoat()) continue;
			double dx = boat.m_20185_() - surface.m_123341_();
			double dy = boat.m_20186_() - surface.m_123342_();
			double dz = boat.m_20189_() - surface.m_123343_();
			if (dx * dx + dy * dy + dz * dz < exclusionSq) {
				return true;
			}
		}
		return false;
	}
}
