/*
 * Performs a shift-click move on the server between the player's magic book slot capability and
 * the main inventory. The client sends a slot index and a direction. The handler gets the
 * capability, which must be modifiable, and moves a stack in the requested direction. After either
 * branch that does not return early, it pushes the open menu's changes, syncs the book slot and
 * runs the enchant-loss check.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.capability.MagicBookSlotProvider;
import com.example.useful_enchant.capability.PlayerExtraInventoryEvents;
import com.example.useful_enchant.items.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkEvent;

/**
 * shift+클릭 quickmove 를 패킷으로 직접 처리.
 * 두 모드:
 * - fromMagicSlot=true (으뜸 슬롯 → 인벤): magic slot 의 책을 플레이어 인벤으로 이동
 * - fromMagicSlot=false (인벤 → 으뜸 슬롯): 클릭한 인벤 슬롯이 magic book 이면 magic slot 비어있을 때만 이동
 */
public class QuickMoveMagicBookSlotPacket {
    /**
     * Read only when fromMagicSlot is false; the other direction ignores it.
     */
    private final int slotIndex;
    private final boolean fromMagicSlot;

    public QuickMoveMagicBookSlotPacket(int slotIndex, boolean fromMagicSlot) {
        this.slotIndex = slotIndex;
        this.fromMagicSlot = fromMagicSlot;
    }

    public static void encode(QuickMoveMagicBookSlotPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slotIndex);
        buf.writeBoolean(msg.fromMagicSlot);
    }
    public static QuickMoveMagicBookSlotPacket decode(FriendlyByteBuf buf) {
        return new QuickMoveMagicBookSlotPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(QuickMoveMagicBookSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            IItemHandler h = player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
            // If the capability is missing or not modifiable, nothing is moved and no sync is
            // sent.
            if (!(h instanceof IItemHandlerModifiable mod)) return;
            Inventory inv = player.m_150109_();
            if (msg.fromMagicSlot) {
                // 으뜸 슬롯 → 인벤.
                ItemStack inSlot = mod.getStackInSlot(0);
                if (inSlot.m_41619_()) return;
                UsefulEnchantMod.LOGGER.info("[QuickMove] fromSlot inSlot={}x player={}", inSlot.m_41613_(), player.m_7755_().getString());
                // A copy is offered to the inventory, and the slot is cleared only if the add
                // reports success. With a full inventory the book stays in the slot, but the
                // follow-up steps below still run.
                if (inv.m_36054_(inSlot.m_41777_())) {
                    mod.setStackInSlot(0, ItemStack.f_41583_);
                }
            } else {
                // 인벤 → 으뜸 슬롯. 클릭한 슬롯이 magic book 이고 magic slot 비어있을 때만.
                if (msg.slotIndex < 0 || msg.slotIndex >= inv.m_6643_()) return;
                ItemStack source = inv.m_8020_(msg.slotIndex);
                if (source.m_41619_() || !source.m_150930_(ModItems.MAGIC_BOOK.get())) return;
                // An occupied book slot is never replaced or merged; the request is simply
                // dropped.
                if (!mod.getStackInSlot(0).m_41619_()) return; // 이미 채워짐
                // 1개만 magic slot 으로, 나머지는 인벤에
                ItemStack one = source.m_41777_();
                one.m_41764_(1);
                mod.setStackInSlot(0, one);
                source.m_41774_(1);
                // The shrunk stack is written back to the same slot. With a single book it reaches
                // 0 and the slot becomes empty.
                inv.m_6836_(msg.slotIndex, source);
            }
            // The follow-ups run in this order: the open menu first, then the book slot sync to
            // the client, then the enchant-loss check with a reason label.
            player.f_36096_.m_38946_();
            MagicBookSlot.syncTo(player);
            PlayerExtraInventoryEvents.checkForEnchantLoss(player, "magic book slot quickmove");
        });
        ctx.get().setPacketHandled(true);
    }
}
