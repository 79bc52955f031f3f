package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ArmoredBoatRegistry;

import java.util.ArrayList;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Slow passive self-repair for hostile armored boats.
 *
 * Mechanics:
 * • Only living, non-sinking hostile boats
 *   ({@link ArmoredBoat#isHostileArmoredBoat}) below max HP are eligible.
 * • Only boats with a living Pillager navigator (seat 1) repair —
 *   losing it freezes the process.
 * • Each application restores {@link #REPAIR_HP_PER_TICK} HP (capped at
 *   max HP) and arms a cooldown of
 *   {@link #REPAIR_COOLDOWN_REINFORCEMENT_TICKS} game-ticks for
 *   reinforcements or {@link #REPAIR_COOLDOWN_HOSTILE_TICKS} for other
 *   hostile boats.
 * • Each boat observes its own cooldown independently.
 *
 * Visual feedback: an anvil sound plus a few item particles.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatReinforcementRepairHandler {

    /** NBT key for the per-boat next-repair-allowed-on timestamp. */
    private static final String NBT_NEXT_REPAIR_TIME =
            "UEReinforcementRepairNextTime";

    /**
     * Reinforcement boats and hostile fleet boats have different recovery
     * rates. Reinforcements regain HP faster than the main hostile fleet.
     */
    public static final int REPAIR_COOLDOWN_REINFORCEMENT_TICKS = 460;
    /**
     * At 20 ticks per second, 460 ticks is 23 s and 800 ticks is 40 s.
     */
    public static final int REPAIR_COOLDOWN_HOSTILE_TICKS       = 800;

    /** Constant HP regained per repair tick. */
    public static final int REPAIR_HP_PER_TICK = 100;

    /** Seat 1 is the navigator. */
    private static final int NAVIGATOR_SEAT_INDEX = 1;

    private ArmoredBoatReinforcementRepairHandler() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;

        long now = sl.m_46467_();

        // Iterate over a snapshot of the registry.
        for (ArmoredBoat boat : new ArrayList<>(ArmoredBoatRegistry.active(sl))) {
            if (!boat.m_6084_()) continue;
            if (boat.isSinking()) continue;
            if (!ArmoredBoat.isHostileArmoredBoat(boat)) continue;

            // Skip if the boat is fully intact — no need to burn
            // cooldown bookkeeping.
            if (boat.getHp() >= boat.getMaxHp()) continue;

            // Cooldown check.
            CompoundTag pd = boat.getPersistentData();
            // An absent key reads as 0, so a boat's first repair is never delayed.
            long nextRepair = pd.m_128454_(NBT_NEXT_REPAIR_TIME);
            if (now < nextRepair) continue;

            // The navigator in seat 1 must be a living Pillager.
            Entity navigator = boat.getSeatedEntity(NAVIGATOR_SEAT_INDEX);
            // An empty seat or any other entity blocks repair without touching the cooldown, and
            // the check repeats every tick.
            if (!(navigator instanceof Pillager nav)) continue;
            if (!nav.m_6084_()) continue;

            // For example, 950 of 1000 becomes 1000, not 1050.
            int newHp = Math.min(boat.getMaxHp(), boat.getHp() + REPAIR_HP_PER_TICK);
            boat.setHp(newHp);
            int cooldown = boat.isReinforcement()
                ? REPAIR_COOLDOWN_REINFORCEMENT_TICKS
                : REPAIR_COOLDOWN_HOSTILE_TICKS;
            // Stored as absolute level time in the boat's own persistent data, so each boat keeps
            // a separate cooldown.
            pd.m_128356_(NBT_NEXT_REPAIR_TIME, now + cooldown);

            // Subtle feedback — anvil sound + a few item particles.
            sl.m_6263_(null, boat.m_20185_(),
                boat.m_20186_() + 1.0, boat.m_20189_(),
                SoundEvents.f_11668_, SoundSource.NEUTRAL,
                0.9F, 1.6F);
            // Six particles spread up to 0.75 blocks either way horizontally and 1.2 to 1.8 blocks
            // above the boat.
            for (int i = 0; i < 6; i++) {
                sl.m_8767_(
                    new ItemParticleOption(ParticleTypes.f_123752_,
                        new ItemStack(Items.f_42416_)),
                    boat.m_20185_() + (sl.f_46441_.m_188500_() - 0.5) * 1.5,
                    boat.m_20186_() + 1.2 + sl.f_46441_.m_188500_() * 0.6,
                    boat.m_20189_() + (sl.f_46441_.m_188500_() - 0.5) * 1.5,
                    1, 0, 0.05, 0, 0.02);
            }
        }
    }
}
