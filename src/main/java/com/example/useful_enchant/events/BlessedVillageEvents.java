/*
 * Rewards killing a golden dragon by blessing up to two villages near its death spot for a limited
 * time. On the dragon's death, the handler picks distinct village points from the level's POI data
 * and stores them with an expiry in BlessedVillagesData. It then notifies players within 96 blocks
 * of the dragon. While a blessing lasts, right-clicking a villager inside a blessed area discounts
 * its trades, and players inside get a recurring effect.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.GoldenEnderDragon;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class BlessedVillageEvents {

    /**
     * Upper bound on blessed centers per death; fewer are stored if fewer distinct points are
     * found.
     */
    private static final int BLESS_COUNT = 2;

    private static final int VILLAGE_SEARCH_RADIUS = 256;

    private static final int BASE_DURATION_MINUTES = 60;

    private static final int PER_BOOST_DURATION_MINUTES = 20;

    /**
     * 20 ticks per second times 60 seconds gives 1,200 ticks per minute.
     */
    private static final long TICKS_PER_MINUTE = 20L * 60L;

    /**
     * Candidate points closer than 48 blocks to an already-picked one count as the same village.
     */
    private static final double SAME_VILLAGE_DEDUP_DIST_SQ = 48.0 * 48.0;

    private static final int WELCOME_TICK_INTERVAL = 40;

    private BlessedVillageEvents() {}

    @SubscribeEvent
    public static void onGoldenDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof GoldenEnderDragon dragon)) return;
        if (!(dragon.m_9236_() instanceof ServerLevel sl)) return;

        // If no point is found within 256 blocks, nothing is stored and no message is sent.
        List<BlockPos> nearest = findNearestVillageCenters(sl, dragon.m_20183_(), BLESS_COUNT);
        if (nearest.isEmpty()) return;

        // A missing tag reads as 0, giving the base 60 minutes. A boost of 2 gives 60 + 40 = 100
        // minutes, which is 120,000 ticks.
        int boost = dragon.getPersistentData().m_128451_("UEGoldenDragonBoost");
        int totalMinutes = BASE_DURATION_MINUTES + PER_BOOST_DURATION_MINUTES * boost;
        // Expiry is an absolute game time, so it keeps counting while stored and survives reloads.
        long expiry = sl.m_46467_() + (long) totalMinutes * TICKS_PER_MINUTE;

        BlessedVillagesData data = BlessedVillagesData.get(sl);
        // Expired centers are dropped first, so the stored map does not grow with old blessings.
        data.pruneExpired(sl.m_46467_());
        for (BlockPos pos : nearest) {
            data.addCenter(pos, expiry);
        }

        // Targets players whose hitboxes touch the dragon's bounding box grown by 96 blocks on
        // every side.
        for (Player p : sl.m_45976_(Player.class,
                dragon.m_20191_().m_82400_(96.0))) {
            p.m_5661_(Component.m_237110_(
                    "message.useful_enchant.dragon_village_blessed",
                    nearest.size(), totalMinutes)
                    .m_130940_(ChatFormatting.GOLD), false);
        }
    }

    /**
     * Walks POI candidates in the order the query returns them and skips any within 48 blocks of
     * one already kept. It stops once it has `count` points. It can return fewer, or an empty
     * list.
     */
    private static List<BlockPos> findNearestVillageCenters(ServerLevel sl, BlockPos origin, int count) {
        PoiManager poi = sl.m_8904_();
        List<Pair<Holder<PoiType>, BlockPos>> candidates = poi.m_217994_(
                holder -> holder.m_203565_(PoiTypes.f_218061_),
                p -> true,
                origin,
                VILLAGE_SEARCH_RADIUS,
                PoiManager.Occupancy.ANY).toList();
        List<BlockPos> picked = new ArrayList<>(count);
        for (Pair<Holder<PoiType>, BlockPos> c : candidates) {
            BlockPos pos = c.getSecond();
            boolean tooClose = false;
            for (BlockPos already : picked) {
                if (already.m_123331_(pos) < SAME_VILLAGE_DEDUP_DIST_SQ) {
                    tooClose = true;
                    break;
                }
            }
            if (tooClose) continue;
            // Stores an immutable copy, since the position is used as a saved map key.
            picked.add(pos.m_7949_());
            if (picked.size() >= count) break;
        }
        return picked;
    }

    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        BlessedVillagesData data = BlessedVillagesData.get(sl);
        if (!data.isInBlessedVillage(villager.m_20183_(), sl.m_46467_())) return;
        // Only discount when this click opens a trading session, which resets prices on close
        if (villager.m_35306_() || villager.m_6162_() || villager.m_5803_()) return;

        // Halve the first cost item of every offer (at least one item off)
        for (MerchantOffer offer : villager.m_6616_()) {
            // For example, a base cost of 5 gets a discount of 5 / 2 = 2, and a cost of 1 gets
            // max(1, 0) = 1.
            int baseCount = offer.m_45352_().m_41613_();
            if (baseCount <= 0) continue;
            int discount = Math.max(1, baseCount / 2);
            offer.m_45359_(-discount);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        // Runs every 40 ticks while the effect lasts 100, so it stays on continuously inside the
        // area. It lapses up to 100 ticks after the player leaves or the blessing expires.
        if (player.f_19797_ % WELCOME_TICK_INTERVAL != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        BlessedVillagesData data = BlessedVillagesData.get(sl);
        if (!data.isInBlessedVillage(player.m_20183_(), sl.m_46467_())) return;

        // Amplifier 0 and ambient. The particle flag is off, but the HUD icon is shown.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100,
                0, true, false, true));
    }
}
