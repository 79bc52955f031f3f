/*
 * Every POLL_INTERVAL_TICKS ticks at the end of a server level tick, walks a copy of the
 * registry's active boats and, for each live, non-sinking hostile one, keeps an idle counter in
 * its persistent data. A combat target or a player within 32 blocks clears the counter; otherwise
 * it grows by the poll interval. Once it reaches the grace period, the boat and its pillager
 * passengers are removed at once when no player is within 128 blocks, otherwise with a 1 in 80
 * chance per poll.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 적대 장갑 보트가 전투 대상이 없고 32블록 이내에 플레이어가 없는 상태로 약 1분(게임 시간) 지나면,
 * 128블록보다 멀면 즉시, 아니면 일정 확률로 보트와 타고 있던 pillager들을 제거.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatDespawnHandler {
    /**
     * The counter is stored on the boat itself, so this handler keeps no state of its own.
     */
    private static final String NBT_DESPAWN_TICKS = "UEDespawnNoActionTicks";

    private static final int POLL_INTERVAL_TICKS = 20;
    private static final double DESPAWN_KEEP_DIST = 32.0;
    private static final double DESPAWN_KEEP_DIST_SQ = DESPAWN_KEEP_DIST * DESPAWN_KEEP_DIST;
    private static final double DESPAWN_INSTANT_DIST = 128.0;
    private static final double DESPAWN_INSTANT_DIST_SQ = DESPAWN_INSTANT_DIST * DESPAWN_INSTANT_DIST;
    /** TICKS_PER_SECOND * 60 */
    private static final int DESPAWN_GRACE_TICKS = 20 * 60;
    /**
     * Near-range removal happens only when the random value in [0, 80) is 0.
     */
    private static final int DESPAWN_ROLL_DENOM = 80;

    private ArmoredBoatDespawnHandler() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.level instanceof ServerLevel sl) {
            // With an interval of 20, only tick values that are multiples of 20 go on.
            if (sl.m_46467_() % POLL_INTERVAL_TICKS != 0L) {
                return;
            }

            // Iterating a copy means removals made during the loop never touch the collection
            // being walked.
            List<ArmoredBoat> snapshot = new ArrayList<>(ArmoredBoatRegistry.active(sl));

            for (ArmoredBoat boat : snapshot) {
                if (!boat.m_6084_() || boat.isSinking() || !ArmoredBoat.isHostileArmoredBoat(boat)) {
                    continue;
                }

                if (boat.combatTargetUuid != null) {
                    resetTimer(boat);
                    continue;
                }

                final Player nearest = sl.m_45930_(boat, 12 * 12); //반경 144블록
                // MAX_VALUE exceeds DESPAWN_INSTANT_DIST_SQ, so a boat with no player found takes
                // the instant path once the grace period ends.
                final double distSq = nearest == null ? Double.MAX_VALUE : nearest.m_20280_(boat);
                // 32블록 이내에 플레이어가 있으면 타이머 초기화
                if (distSq <= DESPAWN_KEEP_DIST_SQ) {
                    resetTimer(boat);
                    continue;
                }

                final CompoundTag pd = boat.getPersistentData();
                // Each poll adds 20, so after 60 idle polls the count reaches 1200 and passes the
                // grace check.
                final int timer = pd.m_128451_(NBT_DESPAWN_TICKS) + POLL_INTERVAL_TICKS;
                pd.m_128405_(NBT_DESPAWN_TICKS, timer);

                if (timer < DESPAWN_GRACE_TICKS) {
                    continue;
                }

                if (distSq > DESPAWN_INSTANT_DIST_SQ) {
                    despawnBoatAndCrew(boat);
                    continue;
                }

                if (sl.f_46441_.m_188503_(DESPAWN_ROLL_DENOM) == 0) {
                    despawnBoatAndCrew(boat);
                }
            }
        }
    }

    private static void resetTimer(ArmoredBoat boat) {
        CompoundTag pd = boat.getPersistentData();
        // Writes only when the counter is nonzero, skipping a redundant write.
        if (pd.m_128451_(NBT_DESPAWN_TICKS) != 0) {
            pd.m_128405_(NBT_DESPAWN_TICKS, 0);
        }
    }

    /**
     * 보트와 보트에 탄 pillager들을 제거
     */
    private static void despawnBoatAndCrew(ArmoredBoat boat){
        // The list is copied before removals; passengers other than pillagers are left alone.
        for (Entity passenger : new ArrayList<>(boat.m_20197_())) {
            if (passenger instanceof Pillager) {
                passenger.m_146870_();
            }
        }
        boat.m_146870_();
    }
}
