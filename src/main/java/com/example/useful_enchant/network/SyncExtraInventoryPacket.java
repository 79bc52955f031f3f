/*
 * Copies a server-built tag of the player's extra inventory to the client. On the client's main
 * thread, it passes the tag to the local player's PlayerExtraInventory through deserializeNBT. It
 * does nothing if there is no local player, no inventory, or no tag.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.capability.PlayerExtraInventory;
import com.example.useful_enchant.capability.PlayerExtraInventoryAttachment;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: sync the complete PlayerExtraInventory NBT to the local player.
 *
 * <p>The receiving client deserialises the NBT into the local player's
 * extra inventory.</p>
 */
public class SyncExtraInventoryPacket {

    private final CompoundTag nbt;

    public SyncExtraInventoryPacket(CompoundTag nbt) {
        this.nbt = nbt;
    }

    public static void encode(SyncExtraInventoryPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.nbt);
    }

    public static SyncExtraInventoryPacket decode(FriendlyByteBuf buf) {
        return new SyncExtraInventoryPacket(buf.m_130260_());
    }

    public static void handle(SyncExtraInventoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The local player is null before the client has joined a world, so a packet that
            // arrives early is dropped.
            Player player =
                    Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            PlayerExtraInventory inv = PlayerExtraInventoryAttachment.getInventory(player);
            // A missing inventory or a null tag leaves the client's copy untouched, with no error.
            if (inv != null && msg.nbt != null) {
                inv.deserializeNBT(msg.nbt);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
