/*
 * Sets slot 0 of the local player's magic book slot capability to the item stack sent by the
 * server. The stack is written with FriendlyByteBuf's item methods and applied on the client's
 * main thread.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.capability.MagicBookSlotProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: sync the magic book slot contents to the local player's client.
 */
public class SyncMagicBookSlotPacket {

    private final ItemStack stack;

    public SyncMagicBookSlotPacket(ItemStack stack) {
        this.stack = stack;
    }

    public static void encode(SyncMagicBookSlotPacket msg, FriendlyByteBuf buf) {
        buf.m_130055_(msg.stack);
    }

    public static SyncMagicBookSlotPacket decode(FriendlyByteBuf buf) {
        return new SyncMagicBookSlotPacket(buf.m_130267_());
    }

    public static void handle(SyncMagicBookSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // There is no local player before the client has joined a world, so the update is
            // dropped.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            IItemHandler h = player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
            // Only a modifiable handler can be written. If the capability is missing or read-only,
            // the packet has no effect.
            if (h instanceof IItemHandlerModifiable mod) {
                // The received stack goes in as it is, and that includes an empty stack, which
                // clears the slot.
                mod.setStackInSlot(0, msg.stack);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
