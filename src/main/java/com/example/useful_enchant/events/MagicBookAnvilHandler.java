/*
 * Merges two magic books in an anvil into one book holding the union of their stored enchantments,
 * keeping the highest level of each. Results of up to 130 enchantments are offered at once. Larger
 * results are withheld and a warning packet is sent to the player. A later confirmMerge call
 * stores a hash of both input stacks in the player's persistent data and forces the anvil to
 * recompute. When onAnvilUpdate then sees a matching hash, it outputs the book cut down to 130
 * entries.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.OpenAnvilMergeWarningPacket;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** MagicBook merge handler — warning popup + tri-state confirm/hash. */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class MagicBookAnvilHandler {

    /**
     * The "UE" prefix means PlayerNbtCloneHandler carries this key over when the player is cloned.
     */
    private static final String CONFIRMED_HASH_KEY = "UEAnvilMergeConfirmedHash";

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        if (left.m_41619_() || right.m_41619_()) return;
        if (!left.m_150930_(ModItems.MAGIC_BOOK.get())) return;
        if (!right.m_150930_(ModItems.MAGIC_BOOK.get())) return;

        Player player = event.getPlayer();
        if (player == null) return;

        Map<Enchantment, Integer> leftEnch = MagicBookItem.getStoredEnchantments(left);
        Map<Enchantment, Integer> rightEnch = MagicBookItem.getStoredEnchantments(right);

        // Build the merged enchant set: union, highest level per enchant
        Map<Enchantment, Integer> mergedFull = new LinkedHashMap<>(leftEnch);
        for (Map.Entry<Enchantment, Integer> e : rightEnch.entrySet()) {
            // Example: left {A:2} and right {A:5, B:1} give {A:5, B:1}. The LinkedHashMap keeps
            // left's order first, then right's new keys, and that order decides which entries
            // survive truncation.
            mergedFull.merge(e.getKey(), e.getValue(), Math::max);
        }
        int unionSize = mergedFull.size();

        // --- EARLY RETURN: merging books with zero enchants → do nothing ---
        if (unionSize == 0) return;

        // --- EARLY RETURN: if already applied (output == left), don't touch anything ---
        if (unionSize == leftEnch.size() && leftEnch.equals(mergedFull)) return;

        // --- Normal merge: up to 130 enchants ---
        if (unionSize <= 130) {
            event.setOutput(buildMergedBook(mergedFull));
            // Cost counts only newly added enchantments, with a minimum of 1. For example, left 10
            // and union 14 costs 4, while a merge that only raises levels costs 1.
            event.setCost(Math.max(1, mergedFull.size() - leftEnch.size()) * COST_PER_ENCHANT);
            event.setMaterialCost(1);
            return;
        }

        // --- 131+ enchants → requires popup confirmation ---
        long currentHash = mergeHash(left, right);
        long confirmedHash = player.getPersistentData().m_128454_(CONFIRMED_HASH_KEY);
        // A stored value of 0 is never accepted, so there must be a real stored hash that equals
        // the current stacks' hash.
        boolean confirmed = confirmedHash != 0L && confirmedHash == currentHash;

        if (confirmed) {
            Map<Enchantment, Integer> truncated = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> e : mergedFull.entrySet()) {
                // This keeps the first 130 entries in insertion order, so for a union of 140 the
                // last 10 of right's new enchantments are dropped.
                if (truncated.size() >= 130) break;
                truncated.put(e.getKey(), e.getValue());
            }
            event.setOutput(buildMergedBook(truncated));
            // The cost is still based on the full union size, not on the truncated book.
            event.setCost(Math.max(1, mergedFull.size() - leftEnch.size()) * COST_PER_ENCHANT);
            event.setMaterialCost(1);
            return;
        }

        // --- Else: cancel + show warning popup ---
        event.setOutput(ItemStack.f_41583_);
        event.setCanceled(true);
        if (player instanceof ServerPlayer sp) {
            // For example, a union of 140 reports 10 dropped. The packet is only sent when the
            // player is a server-side player.
            int dropped = unionSize - 130;
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new OpenAnvilMergeWarningPacket(unionSize, dropped)
            );
        }
    }

    /**
     * Re-checks the anvil's slots 0 and 1 and returns silently unless both hold magic books. The
     * hash comes from the current slot contents, so changing either stack afterwards produces a
     * mismatch and the warning appears again.
     */
    public static void confirmMerge(ServerPlayer player) {
        if (!(player.f_36096_ instanceof AnvilMenu am)) return;
        ItemStack left = am.m_38853_(0).m_7993_();
        ItemStack right = am.m_38853_(1).m_7993_();
        if (left.m_41619_() || right.m_41619_()) return;
        if (!left.m_150930_(ModItems.MAGIC_BOOK.get())) return;
        if (!right.m_150930_(ModItems.MAGIC_BOOK.get())) return;

        long hash = mergeHash(left, right);
        player.getPersistentData().m_128356_(CONFIRMED_HASH_KEY, hash);

        // Force anvil to recompute output.
        try {
            // The result method is looked up under either name and invoked, so that onAnvilUpdate
            // runs again with the stored hash. If this fails, it is only logged and the stored
            // hash stays in place.
            Method m = ReflectionUtil.findMethod(AnvilMenu.class, "createResult", "m_6640_");
            m.invoke(am);
            am.m_38946_();
        } catch (Exception e) {
            UsefulEnchantMod.LOGGER.warn("Failed to force anvil recompute after merge confirm", e);
        }
    }

    private static final int COST_PER_ENCHANT = 1;

    private static ItemStack buildMergedBook(Map<Enchantment, Integer> enchants) {
        ItemStack out = new ItemStack(ModItems.MAGIC_BOOK.get());
        MagicBookItem.writeEnchantments(out, enchants);
        return out;
    }

    /**
     * Left's 32-bit tag-string hash fills the upper half and right's fills the lower half, so
     * swapping the slots changes the result. The mask stops a negative right hash from
     * sign-extending over the upper bits. For example, left -1 and right 5 give
     * 0xFFFFFFFF00000005. A missing tag contributes 0.
     */
    private static long mergeHash(ItemStack leftStack, ItemStack rightStack) {
        net.minecraft.nbt.CompoundTag leftTag = leftStack.m_41783_();
        net.minecraft.nbt.CompoundTag rightTag = rightStack.m_41783_();
        long leftHash = leftTag == null ? 0L : leftTag.toString().hashCode();
        long rightHash = rightTag == null ? 0L : rightTag.toString().hashCode();
        return (leftHash << 32) | (rightHash & 0xFFFFFFFFL);
    }
}
