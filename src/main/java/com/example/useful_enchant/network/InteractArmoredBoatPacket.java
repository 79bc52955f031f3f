/*
 * Carries a player's interaction with an ArmoredBoat from client to server as an int entity id
 * plus one hand flag. Callers use the public constructor, which folds the InteractionHand into the
 * flag, while decode rebuilds the packet through the private boolean constructor. handle drops the
 * request unless the id resolves to an ArmoredBoat within reach. It then runs m_6096_ on the boat
 * for the sender, turning the flag back into an InteractionHand.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.entities.ArmoredBoat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客戶端 → 伺服端：玩家以指定的手與 ArmoredBoat（以 parent entity id 指定）互動，
 * 互動在伺服端執行。
 */
public class InteractArmoredBoatPacket {

    /** 目標 parent boat 的 entity id（用於伺服端查 Entity）。 */
    private final int parentEntityId;

    /** 副手 flag（false=MAIN_HAND, true=OFF_HAND）。InteractionHand 只有 2 個值，
     *  boolean 足以區分。 */
    private final boolean offHand;

    public InteractArmoredBoatPacket(int parentEntityId, InteractionHand hand) {
        this.parentEntityId = parentEntityId;
        this.offHand = hand == InteractionHand.OFF_HAND;
    }

    // ---- encode / decode ----

    public static void encode(InteractArmoredBoatPacket msg, FriendlyByteBuf buf) {
        // The id is written with m_130130_ and the flag as one boolean; decode reads them back in
        // the same order.
        buf.m_130130_(msg.parentEntityId);
        buf.writeBoolean(msg.offHand);
    }

    public static InteractArmoredBoatPacket decode(FriendlyByteBuf buf) {
        return new InteractArmoredBoatPacket(
                buf.m_130242_(),
                buf.readBoolean()
        );
    }

    private InteractArmoredBoatPacket(int parentEntityId, boolean offHand) {
        this.parentEntityId = parentEntityId;
        this.offHand = offHand;
    }

    // ---- handler（伺服端）----

    public static void handle(InteractArmoredBoatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            ServerLevel sl = sp.m_284548_();
            // A missing entity or one of another type fails the instanceof test and ends the work.
            Entity target = sl.m_6815_(msg.parentEntityId);
            if (!(target instanceof ArmoredBoat boat)) return;

            // 防護：距離超過 6 格時拒絕
            double maxReachSq = 6.0 * 6.0;
            // 36 is 6 squared and is compared with m_20280_ for the boat; at exactly 36 the
            // interaction still goes ahead.
            if (sp.m_20280_(boat) > maxReachSq) return;

            // 以玩家與對應的手在伺服端與船互動
            boat.m_6096_(sp, msg.offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        });
        ctx.get().setPacketHandled(true);
    }
}
