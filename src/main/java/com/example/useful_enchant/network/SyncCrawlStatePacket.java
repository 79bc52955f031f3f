/*
 * Sends one boolean from server to client. On the client, the handler stores it in the local
 * player's persistent data under ToggleCrawlPacket.NBT_CRAWLING and sets or clears a forced pose.
 */
package com.example.useful_enchant.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: the player's crawl state. The client copies it into the local player's
 * {@value ToggleCrawlPacket#NBT_CRAWLING} flag and forces (or clears) the swimming pose.
 */
public class SyncCrawlStatePacket {

    /**
     * The only payload; it is final, so a decoded message cannot change.
     */
    private final boolean crawling;

    public SyncCrawlStatePacket(boolean crawling) {
        this.crawling = crawling;
    }

    /**
     * encode and decode must stay symmetric: one boolean written, one read.
     */
    public static void encode(SyncCrawlStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.crawling);
    }

    public static SyncCrawlStatePacket decode(FriendlyByteBuf buf) {
        return new SyncCrawlStatePacket(buf.readBoolean());
    }

    public static void handle(SyncCrawlStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps applyClient, and with it the Minecraft client class, from running on
        // a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> applyClient(msg)));
        ctx.get().setPacketHandled(true);
    }

    private static void applyClient(SyncCrawlStatePacket msg) {
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player there is nothing to update, and the message is dropped.
        if (player == null) return;
        player.getPersistentData().m_128379_(ToggleCrawlPacket.NBT_CRAWLING, msg.crawling);
        // Passing null removes the forced pose so normal pose selection takes over again.
        player.setForcedPose(msg.crawling ? Pose.SWIMMING : null);
    }
}
