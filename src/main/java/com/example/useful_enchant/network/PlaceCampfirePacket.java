/*
 * Lets a client ask the server to set down a lit campfire. The server repeats both gates itself:
 * the enchantment must be enabled in config, and the sender's book level for it must be above
 * zero. findPlacementPos picks the target block. The handler then places the campfire, flags its
 * block entity and plays a sound.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: 캠핑 명인 책 보유 시 모닥불 설치 요청.
 * 플레이어가 바라보는 방향으로 정면 한 칸 앞에 불 붙은 모닥불 1개를 배치하고 NBT 마커를 부착.
 */
public class PlaceCampfirePacket {

    /**
     * Key of the boolean flag set in the placed campfire's persistent data.
     */
    public static final String NBT_MARKER = "UECampingProCampfire";

    public static void encode(PlaceCampfirePacket msg, FriendlyByteBuf buf) {}
    public static PlaceCampfirePacket decode(FriendlyByteBuf buf) { return new PlaceCampfirePacket(); }

    public static void handle(PlaceCampfirePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!EnchantConfig.isEnabled(ModEnchantments.CAMPING_PRO)) return;
            // A sender whose book level is 0 or less gets nothing, with no feedback.
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.CAMPING_PRO.get()) <= 0) return;

            BlockPos pos = findPlacementPos(player);
            if (pos == null) return;

            ServerLevel sl = player.m_284548_();
            BlockState state = Blocks.f_50683_.m_49966_()
                .m_61124_(CampfireBlock.f_51227_, true)
                .m_61124_(CampfireBlock.f_51230_, player.m_6350_().m_122424_());
            sl.m_7731_(pos, state, 3);
            // The block entity is read back after placement. If it is not a campfire block entity,
            // the marker step is skipped but the sound still plays.
            BlockEntity be = sl.m_7702_(pos);
            if (be instanceof CampfireBlockEntity campfire) {
                campfire.getPersistentData().m_128379_(NBT_MARKER, true);
                campfire.m_6596_();
            }
            sl.m_5594_(null, pos, SoundEvents.f_11936_, SoundSource.BLOCKS, 1.0f, 1.0f);
        });
        ctx.get().setPacketHandled(true);
    }

    /** 플레이어가 바라보는 방향 + 정면 한 칸. 거기가 교체 가능한 블록이면 OK. */
    private static BlockPos findPlacementPos(ServerPlayer player) {
        double yawRad = Math.toRadians(player.m_146908_());
        // Yaw becomes a unit step on the X/Z grid. At yaw 0, -sin is 0 and cos is 1, giving dx 0,
        // dz 1. At yaw 90 the step is dx -1, dz 0. At yaw 45, -sin is about -0.707 and cos about
        // 0.707; these round to -1 and 1, a diagonal step.
        int dx = (int) Math.round(-Math.sin(yawRad));
        int dz = (int) Math.round( Math.cos(yawRad));
        if (dx == 0 && dz == 0) return null;
        // The offset is applied at the player's block position, so only the block at that height
        // next to the player is tested.
        BlockPos test = player.m_20183_().m_7918_(dx, 0, dz);
        var here = player.m_284548_().m_8055_(test);
        // If that block cannot be replaced, nothing is placed and the request ends silently.
        if (!here.m_247087_()) return null;
        return test;
    }
}
