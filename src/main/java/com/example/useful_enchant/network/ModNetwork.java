/*
 * Builds the mod's single Forge SimpleChannel and registers each message type on it with an
 * encoder, a decoder and a handler. The channel is created once when the class loads. register()
 * then adds the types in a fixed sequence, and that sequence alone sets each type's numeric
 * discriminator. A packet is identified on the wire only by that number. So client and server
 * builds must register the same types in the same order, and register() must run before any of
 * these messages is sent or received.
 */
package com.example.useful_enchant.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Protocol version exchanged when a connection is set up. A peer is accepted only when its
     * string equals this one exactly. If the message list changes and this stays the same, two
     * builds can connect while giving different numbers to the same type.
     */
    private static final String VERSION = "1";
    /**
     * The channel id is useful_enchant:main, and one channel carries messages in both directions.
     * Both acceptance checks call VERSION.equals(v), so a null version from the other side yields
     * false rather than an exception.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("useful_enchant", "main"))
            .clientAcceptedVersions(v -> VERSION.equals(v))
            .serverAcceptedVersions(v -> VERSION.equals(v))
            .networkProtocolVersion(() -> VERSION)
            .simpleChannel();

    /**
     * id is a local variable, so every call to this method starts numbering again at 0.
     */
    public static void register() {
        // Each registration uses the current value and then increments it, so the first type gets
        // 0 and the n-th gets n-1.
        int id = 0;
        // Each chain links one class to its static encode (object to buffer), decode (buffer to
        // new object) and handle. A type's encode and decode must agree on field order, because
        // nothing else marks where one field ends and the next begins.
        CHANNEL.messageBuilder(SyncMagicBookSlotPacket.class, id++)
                .encoder(SyncMagicBookSlotPacket::encode)
                .decoder(SyncMagicBookSlotPacket::decode)
                .consumerMainThread(SyncMagicBookSlotPacket::handle)
                .add();
        // Gets discriminator 1. Moving this block above the previous one would swap the numbers of
        // these two types.
        CHANNEL.messageBuilder(SwapMagicBookSlotPacket.class, id++)
                .encoder(SwapMagicBookSlotPacket::encode)
                .decoder(SwapMagicBookSlotPacket::decode)
                .consumerMainThread(SwapMagicBookSlotPacket::handle)
                .add();
        CHANNEL.messageBuilder(QuickMoveMagicBookSlotPacket.class, id++)
                .encoder(QuickMoveMagicBookSlotPacket::encode)
                .decoder(QuickMoveMagicBookSlotPacket::decode)
                .consumerMainThread(QuickMoveMagicBookSlotPacket::handle)
                .add();
        // DropDepthChargePacket is number 3, the fourth registration.
        CHANNEL.messageBuilder(DropDepthChargePacket.class, id++)
                .encoder(DropDepthChargePacket::encode)
                .decoder(DropDepthChargePacket::decode)
                .consumerMainThread(DropDepthChargePacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncPlayerCursesPacket.class, id++)
                .encoder(SyncPlayerCursesPacket::encode)
                .decoder(SyncPlayerCursesPacket::decode)
                .consumerMainThread(SyncPlayerCursesPacket::handle)
                .add();
        CHANNEL.messageBuilder(NeutralizeCursePacket.class, id++)
                .encoder(NeutralizeCursePacket::encode)
                .decoder(NeutralizeCursePacket::decode)
                .consumerMainThread(NeutralizeCursePacket::handle)
                .add();
        CHANNEL.messageBuilder(StealthActivatePacket.class, id++)
                .encoder(StealthActivatePacket::encode)
                .decoder(StealthActivatePacket::decode)
                .consumerMainThread(StealthActivatePacket::handle)
                .add();
        // OpenExtraInventoryPacket gets 7. Its encode writes nothing, so its registered number is
        // all the content it carries.
        CHANNEL.messageBuilder(OpenExtraInventoryPacket.class, id++)
                .encoder(OpenExtraInventoryPacket::encode)
                .decoder(OpenExtraInventoryPacket::decode)
                .consumerMainThread(OpenExtraInventoryPacket::handle)
                .add();
        // OpenArmoredBoatInventoryPacket gets 8 and, like number 7, has an empty body.
        CHANNEL.messageBuilder(OpenArmoredBoatInventoryPacket.class, id++)
                .encoder(OpenArmoredBoatInventoryPacket::encode)
                .decoder(OpenArmoredBoatInventoryPacket::decode)
                .consumerMainThread(OpenArmoredBoatInventoryPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncExtraInventoryPacket.class, id++)
                .encoder(SyncExtraInventoryPacket::encode)
                .decoder(SyncExtraInventoryPacket::decode)
                .consumerMainThread(SyncExtraInventoryPacket::handle)
                .add();
        CHANNEL.messageBuilder(RocketBoatFirePacket.class, id++)
                .encoder(RocketBoatFirePacket::encode)
                .decoder(RocketBoatFirePacket::decode)
                .consumerMainThread(RocketBoatFirePacket::handle)
                .add();
        CHANNEL.messageBuilder(RocketBoatReloadPacket.class, id++)
                .encoder(RocketBoatReloadPacket::encode)
                .decoder(RocketBoatReloadPacket::decode)
                .consumerMainThread(RocketBoatReloadPacket::handle)
                .add();
        // Last type before the camping group, id 12. The campfire registration right after it
        // takes 13.
        CHANNEL.messageBuilder(SummonArmedSnowGolemPacket.class, id++)
                .encoder(SummonArmedSnowGolemPacket::encode)
                .decoder(SummonArmedSnowGolemPacket::decode)
                .consumerMainThread(SummonArmedSnowGolemPacket::handle)
                .add();
        // ── 캠핑 명인 ────────────────────────────────
        CHANNEL.messageBuilder(PlaceCampfirePacket.class, id++)
                .encoder(PlaceCampfirePacket::encode)
                .decoder(PlaceCampfirePacket::decode)
                .consumerMainThread(PlaceCampfirePacket::handle)
                .add();
        // Crafting table placement is 14, one past the campfire registration directly above.
        CHANNEL.messageBuilder(PlaceCraftingTablePacket.class, id++)
                .encoder(PlaceCraftingTablePacket::encode)
                .decoder(PlaceCraftingTablePacket::decode)
                .consumerMainThread(PlaceCraftingTablePacket::handle)
                .add();
        CHANNEL.messageBuilder(ToggleCrawlPacket.class, id++)
                .encoder(ToggleCrawlPacket::encode)
                .decoder(ToggleCrawlPacket::decode)
                .consumerMainThread(ToggleCrawlPacket::handle)
                .add();
        CHANNEL.messageBuilder(ApplyCursePacket.class, id++)
                .encoder(ApplyCursePacket::encode)
                .decoder(ApplyCursePacket::decode)
                .consumerMainThread(ApplyCursePacket::handle)
                .add();
        CHANNEL.messageBuilder(ClearAllCursesPacket.class, id++)
                .encoder(ClearAllCursesPacket::encode)
                .decoder(ClearAllCursesPacket::decode)
                .consumerMainThread(ClearAllCursesPacket::handle)
                .add();
        CHANNEL.messageBuilder(GiveEnchantedMagicBookPacket.class, id++)
                .encoder(GiveEnchantedMagicBookPacket::encode)
                .decoder(GiveEnchantedMagicBookPacket::decode)
                .consumerMainThread(GiveEnchantedMagicBookPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClearMagicBooksPacket.class, id++)
                .encoder(ClearMagicBooksPacket::encode)
                .decoder(ClearMagicBooksPacket::decode)
                .consumerMainThread(ClearMagicBooksPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncThirstPacket.class, id++)
                .encoder(SyncThirstPacket::encode)
                .decoder(SyncThirstPacket::decode)
                .consumerMainThread(SyncThirstPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncArrowVelocityPacket.class, id++)
                .encoder(SyncArrowVelocityPacket::encode)
                .decoder(SyncArrowVelocityPacket::decode)
                .consumerMainThread(SyncArrowVelocityPacket::handle)
                .add();
        CHANNEL.messageBuilder(InteractArmoredBoatPacket.class, id++)
                .encoder(InteractArmoredBoatPacket::encode)
                .decoder(InteractArmoredBoatPacket::decode)
                .consumerMainThread(InteractArmoredBoatPacket::handle)
                .add();
        // SeatWarpPacket is 23.
        CHANNEL.messageBuilder(SeatWarpPacket.class, id++)
                .encoder(SeatWarpPacket::encode)
                .decoder(SeatWarpPacket::decode)
                .consumerMainThread(SeatWarpPacket::handle)
                .add();
        CHANNEL.messageBuilder(CycleArmoredBoatRocketTargetPacket.class, id++)
                .encoder(CycleArmoredBoatRocketTargetPacket::encode)
                .decoder(CycleArmoredBoatRocketTargetPacket::decode)
                .consumerMainThread(CycleArmoredBoatRocketTargetPacket::handle)
                .add();
        CHANNEL.messageBuilder(CycleArmoredBoatRocketTrajectoryPacket.class, id++)
                .encoder(CycleArmoredBoatRocketTrajectoryPacket::encode)
                .decoder(CycleArmoredBoatRocketTrajectoryPacket::decode)
                .consumerMainThread(CycleArmoredBoatRocketTrajectoryPacket::handle)
                .add();
        CHANNEL.messageBuilder(CycleArmoredBoatFireModePacket.class, id++)
                .encoder(CycleArmoredBoatFireModePacket::encode)
                .decoder(CycleArmoredBoatFireModePacket::decode)
                .consumerMainThread(CycleArmoredBoatFireModePacket::handle)
                .add();
        // SyncCrawlStatePacket is 27. The anvil warning registration after it takes 28.
        CHANNEL.messageBuilder(SyncCrawlStatePacket.class, id++)
                .encoder(SyncCrawlStatePacket::encode)
                .decoder(SyncCrawlStatePacket::decode)
                .consumerMainThread(SyncCrawlStatePacket::handle)
                .add();
        // 모루 합성 시 경고 화면 + 확정 패킷.
        CHANNEL.messageBuilder(OpenAnvilMergeWarningPacket.class, id++)
                .encoder(OpenAnvilMergeWarningPacket::encode)
                .decoder(OpenAnvilMergeWarningPacket::decode)
                .consumerMainThread(OpenAnvilMergeWarningPacket::handle)
                .add();
        // ConfirmAnvilMergePacket is 29, right after the warning packet at 28. The pair shares no
        // number scheme; each simply takes the next value.
        CHANNEL.messageBuilder(ConfirmAnvilMergePacket.class, id++)
                .encoder(ConfirmAnvilMergePacket::encode)
                .decoder(ConfirmAnvilMergePacket::decode)
                .consumerMainThread(ConfirmAnvilMergePacket::handle)
                .add();
        CHANNEL.messageBuilder(SetRotAccelerationPacket.class, id++)
                .encoder(SetRotAccelerationPacket::encode)
                .decoder(SetRotAccelerationPacket::decode)
                .consumerMainThread(SetRotAccelerationPacket::handle)
                .add();
        // Last registration, id 31, for 32 types in total. A type appended after this takes 32 and
        // leaves every existing number unchanged. A type inserted earlier shifts all later numbers
        // by one.
        CHANNEL.messageBuilder(BoatDismountSyncPacket.class, id++)
                .encoder(BoatDismountSyncPacket::encode)
                .decoder(BoatDismountSyncPacket::decode)
                .consumerMainThread(BoatDismountSyncPacket::handle)
                .add();
    }
}
