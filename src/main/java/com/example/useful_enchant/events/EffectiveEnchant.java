package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * 유효 인챈트 레벨 계산.
 *
 * 규칙:
 *  - 일반(비저주) 인챈트:
 *      아이템 레벨 <= maxLevel/2: 아이템 + 책 레벨을 maxLevel+1까지 합산.
 *      아이템 레벨 > maxLevel/2: 아이템/책 중 큰 값만 반영 (합산 불가).
 *  - 저주 인챈트:
 *      CurseHelper.has() 로 활성 여부를 판정하여 활성이면 항상 1레벨 (중첩 없음).
 */
public final class EffectiveEnchant {

    private EffectiveEnchant() {}

    /**
     * 유효 인챈트 레벨 계산 (일반/저주 둘 다 처리).
     * - 플레이어가 없으면 스택의 레벨 그대로.
     * - 저주: 활성이면 1, 아니면 0.
     * - 일반: 스택 레벨과 마법책/메인핸드 레벨을 combine() 으로 합산.
     */
    public static int getLevel(Player player, ItemStack stack, Enchantment enchantment) {
        // Without a player, neither the book nor the main hand counts.
        if (player == null) return EnchantmentHelper.m_44843_(enchantment, stack);

        // A curse ignores the stack's own level entirely.
        if (enchantment.m_6589_()) {
            // 저주: 중첩 없이 최대 1레벨
            return CurseHelper.has(player, enchantment) ? 1 : 0;
        }

        int itemLvl = stack.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, stack);
        int bookLvl = bookLevel(player, enchantment, stack);
        return combine(itemLvl, bookLvl, enchantment.m_6586_());
    }

    /**
     * 마법책/메인핸드 유래 유효 인챈트 레벨만 (스택 무시).
     * - 저주: CurseHelper 로 활성 여부 반환 (max 1).
     * - 일반: 마법책/메인핸드 중 최대 레벨 (중첩 없음).
     */
    public static int getBookLevel(Player player, Enchantment enchantment) {
        if (player == null) return 0;
        if (enchantment.m_6589_()) {
            return CurseHelper.has(player, enchantment) ? 1 : 0;
        }
        return bookLevel(player, enchantment, null);
    }

    /** 마법책 슬롯의 모든 인챈트를 병합한 맵. 같은 인챈트는 더 높은 레벨 우선. */
    public static Map<Enchantment, Integer> getBookEnchantments(Player player) {
        ItemStack book = MagicBookSlot.getStack(player);
        // Map.of() is immutable, so callers cannot add to the result in this case.
        if (book.m_41619_() || !book.m_150930_(ModItems.MAGIC_BOOK.get())) return java.util.Map.of();

        // Copied into a new map so merging leaves the stored map untouched; stored entries come
        // first in order.
        Map<Enchantment, Integer> merged = new java.util.LinkedHashMap<>(MagicBookItem.getStoredEnchantments(book));
        // 일반 인챈트도 합류 (max wins)
        for (var e : EnchantmentHelper.m_44831_(book).entrySet()) {
            merged.merge(e.getKey(), e.getValue(), Math::max);
        }
        return merged;
    }

    private static int bookLevel(Player player, Enchantment enchantment, ItemStack asked) {
        int best = 0;

        // 마법책
        ItemStack book = MagicBookSlot.getStack(player);
        if (!book.m_41619_() && book.m_150930_(ModItems.MAGIC_BOOK.get())) {
            Map<Enchantment, Integer> stored = MagicBookItem.getStoredEnchantments(book);
            int lvl = stored.getOrDefault(enchantment, 0);
            // A nonzero stored level wins even when the book's own enchantment level is higher.
            if (lvl == 0) lvl = EnchantmentHelper.m_44843_(enchantment, book);
            best = Math.max(best, lvl);
        }

        // 메인핸드 아이템
        ItemStack mainHand = player.m_21205_();
        // Compared by identity, so an equal but separate stack in the main hand still counts;
        // getBookLevel passes null, so there the main hand always counts.
        if (!mainHand.m_41619_() && mainHand != asked) { // the stack asked about counts only once
            int mainHandLvl = EnchantmentHelper.m_44843_(enchantment, mainHand);
            best = Math.max(best, mainHandLvl);
        }

        return best;
    }

    /**
     * 아이템 레벨과 책 레벨을 정책에 따라 합산.
     * - 아이템 레벨이 maxLevel/2 이하: 아이템+책 합산, 최대 maxLevel+1.
     * - 아이템 레벨이 maxLevel/2 초과: 둘 중 큰 값.
     */
    public static int combine(int itemLvl, int bookLvl, int maxLevel) {
        if (bookLvl <= 0) return itemLvl;
        if (itemLvl <= 0) return bookLvl;
        // maxLevel 1 still gives threshold 1, so item 1 plus book 1 reaches 2.
        int threshold = Math.max(1, maxLevel / 2);
        if (itemLvl <= threshold) {
            // maxLevel 5, threshold 2: item 2 plus book 3 gives 5; item 2 plus book 5 is capped at
            // 6.
            return Math.min(maxLevel + 1, itemLvl + bookLvl);
        }
        // maxLevel 5: item 3 with book 5 gives 5, not 8.
        return Math.max(itemLvl, bookLvl);
    }

    /** 책이 기여하는 "추가 레벨". */
    public static int extraLevelOver(Player player, ItemStack stack, Enchantment enchantment) {
        int itemLvl = stack.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, stack);
        // Clamped because a curse's level ignores the stack: an inactive curse at item level 1
        // would give -1.
        return Math.max(0, getLevel(player, stack, enchantment) - itemLvl);
    }
}
