/*
 * Server-to-client message holding two counts, enchantments in total and how many would be
 * dropped, which opens a warning screen showing them. handle defers the work to the main thread
 * and limits it to the client distribution. openScreen then schedules the screen change on the
 * client's own executor. The currently open screen is passed to the warning screen's constructor.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.client.AnvilMergeWarningScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: 모루 합성 시 잃게 될 마법 부여 수를 알리는 경고 화면을 연다.
 */
public class OpenAnvilMergeWarningPacket {
    private final int totalEnchants;
    private final int dropped;

    public OpenAnvilMergeWarningPacket(int totalEnchants, int dropped) {
        this.totalEnchants = totalEnchants;
        this.dropped = dropped;
    }

    public static void encode(OpenAnvilMergeWarningPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.totalEnchants);
        buf.m_130130_(msg.dropped);
    }

    public static OpenAnvilMergeWarningPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first value read becomes totalEnchants
        // and the second becomes dropped. This matches the write order in encode.
        return new OpenAnvilMergeWarningPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(OpenAnvilMergeWarningPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Only the client distribution runs openScreen. On a dedicated server this call does
            // nothing.
            DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> openScreen(msg)
            );
        });
        ctx.get().setPacketHandled(true);
    }

    private static void openScreen(OpenAnvilMergeWarningPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            // The anvil recomputes twice per change: show one warning at a time.
            if (mc.f_91080_ instanceof AnvilMergeWarningScreen) return;
            mc.m_91152_(new AnvilMergeWarningScreen(
                msg.totalEnchants, msg.dropped, mc.f_91080_));
        });
    }
}
