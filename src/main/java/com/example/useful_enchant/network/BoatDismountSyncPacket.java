/*
 * Carries a client's correction of an ArmoredBoat's position, rotation and motion to the server
 * and applies it there. encode and decode serialize the nine fields in one fixed order. handle
 * queues the work, finds the boat by UUID in the sender's level, and runs three checks in turn:
 * the sender must be the seat-0 rider, or the seat must be empty with the boat nearby; the target
 * point must be near the sender; and the motion must be finite and bounded. A failed check logs a
 * reason and leaves the boat untouched.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.mojang.logging.LogUtils;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * 客戶端 → 伺服端：將裝甲船校正到指定的位置、朝向與 delta movement。
 *
 * ── 欄位說明 ─────────────────────────────────────────────────
 *  boatUuid  — 目標船的 UUID
 *  x/y/z     — 船的目標世界座標
 *  yRot/xRot — 船的目標朝向（度）
 *  dx/dy/dz  — 船的目標 delta movement
 */
public class BoatDismountSyncPacket {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * All fields are final and set once in the constructor, so each instance is a fixed snapshot
     * that handle only reads.
     */
    private final UUID   boatUuid;
    private final double x, y, z;
    private final float  yRot, xRot;
    /** 寫回船上的 delta movement */
    private final double dx, dy, dz;

    /**
     * @param dx/dy/dz 寫回船上的 delta movement
     */
    public BoatDismountSyncPacket(UUID boatUuid,
                                   double x, double y, double z,
                                   float yRot, float xRot,
                                   double dx, double dy, double dz) {
        this.boatUuid = boatUuid;
        this.x = x; this.y = y; this.z = z;
        this.yRot = yRot; this.xRot = xRot;
        this.dx = dx; this.dy = dy; this.dz = dz;
    }

    // ── 編解碼（固定長度：16+8×6+4×2 = 72 bytes）──────────────────
    public static void encode(BoatDismountSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.boatUuid);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.yRot);
        buf.writeFloat(msg.xRot);
        buf.writeDouble(msg.dx);
        buf.writeDouble(msg.dy);
        buf.writeDouble(msg.dz);
    }

    /**
     * Reads the fields back in exactly the order encode writes them. Reordering, adding or
     * removing a field in one method but not the other shifts every later value.
     */
    public static BoatDismountSyncPacket decode(FriendlyByteBuf buf) {
        UUID   id   = buf.m_130259_();
        double x    = buf.readDouble();
        double y    = buf.readDouble();
        double z    = buf.readDouble();
        float  yRot = buf.readFloat();
        float  xRot = buf.readFloat();
        double dx   = buf.readDouble();
        double dy   = buf.readDouble();
        double dz   = buf.readDouble();
        return new BoatDismountSyncPacket(id, x, y, z, yRot, xRot, dx, dy, dz);
    }

    // ── 伺服端處理器 ──────────────────────────────────────────────
    public static void handle(BoatDismountSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The body is queued onto the server's main thread rather than run on the network thread,
        // so the level and the entity are touched where the game ticks them.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // 找到目標船
            ServerLevel sl = sp.m_284548_();
            Entity ent = sl.m_8791_(msg.boatUuid);
            if (!(ent instanceof ArmoredBoat boat)) {
                LOGGER.info("[BoatDismount] server received packet but entity {} is {}",
                        msg.boatUuid, ent == null ? "null" : ent.getClass().getSimpleName());
                return;
            }

            // 安全驗證：請求者須為 seat0 駕駛，或船無駕駛且請求者在 32 格內
            Entity driver = boat.getSeatedEntity(0);
            // The riders are compared by UUID. Example: if seat 0 holds another player,
            // isCurrentDriver is false, and nearbyAndUnowned is also false because a driver
            // exists, so the packet is rejected.
            boolean isCurrentDriver = driver != null
                    && driver.m_20148_().equals(sp.m_20148_());
            // 1024 is 32 squared, so this compares a squared distance. A sender 40 blocks away
            // gives 1600 and fails.
            boolean nearbyAndUnowned = (driver == null)
                    && sp.m_20275_(boat.m_20185_(), boat.m_20186_(), boat.m_20189_()) <= 1024.0;
            if (!isCurrentDriver && !nearbyAndUnowned) {
                LOGGER.info("[BoatDismount] server reject: seat0 driver={} sender={} nearby={}",
                        driver == null ? "null" : driver.m_20148_(),
                        sp.m_20148_(),
                        nearbyAndUnowned);
                return;
            }

            // 收到的座標須在發送者 32 格內
            if (!(sp.m_20275_(msg.x, msg.y, msg.z) <= 1024.0)) {
                // The log takes the square root of the same value to print the distance in blocks.
                LOGGER.info("[BoatDismount] server reject: snap pos too far from sender {}",
                        Math.sqrt(sp.m_20275_(msg.x, msg.y, msg.z)));
                return;
            }
            // A NaN motion would move the boat to a NaN position on its next tick; over 10 blocks a tick is too fast for a vehicle.
            if (!(msg.dx * msg.dx + msg.dy * msg.dy + msg.dz * msg.dz <= 100.0)) {
                LOGGER.info("[BoatDismount] server reject: invalid motion");
                return;
            }

            // 記錄校正前的位置，用於 log 顯示修正幅度
            double oldX = boat.m_20185_(), oldY = boat.m_20186_(), oldZ = boat.m_20189_();
            float  oldYRot = boat.m_146908_();

            // The reported delta is horizontal only. From (0,64,0) to (3,70,4) it prints 5.000 and
            // ignores the Y change.
            LOGGER.info("[BoatDismount] server snap: boat={} from ({},{},{}) yRot={} to ({},{},{}) yRot={} (delta={})",
                    msg.boatUuid,
                    String.format("%.3f", oldX), String.format("%.3f", oldY), String.format("%.3f", oldZ),
                    String.format("%.2f", oldYRot),
                    String.format("%.3f", msg.x), String.format("%.3f", msg.y), String.format("%.3f", msg.z),
                    String.format("%.2f", msg.yRot),
                    String.format("%.3f", Math.sqrt((msg.x - oldX) * (msg.x - oldX) + (msg.z - oldZ) * (msg.z - oldZ))));

            // This is reached only once all checks pass. The position and rotation come straight
            // from the packet.
            boat.m_19890_(msg.x, msg.y, msg.z, msg.yRot, msg.xRot);

            // 把包內的 delta movement 寫回船
            boat.m_20256_(new Vec3(msg.dx, msg.dy, msg.dz));
        });
        // The packet is marked handled right away, before the queued work runs, so every early
        // return inside the lambda still counts as handled.
        ctx.get().setPacketHandled(true);
    }
}
