/*
 * Applies the sickness curse to server-side players once a second. While the curse is enabled and
 * present, it keeps a 3% total move-speed reduction attached and sneezes at random wall-clock
 * intervals of two to eleven minutes. When the curse is gone it removes the slowdown. The next
 * sneeze time is kept in persistent data as epoch milliseconds: it is scheduled when the curse is
 * first seen and rescheduled each time a sneeze fires.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.sounds.ModSounds;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class SicknessCurseHandler {

    private static final String NBT_NEXT_SNEEZE = "UESicknessNextSneeze";
    private static final long MIN_INTERVAL_MS = 120_000L;
    private static final long MAX_INTERVAL_MS = 660_000L;
    private static final UUID SLOWDOWN_UUID = UUID.fromString("c7e3ab12-2c5d-4f5e-9a3a-1f6c8d9e0a1b");
    private static final double SLOWDOWN_AMOUNT = -0.03;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;

        // Working only when the tick count is a multiple of 20 limits it to about once a second.
        // Because sneeze timing uses wall-clock time, this delays a due sneeze by at most about a
        // second.
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        boolean has = EnchantConfig.isEnabled(ModEnchantments.SICKNESS_CURSE) && CurseHelper.has(player, ModEnchantments.SICKNESS_CURSE.get());

        AttributeInstance moveSpeed = player.m_21051_(Attributes.f_22279_);
        if (moveSpeed != null) {
            // Checking for the modifier by its fixed UUID keeps the step idempotent: it is added
            // once while cursed and removed exactly once the curse is gone.
            boolean hasMod = moveSpeed.m_22111_(SLOWDOWN_UUID) != null;
            if (has && !hasMod) {
                moveSpeed.m_22118_(new AttributeModifier(
                    SLOWDOWN_UUID, "ue_sickness_slow", SLOWDOWN_AMOUNT, AttributeModifier.Operation.MULTIPLY_TOTAL));
            } else if (!has && hasMod) {
                moveSpeed.m_22120_(SLOWDOWN_UUID);
            }
        }

        // The slowdown is synchronised before this return, so losing the curse still strips it.
        if (!has) {
            return;
        }

        long now = System.currentTimeMillis();
        long next = player.getPersistentData().m_128454_(NBT_NEXT_SNEEZE);

        // A missing key reads as 0, meaning nothing is scheduled yet. The first sneeze then waits
        // a full rolled interval instead of firing at once. A stored time left over from an
        // earlier curse can fire on the first check after the curse returns.
        if (next == 0L) {
            player.getPersistentData().m_128356_(NBT_NEXT_SNEEZE, now + rollInterval(player));
            return;
        }

        if (now < next) {
            return;
        }

        // The new time is written before sneezing, so the next sneeze is at least MIN_INTERVAL_MS
        // away.
        player.getPersistentData().m_128356_(NBT_NEXT_SNEEZE, now + rollInterval(player));
        triggerSneeze(player);
    }

    /**
     * Scales a random fraction onto the span. Example: 0.5 gives 120000 + 0.5 × 540000 = 390000
     * ms, six and a half minutes. Results fall from MIN_INTERVAL_MS up to just below
     * MAX_INTERVAL_MS.
     */
    private static long rollInterval(Player player) {
        long span = MAX_INTERVAL_MS - MIN_INTERVAL_MS;
        return MIN_INTERVAL_MS + (long) (player.m_217043_().m_188500_() * span);
    }

    private static void triggerSneeze(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            ModSounds.SNEEZE.get(),
            SoundSource.PLAYERS,
            1.0F,
            1.0F);

        serverLevel.m_220400_(player, GameEvent.f_157770_, player.m_20182_());

        // Particles spawn slightly in front of the player's face
        double yawRad = Math.toRadians(player.m_146908_());
        // Offset from the yaw: yaw 0 gives dx 0 and dz 0.4; yaw 90 gives dx −0.4 and dz about 0.
        double dx = -Math.sin(yawRad) * 0.4;
        double dz = Math.cos(yawRad) * 0.4;
        // Twelve particles spread 0.1, 0.05 and 0.1 around a point 0.1 below m_20188_.
        serverLevel.m_8767_(ParticleTypes.f_123763_,
            player.m_20185_() + dx, player.m_20188_() - 0.1, player.m_20189_() + dz,
            12, 0.1, 0.05, 0.1, 0.02);
    }
}
