/*
 * Carries an arrow's entity id and a velocity vector from the server to the client. On arrival,
 * the client looks the arrow up in its level, sets its motion, and turns its yaw and pitch to face
 * along that motion.
 */
package com.example.useful_enchant.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: sync an arrow's authoritative velocity to a client, which also sets the
 * arrow's rotation to match it.
 */
public class SyncArrowVelocityPacket {

    private final int entityId;
    private final double x, y, z;

    public SyncArrowVelocityPacket(int entityId, double x, double y, double z) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(SyncArrowVelocityPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
    }

    public static SyncArrowVelocityPacket decode(FriendlyByteBuf buf) {
        return new SyncArrowVelocityPacket(
                buf.m_130242_(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(SyncArrowVelocityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs applyClient only on the client side, so the Minecraft client class is
        // never touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> applyClient(msg)));
        ctx.get().setPacketHandled(true);
    }

    private static void applyClient(SyncArrowVelocityPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        // The client level is null when no world is loaded, for example right after leaving one.
        if (mc.f_91073_ == null) return;
        Entity e = mc.f_91073_.m_6815_(msg.entityId);
        // An unknown id or a non-arrow entity makes the packet a no-op.
        if (!(e instanceof AbstractArrow arrow)) return;
        // Apply the velocity and point the arrow's rotation (current and
        // previous YRot/XRot) along it.
        arrow.m_20334_(msg.x, msg.y, msg.z);
        double horizontalDist = Math.sqrt(msg.x * msg.x + msg.z * msg.z);
        // Yaw comes from the two-argument arctangent of x over z, in degrees: velocity (1, 0, 0)
        // gives 90, and (0, 0, 1) gives 0.
        float newYRot = (float) (Mth.m_14136_(msg.x, msg.z) * (180F / Math.PI));
        // Pitch uses y against the horizontal length: velocity (3, 4, 0) gives a horizontal length
        // of 3 and a pitch of about 53.13 degrees.
        float newXRot = (float) (Mth.m_14136_(msg.y, horizontalDist) * (180F / Math.PI));
        arrow.m_146922_(newYRot);
        arrow.m_146926_(newXRot);
        // Setting the previous rotation to the new value stops render interpolation from swinging
        // the arrow in from its old angle.
        arrow.f_19859_ = newYRot;
        arrow.f_19860_ = newXRot;
    }
}
