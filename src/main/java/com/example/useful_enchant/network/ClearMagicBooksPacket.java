/*
 * A payload-free client-to-server message. On arrival, the server thread walks the sender's
 * inventory slots and overwrites each stack matching ModItems.MAGIC_BOOK with ItemStack.f_41583_.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.items.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** C→S (enchantment test book): removes every magic book from the sender's inventory. */
public class ClearMagicBooksPacket {

    /**
     * There are no fields, so nothing is written or read; the packet's arrival is the whole
     * message.
     */
    public static void encode(ClearMagicBooksPacket msg, FriendlyByteBuf buf) {}
    public static ClearMagicBooksPacket decode(FriendlyByteBuf buf) { return new ClearMagicBooksPacket(); }

    public static void handle(ClearMagicBooksPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the inventory edit off the network thread onto the server thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // Without a sending player there is no inventory to clear.
            if (sp == null) return;
            Inventory inv = sp.m_150109_();
            // An index loop over m_6643_ slots lets each matching slot be replaced in place, while
            // other stacks keep their counts.
            for (int i = 0; i < inv.m_6643_(); i++) {
                if (inv.m_8020_(i).m_150930_(ModItems.MAGIC_BOOK.get())) {
                    inv.m_6836_(i, ItemStack.f_41583_);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
