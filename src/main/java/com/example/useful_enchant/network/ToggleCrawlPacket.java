package com.example.useful_enchant.network;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * C→S: crawl toggle request.
 *
 * <p>If Crawling is enabled and the sender has it, flips {@value NBT_CRAWLING}
 * on the sender, clears the forced pose when crawling ends, and sends the new
 * state back with {@link SyncCrawlStatePacket}.</p>
 */
public class ToggleCrawlPacket {

    public static final String NBT_CRAWLING = "UECrawling";

    public static void encode(ToggleCrawlPacket msg, FriendlyByteBuf buf) {}

    public static ToggleCrawlPacket decode(FriendlyByteBuf buf) {
        return new ToggleCrawlPacket();
    }

    public static void handle(ToggleCrawlPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Both checks come before the flip, so a disabled enchantment or a missing book level
            // leaves the stored flag untouched.
            if (!EnchantConfig.isEnabled(ModEnchantments.CRAWLING)) return;
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.CRAWLING.get()) <= 0) return;

            // Each accepted packet inverts the stored flag, so two packets restore the original
            // state.
            boolean now = !player.getPersistentData().m_128471_(NBT_CRAWLING);
            player.getPersistentData().m_128379_(NBT_CRAWLING, now);
            // The forced pose is cleared only when crawling ends; turning it on sets no pose here.
            if (!now) player.setForcedPose(null);
            // Sent in both directions, so the client's crawl state always follows the server's
            // flag.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCrawlStatePacket(now));
        });
        ctx.get().setPacketHandled(true);
    }
}
