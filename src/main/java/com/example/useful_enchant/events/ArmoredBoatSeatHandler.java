package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;

import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side seat swap driven by hotbar selection. When a player riding
 * one of their own {@link ArmoredBoat}s changes the selected hotbar slot
 * to 0..3, they are moved to the matching seat and the slot change is
 * reverted.
 *
 * <h3>Rules</h3>
 * <ul>
 *   <li>Vehicle must be a {@link ArmoredBoat}.</li>
 *   <li>{@link ArmoredBoat#isOwnedBoat()} — only the user's own ships
 *       accept seat-swap.</li>
 *   <li>Slot must be {@code 0..3}.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ArmoredBoatSeatHandler {

    /** Per-player last seen selected hotbar slot. */
    private static final java.util.Map<UUID, Integer> LAST_SELECTED =
        new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Watches the selected hotbar slot of each server player. A change to
     * slot 0..3 while riding an owned boat seats the player at that seat
     * (if not already there), then restores the previous slot on the
     * server and the client.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        int current = sp.m_150109_().f_35977_;
        Integer last = LAST_SELECTED.get(sp.m_20148_());
        // The first tick for a player only records the slot, so joining or reconnecting never
        // triggers a swap.
        if (last == null) {
            // First tick for this player — record but don't act.
            LAST_SELECTED.put(sp.m_20148_(), current);
            return;
        }
        // last unboxes here, so this compares values, not references.
        if (last == current) return;

        // Selected slot changed this tick. Two cases:
        //   - We're riding one of our owned boats AND the new slot is
        //     a seat target (0..3) → fire the seat swap.
        //   - Otherwise → leave the slot change alone and just advance
        //     LAST so we don't re-fire on the next tick.
        if (sp.m_20202_() instanceof ArmoredBoat boat
            && boat.isOwnedBoat()
            && current >= 0 && current <= 3) {
            // Hotbar slot n maps directly to seat n.
            int targetSeat = current;
            int currentSeat = boat.getSeatIndex(sp);
            if (currentSeat != targetSeat) {
                boat.seatPlayerAt(sp, targetSeat);
            }
            // Revert the slot change on the server and tell the client.
            sp.m_150109_().f_35977_ = last;
            sp.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(last));
            // LAST stays at the old slot, so the reverted slot is not seen as a new change on the
            // next tick.
            LAST_SELECTED.put(sp.m_20148_(), last);
        } else {
            // Any other change becomes the new baseline, so it is handled only once.
            LAST_SELECTED.put(sp.m_20148_(), current);
        }
    }

    /** Housekeeping — drop the per-player record on logout so the
     *  map doesn't accumulate stale entries across reconnects. */
    @SubscribeEvent
    public static void onLogout(net.minecraftforge.event.entity.player
            .PlayerEvent.PlayerLoggedOutEvent event) {
        // On the next login the record-only first tick starts over.
        LAST_SELECTED.remove(event.getEntity().m_20148_());
    }
}
