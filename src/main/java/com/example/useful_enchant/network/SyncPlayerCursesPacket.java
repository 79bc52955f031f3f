/*
 * Copies a curses tag from the server into the local player's PlayerCurses capability. The tag
 * travels through FriendlyByteBuf's NBT methods and is applied on the client's main thread via
 * deserializeNBT.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.capability.PlayerCurses;
import com.example.useful_enchant.capability.PlayerCursesProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/** S→C: sync the curses NBT into the local player's curse capability. */
public class SyncPlayerCursesPacket {

    private final CompoundTag tag;

    public SyncPlayerCursesPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(SyncPlayerCursesPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.tag);
    }

    public static SyncPlayerCursesPacket decode(FriendlyByteBuf buf) {
        return new SyncPlayerCursesPacket(buf.m_130260_());
    }

    public static void handle(SyncPlayerCursesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Player player =
                    Minecraft.m_91087_().f_91074_;
            // The update is dropped if there is no local player yet or the decoded tag is null.
            if (player == null || msg.tag == null) return;
            PlayerCurses curses = player.getCapability(PlayerCursesProvider.CAPABILITY).orElse(null);
            // A player without the curse capability is skipped without an error.
            if (curses != null) curses.deserializeNBT(msg.tag);
        });
        ctx.get().setPacketHandled(true);
    }
}
