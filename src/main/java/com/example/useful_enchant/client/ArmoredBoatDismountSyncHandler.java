package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.network.BoatDismountSyncPacket;
import com.example.useful_enchant.network.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Client-side: when the local player dismounts from the driver seat of an
 * {@link ArmoredBoat}, send a one-shot {@link BoatDismountSyncPacket} with
 * the client's boat position, rotation and motion so the server can snap
 * the boat to the client's pose.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public final class ArmoredBoatDismountSyncHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private ArmoredBoatDismountSyncHandler() {}

    /**
     * Catches every client-side dismount of the local player; only a
     * dismount from the driver seat sends a packet.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDismount(EntityMountEvent event) {
        if (event.isMounting()) return;  // only dismounts
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        // Dismounts of other entities also reach this handler on the client. Only the local
        // player's own dismount is forwarded.
        if (event.getEntityMounting() != p) return;
        if (!(event.getEntityBeingMounted() instanceof ArmoredBoat boat)) {
            LOGGER.info("[BoatDismount] client EntityMountEvent dismount fired but vehicle is {}, not ArmoredBoat",
                    event.getEntityBeingMounted() == null ? "null" : event.getEntityBeingMounted().getClass().getSimpleName());
            return;
        }
        // Seat 0 is the driver seat. Dismounting from seat 1 or 2 sends nothing.
        int seat = boat.getSeatIndex(p);
        if (seat != 0) {
            LOGGER.info("[BoatDismount] client dismount from seat {} (not driver) — no snap needed", seat);
            return;
        }
        // Send the client's current boat pose and motion to the server.
        Vec3 motion = boat.m_20184_();
        LOGGER.info("[BoatDismount] client sending snap packet: boat={} pos=({},{},{}) yRot={} motion=({},{},{})",
                boat.m_20148_(),
                String.format("%.3f", boat.m_20185_()),
                String.format("%.3f", boat.m_20186_()),
                String.format("%.3f", boat.m_20189_()),
                String.format("%.2f", boat.m_146908_()),
                String.format("%.4f", motion.f_82479_),
                String.format("%.4f", motion.f_82480_),
                String.format("%.4f", motion.f_82481_));
        // Fields are sent in the order id, x, y, z, yaw, pitch, motion x/y/z. Pitch is sent but
        // does not appear in the log line above.
        ModNetwork.CHANNEL.sendToServer(new BoatDismountSyncPacket(
                boat.m_20148_(),
                boat.m_20185_(), boat.m_20186_(), boat.m_20189_(),
                boat.m_146908_(), boat.m_146909_(),
                motion.f_82479_, motion.f_82480_, motion.f_82481_));
    }
}
