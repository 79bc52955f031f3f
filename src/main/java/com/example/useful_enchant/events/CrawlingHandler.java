package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SyncCrawlStatePacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Crawling Enchant: per-player tick state machine that puts the
 * player into Pose.SWIMMING (= crawl hitbox) while their crawl flag is set,
 * and applies a speed reduction while crawling.
 * <p>
 * We set the Pose explicitly via {@link Player#setForcedPose}.
 * <p>
 * Server-side only for the actual state changes; sync to the client uses
 * {@link SyncCrawlStatePacket}.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CrawlingHandler {

    /** UUID of the slow-down attribute modifier. Fixed for idempotency. */
    private static final UUID SLOW_UUID = UUID.fromString("e8a9b0c1-2d3e-4f5a-6b7c-8d9e0f1a2b3c");
    /** Multiplier (negative means reduce). Removes 2/3 of current speed. */
    private static final double SLOW_AMOUNT = -2.0 / 3.0;

    /**
     * Last crawl state sent to each player; cleared on logout, dimension change and respawn so the
     * next tick resends it.
     */
    private static final Map<UUID, Boolean> LAST_SYNCED = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player;

        boolean wantsCrawl = player.getPersistentData().m_128471_("UECrawling");
        // Crawling needs both the config switch and a book level above zero.
        boolean has = EnchantConfig.isEnabled(ModEnchantments.CRAWLING)
                && EffectiveEnchant.getBookLevel(player, ModEnchantments.CRAWLING.get()) > 0;

        // Lost the enchant — clear state and stop
        if (!has && wantsCrawl) {
            // Clearing the stored flag means regaining the enchant does not resume crawling by
            // itself.
            player.getPersistentData().m_128379_("UECrawling", false);
            player.setForcedPose(null);
            wantsCrawl = false;
        }

        // Apply / clear slow modifier as appropriate.
        AttributeInstance ms = player.m_21051_(Attributes.f_22279_);
        // The fixed UUID lets this lookup find the modifier, so it is added at most once and
        // removed reliably.
        boolean hasModifier = ms != null && ms.m_22111_(SLOW_UUID) != null;
        if (wantsCrawl) {
            // Force SWIMMING pose (= crawl hitbox + visual).
            if (player.getForcedPose() != Pose.SWIMMING) {
                player.setForcedPose(Pose.SWIMMING);
            }
            if (!hasModifier && ms != null) {
                // MULTIPLY_TOTAL with -2/3 leaves a third of the speed: 0.1 becomes about 0.033.
                ms.m_22118_(new AttributeModifier(SLOW_UUID,
                        "ue_crawl_slow", SLOW_AMOUNT, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else {
            // Only a SWIMMING forced pose is cleared, so another forced pose is left as is.
            if (player.getForcedPose() == Pose.SWIMMING) {
                player.setForcedPose(null);
            }
            // hasModifier is only true when ms is non-null.
            if (hasModifier) {
                ms.m_22120_(SLOW_UUID);
            }
        }

        // Called every tick, but a packet goes out only when the state differs from the last one
        // sent.
        syncIfChanged(player, wantsCrawl);
    }

    private static void syncIfChanged(Player player, boolean state) {
        if (!(player instanceof ServerPlayer sp)) return;
        UUID id = player.m_20148_();
        Boolean last = LAST_SYNCED.get(id);
        // A missing entry always sends, which is what the logout, dimension and respawn removals
        // rely on.
        if (last != null && last == state) return;
        LAST_SYNCED.put(id, state);
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                new SyncCrawlStatePacket(state));
    }

    /** Clean up the per-player tracking when they log off. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_SYNCED.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onChangedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        LAST_SYNCED.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        LAST_SYNCED.remove(event.getEntity().m_20148_());
    }
}
