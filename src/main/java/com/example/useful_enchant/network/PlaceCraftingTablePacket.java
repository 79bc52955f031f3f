/*
 * Places an expert crafting table on the player's request, once Expert Crafter is enabled in
 * EnchantConfig and present on the player. The player's yaw becomes a one-block step along x and z
 * from the player's block position at the same height. The block at that spot must pass the
 * m_247087_ check before it is overwritten.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: with Expert Crafter, places an expert crafting table one block in front of the
 * player at feet level, if that block is replaceable.
 */
public class PlaceCraftingTablePacket {

    public static void encode(PlaceCraftingTablePacket msg, FriendlyByteBuf buf) {}
    public static PlaceCraftingTablePacket decode(FriendlyByteBuf buf) { return new PlaceCraftingTablePacket(); }

    public static void handle(PlaceCraftingTablePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!EnchantConfig.isEnabled(ModEnchantments.EXPERT_CRAFTER)) return;
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.EXPERT_CRAFTER.get()) <= 0) return;

            // The step is minus sine and cosine of the yaw, each rounded. Yaw 0 gives (0, 1), yaw
            // 90 gives (-1, 0), and yaw 45 gives -0.707 and 0.707, which round to (-1, 1), a
            // diagonal neighbour.
            double yawRad = Math.toRadians(player.m_146908_());
            int dx = (int) Math.round(-Math.sin(yawRad));
            int dz = (int) Math.round( Math.cos(yawRad));
            if (dx == 0 && dz == 0) return;
            // y stays 0, so the table goes at the same height as the player's block position.
            BlockPos pos = player.m_20183_().m_7918_(dx, 0, dz);
            // Anything that fails the state's m_247087_ check is left alone and no table appears.
            if (!player.m_284548_().m_8055_(pos).m_247087_()) return;
            // The state comes straight from m_49966_, so the player's yaw is not applied to the
            // table itself.
            player.m_284548_().m_7731_(pos, ModBlocks.EXPERT_CRAFTING_TABLE.get().m_49966_(), 3);
        });
        ctx.get().setPacketHandled(true);
    }
}
