package com.example.useful_enchant.network;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.capability.MagicBookSlotProvider;
import com.example.useful_enchant.capability.PlayerExtraInventoryEvents;
import com.example.useful_enchant.items.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: swap the carried stack with the magic book slot.
 *
 * <p>The client ships its carried stack ({@code carriedFromClient}) verbatim.
 * It is used as the cursor only for creative players, whose cursor lives on
 * the client; otherwise the server's own carried stack is used.
 * The server then executes the extract or insert itself, sets the slot, the
 * server cursor and any surplus, and syncs the slot back to the client.
 */
public class SwapMagicBookSlotPacket {

    private final ItemStack carriedFromClient;

    public SwapMagicBookSlotPacket() {
        this(ItemStack.f_41583_);
    }

    public SwapMagicBookSlotPacket(ItemStack carriedFromClient) {
        // Null becomes the empty stack, so encode always has a stack to write.
        this.carriedFromClient = carriedFromClient == null
                ? ItemStack.f_41583_ : carriedFromClient;
    }

    public static void encode(SwapMagicBookSlotPacket msg, FriendlyByteBuf buf) {
        buf.m_130055_(msg.carriedFromClient);
    }

    public static SwapMagicBookSlotPacket decode(FriendlyByteBuf buf) {
        return new SwapMagicBookSlotPacket(buf.m_130267_());
    }

    public static void handle(SwapMagicBookSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The sender is fetched inside the queued work; handleServer returns at once if it is
        // null.
        ctx.get().enqueueWork(() -> handleServer(msg, ctx.get().getSender()));
        ctx.get().setPacketHandled(true);
    }

    private static void handleServer(SwapMagicBookSlotPacket msg, ServerPlayer player) {
        if (player == null) return;
        IItemHandler h = player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
        if (!(h instanceof IItemHandlerModifiable mod)) return;

        // These copies are taken before any write, so the count check and logs below see the
        // pre-swap state.
        ItemStack slotIn = mod.getStackInSlot(0).m_41777_();
        ItemStack serverCarriedBefore = player.f_36096_.m_142621_().m_41777_();
        // For non-creative players the client-sent stack is ignored entirely.
        ItemStack cursorIn = player.m_150110_().f_35937_
                ? msg.carriedFromClient.m_41777_()
                : serverCarriedBefore.m_41777_();

        UsefulEnchantMod.LOGGER.info("[Swap-IN] creative={} cursorIn={} slotIn={} serverCarriedBefore={} player={}",
                player.m_150110_().f_35937_, summarize(cursorIn),
                summarize(slotIn), summarize(serverCarriedBefore),
                player.m_7755_().getString());

        // Only magic books may be swapped: a non-book cursor is rejected
        // silently, a non-book slot content is logged and rejected.
        if (!cursorIn.m_41619_() && !cursorIn.m_150930_(ModItems.MAGIC_BOOK.get())) return;
        // The cursor is checked first, so a bad cursor returns quietly even when the slot also
        // holds a non-book.
        if (!slotIn.m_41619_() && !slotIn.m_150930_(ModItems.MAGIC_BOOK.get())) {
            UsefulEnchantMod.LOGGER.warn(
                    "[MagicBookSlot] swap aborted: slot contained non-magic-book item {}", slotIn);
            return;
        }

        // Extract-branch (cursorIn empty): survival routes slotIn to the server
        // cursor; creative routes it straight into the inventory instead.
        // Insert-branch (cursorIn non-empty): the slot gets one book, the old
        // slot content becomes the cursor and the rest of cursorIn is surplus.
        boolean creative = player.m_150110_().f_35937_;
        // Counts both stacks. For example, carrying 3 books onto a slot holding 1 gives 4.
        int incomingBooks = (cursorIn.m_41619_() ? 0 : cursorIn.m_41613_())
                + (slotIn.m_41619_() ? 0 : slotIn.m_41613_());

        ItemStack targetSlot;
        ItemStack targetCursor;
        ItemStack surplus = ItemStack.f_41583_;
        if (cursorIn.m_41619_()) {
            if (creative) {
                // Creative: send slot directly to inventory; the server
                // cursor is left empty.
                targetSlot = ItemStack.f_41583_;
                targetCursor = ItemStack.f_41583_;
                // Slot and cursor both end empty, and the whole slot stack takes the surplus path
                // below.
                surplus = slotIn.m_41777_();
                UsefulEnchantMod.LOGGER.info(
                        "[Swap-EXTRACT-CREATIVE] routing to inventory directly (no server cursor) player={}",
                        player.m_7755_().getString());
            } else {
                // Survival: the slot's stack moves to the server cursor, and
                // the current magic-book count in the inventory plus the game
                // time are recorded as the dup-guard snapshot.
                targetSlot = ItemStack.f_41583_;
                targetCursor = slotIn.m_41777_();
                // Counted from the inventory list before the books reach the cursor. The count
                // overwrites any earlier snapshot under the same key.
                int invCount = countMagicBooksInPlayerInventory(player);
                player.getPersistentData().m_128405_(
                        "UEMagicBookDupCheckCount", invCount);
                player.getPersistentData().m_128356_(
                        "UEMagicBookDupCheckTick",
                        player.m_9236_().m_46467_());
                UsefulEnchantMod.LOGGER.info(
                        "[Swap-EXTRACT-SURVIVAL] recorded dup-guard snapshot: prevCount={} tick={} player={}",
                        invCount, player.m_9236_().m_46467_(), player.m_7755_().getString());
            }
        } else {
            // Insert: one book moves into the slot, the old slot content
            // becomes the new server cursor and the rest of the carried
            // stack is surplus.
            targetSlot = cursorIn.m_41777_();
            // For example, 3 carried books onto a slot of 1 give slot 1, cursor 1 and surplus 2,
            // so out 4 matches in 4.
            targetSlot.m_41764_(1);
            ItemStack cursorRest = cursorIn.m_41777_();
            cursorRest.m_41774_(1);
            targetCursor = slotIn.m_41777_();
            // An empty rest (single carried book) is no surplus.
            if (!cursorRest.m_41619_()) surplus = cursorRest;
        }

        // The number of books going out must equal the number coming in.
        int outgoingBooks = (targetSlot.m_41619_() ? 0 : targetSlot.m_41613_())
                + (targetCursor.m_41619_() ? 0 : targetCursor.m_41613_())
                + (surplus.m_41619_() ? 0 : surplus.m_41613_());
        // On a mismatch nothing is written: slot, cursor and inventory stay as they were.
        if (outgoingBooks != incomingBooks) {
            UsefulEnchantMod.LOGGER.error(
                    "[MagicBookSlot] swap conservation violation: in={} out={} cursorIn={} slotIn={} → targetSlot={} targetCursor={} surplus={}",
                    incomingBooks, outgoingBooks, cursorIn, slotIn,
                    targetSlot, targetCursor, surplus);
            return;
        }

        // Writes happen only after the count check passes.
        mod.setStackInSlot(0, targetSlot);
        player.f_36096_.m_142503_(targetCursor);
        // Record the new server cursor as the remote (client-side) cursor.
        player.f_36096_.m_150422_(
                player.f_36096_.m_142621_().m_41777_());
        // Surplus goes into the inventory, or is dropped if it doesn't fit.
        if (!surplus.m_41619_()) {
            // add can shrink surplus in place. This copy keeps the attempted amount for the log,
            // and only the remainder is dropped.
            ItemStack surplusBefore = surplus.m_41777_();
            boolean added = player.m_150109_().m_36054_(surplus);
            if (!added) player.m_36176_(surplus, false);
            UsefulEnchantMod.LOGGER.info("[Swap-SURPLUS] tried={} added={} leftover={} player={}",
                    summarize(surplusBefore), added, summarize(surplus),
                    player.m_7755_().getString());
        }
        UsefulEnchantMod.LOGGER.info("[Swap-OUT] targetSlot={} targetCursor={} player={}",
                summarize(targetSlot), summarize(targetCursor),
                player.m_7755_().getString());
        // Synced after every write, so the client receives the final slot content.
        MagicBookSlot.syncTo(player);
        // Run the enchant-loss check once right after the swap.
        PlayerExtraInventoryEvents.checkForEnchantLoss(player, "magic book slot swap");
    }

    /** Cross-check used by {@link #handleServer} for the survival-extract path. */
    public static int countMagicBooksInPlayerInventory(ServerPlayer player) {
        // Sums stack sizes over the f_35974_ list only. For example, stacks of 2 and 3 give 5.
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.MAGIC_BOOK.get())) count += stack.m_41613_();
        }
        return count;
    }

    private static String summarize(ItemStack s) {
        if (s == null || s.m_41619_()) return "EMPTY";
        // The tag is reduced to a hex hash to keep log lines short. Equal tags print the same
        // value, and collisions are possible.
        String nbt = s.m_41783_() == null ? "noTag" : Integer.toHexString(s.m_41783_().toString().hashCode());
        return s.m_41613_() + "x" + s.m_41720_() + "[" + nbt + "]";
    }
}
