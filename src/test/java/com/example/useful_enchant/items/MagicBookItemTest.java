/*
 * Checks MagicBookItem's stored enchantments. Levels only go up, a book holds at most
 * MAX_ENCHANTMENTS (130) kinds, and entries are saved as an NBT list whose entries carry the
 * registry id. The tooltip shows a count line, up to twelve names and a line for the rest.
 * bookWith fills a book from the Forge enchantment registry, so every test works on whatever is
 * registered.
 */
package com.example.useful_enchant.items;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class MagicBookItemTest extends ModTestBase {
    /**
     * Adds registry enchantments at level 1 in registry order until the book holds n; with fewer
     * than n registered it returns a book holding all of them.
     */
    private static ItemStack bookWith(int n) {
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            // The count is checked before each add, so the loop stops at exactly n instead of one
            // past.
            if (MagicBookItem.getStoredEnchantmentCount(book) == n) break;
            MagicBookItem.addEnchantment(book, e, 1);
        }
        return book;
    }

    private static List<String> tooltip(ItemStack book, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        book.m_41720_().m_7373_(book, null, lines, flag);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void storedLevelsOnlyRiseAndReadBackFromNbt() {
        Enchantment e = ModEnchantments.WONT_LET_GO.get();
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        // Level 0 is refused; 3 is stored, 2 is refused as lower than 3, and 5 replaces 3.
        assertFalse(MagicBookItem.addEnchantment(book, e, 0));
        assertTrue(MagicBookItem.addEnchantment(book, e, 3));
        assertFalse(MagicBookItem.addEnchantment(book, e, 2));
        assertTrue(MagicBookItem.addEnchantment(book, e, 5));
        // A copy of the stack is read back, so the map comes from the saved NBT rather than the
        // original stack.
        ItemStack copy = book.m_41777_();
        assertEquals(Map.of(e, 5), MagicBookItem.getStoredEnchantments(copy));
        assertEquals("useful_enchant:wont_let_go",
                copy.m_41783_().m_128437_(MagicBookItem.STORED_ENCHANTMENTS_KEY, 10).m_128728_(0).m_128461_("id"));
    }

    @Test
    void fullBookRefusesNewEnchantmentsButUpgradesHeldOnes() {
        ItemStack book = bookWith(MagicBookItem.MAX_ENCHANTMENTS);
        assertEquals(130, MagicBookItem.getStoredEnchantmentCount(book));
        Enchantment held = MagicBookItem.getStoredEnchantments(book).keySet().iterator().next();
        Enchantment other = ForgeRegistries.ENCHANTMENTS.getValues().stream()
                .filter(e -> !MagicBookItem.getStoredEnchantments(book).containsKey(e)).findFirst().orElseThrow();
        assertFalse(MagicBookItem.canAddEnchantment(book, other));
        assertFalse(MagicBookItem.addEnchantment(book, other, 1));
        assertTrue(MagicBookItem.canAddEnchantment(book, held));
        // Upgrading an enchantment already held is allowed on a full book and leaves the count at
        // 130.
        assertTrue(MagicBookItem.addEnchantment(book, held, 2));
        assertEquals(130, MagicBookItem.getStoredEnchantmentCount(book));
    }

    @Test
    void tooltipShowsCountTwelveNamesThenTheRest() {
        assertEquals(List.of("No enchantments"), tooltip(new ItemStack(ModItems.MAGIC_BOOK.get()), TooltipFlag.f_256752_));
        ItemStack book = bookWith(14);
        List<String> lines = tooltip(book, TooltipFlag.f_256752_);
        // One count line, twelve names and one remainder line make 14 lines for 14 enchantments.
        assertEquals(14, lines.size());
        assertEquals("Enchantments: 14 / 130", lines.get(0));
        Enchantment first = MagicBookItem.getStoredEnchantments(book).keySet().iterator().next();
        assertEquals(first.m_44700_(1).getString(), lines.get(1));
        // 14 stored less 12 shown leaves 2.
        assertEquals("...and 2 more", lines.get(13));
        // The other tooltip flag adds one more line, giving 15.
        assertEquals(15, tooltip(book, TooltipFlag.f_256730_).size());
    }
}
