/*
 * Carries one int from server to client and hands it to ThirstHudHandler.setWater on the client
 * thread.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.client.ThirstHudHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S→C: the player's water level (0..20) for the thirst HUD. */
public class SyncThirstPacket {

    /**
     * There is no range check here; any int is sent and forwarded unchanged.
     */
    private final int water;

    public SyncThirstPacket(int water) {
        this.water = water;
    }

    /**
     * m_130130_ and m_130242_ are the paired writer and reader; changing one without the other
     * would misread the buffer.
     */
    public static void encode(SyncThirstPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.water);
    }

    public static SyncThirstPacket decode(FriendlyByteBuf buf) {
        return new SyncThirstPacket(buf.m_130242_());
    }

    public static void handle(SyncThirstPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ThirstHudHandler.setWater(msg.water)));
        ctx.get().setPacketHandled(true);
    }
}
