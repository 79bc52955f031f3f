package com.example.useful_enchant.capability;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.SwapMagicBookSlotPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Guards against magic book duplication when a container is closed.
 *
 * A game tick and the count of magic books in the player's inventory are stored in the
 * player's persistent data beforehand. On close, if that record is recent enough and the
 * count has grown by two or more, one magic book is removed from the inventory.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class MagicBookDupGuard {

    private MagicBookDupGuard() {}

    /** Max tick distance between the recorded check and the close event accepted by the guard. */
    private static final long MAX_STALENESS_TICKS = 6000;

    private static final String KEY_TICK = "UEMagicBookDupCheckTick";
    private static final String KEY_COUNT = "UEMagicBookDupCheckCount";

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!sp.getPersistentData().m_128441_(KEY_TICK)) return;
        long tick = sp.getPersistentData().m_128454_(KEY_TICK);
        int prevCount = sp.getPersistentData().m_128451_(KEY_COUNT);
        // Keys are removed before any check, so each record serves at most one close event, even
        // when stale.
        sp.getPersistentData().m_128473_(KEY_TICK);
        sp.getPersistentData().m_128473_(KEY_COUNT);

        long now = sp.m_9236_().m_46467_();
        long ageTicks = now - tick;
        int currentCount = SwapMagicBookSlotPacket.countMagicBooksInPlayerInventory(sp);
        int growth = currentCount - prevCount;
        UsefulEnchantMod.LOGGER.info(
                "[MagicBookDupGuard] close: player={} ageTicks={} prevCount={} currentCount={} growth={} (trim={})",
                sp.m_7755_().getString(), ageTicks, prevCount, currentCount, growth,
                ageTicks <= MAX_STALENESS_TICKS && growth >= 2);
        if (ageTicks > MAX_STALENESS_TICKS) {
            // Record is too old to compare against.
            return;
        }

        // Growth of one is allowed. Larger growth still removes exactly one book: 3 to 5 becomes
        // 4.
        if (growth >= 2) {
            removeOneMagicBookFromInventory(sp);
            UsefulEnchantMod.LOGGER.info(
                    "[MagicBookDupGuard] Trimmed phantom-cursor duplicate magic book from {} ({} \u2192 {})",
                    sp.m_7755_().getString(), currentCount, currentCount - 1);
        }
    }

    /**
     * Decrements the first magic book stack found in the player's main inventory.
     * If it reaches 0, clears the slot.
     */
    private static void removeOneMagicBookFromInventory(ServerPlayer sp) {
        // If no magic book stack is found, the inventory is left unchanged.
        for (int i = 0; i < sp.m_150109_().f_35974_.size(); i++) {
            ItemStack s = sp.m_150109_().f_35974_.get(i);
            if (s.m_150930_(ModItems.MAGIC_BOOK.get())) {
                s.m_41774_(1);
                // A stack that ran out is replaced, so the slot holds no zero-count stack.
                if (s.m_41619_()) sp.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
                sp.m_150109_().m_6596_();
                return;
            }
        }
    }
}
