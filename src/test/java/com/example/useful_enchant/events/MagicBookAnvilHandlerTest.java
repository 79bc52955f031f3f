/*
 * Tests merging two magic books in an anvil. The result holds the union of the two enchantment
 * sets, and a merge past capacity shows a warning screen and yields output only after Yes. book
 * builds a book from a range of registry enchantments at level one and keeps the registry list in
 * all for later lookups.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.client.AnvilMergeWarningScreen;
import com.example.useful_enchant.items.MagicBookItem;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MagicBookAnvilHandlerTest extends ModTestBase {
    private List<Enchantment> all;

    @AfterEach
    void closeScreen() { Minecraft.m_91087_().m_91152_(null); }

    private ItemStack book(int from, int to) {
        all = List.copyOf(ForgeRegistries.ENCHANTMENTS.getValues());
        Map<Enchantment, Integer> m = new LinkedHashMap<>();
        for (int i = from; i < to; i++) m.put(all.get(i), 1);
        return MagicBookItem.createWith(m);
    }

    private AnvilMenu anvil(ItemStack left, ItemStack right) {
        AnvilMenu menu = new AnvilMenu(1, player.m_150109_());
        // The menu becomes the player's open container before its inputs are set, so the anvil
        // handling works on this menu.
        player.f_36096_ = menu;
        menu.m_38853_(0).m_5852_(left);
        menu.m_38853_(1).m_5852_(right);
        return menu;
    }

    @Test
    void twoMagicBooksMergeIntoTheirUnion() {
        // Ranges 0 to 2 and 2 to 4 share index 2, so the union has 5 entries; the expected cost is
        // 2.
        AnvilMenu menu = anvil(book(0, 3), book(2, 5));
        ItemStack out = menu.m_38853_(2).m_7993_();
        assertEquals(5, MagicBookItem.getStoredEnchantmentCount(out));
        assertEquals(2, menu.m_39028_());
    }

    @Test
    void overflowingMergeWaitsForYesOnTheWarningScreen() {
        // 100 and 40 distinct enchantments make 140, but the confirmed result holds 130; until Yes
        // is clicked the output stays empty.
        AnvilMenu menu = anvil(book(0, 100), book(100, 140));
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        Minecraft mc = Minecraft.m_91087_();
        AnvilMergeWarningScreen screen = assertInstanceOf(AnvilMergeWarningScreen.class, mc.f_91080_);
        // The warning panel is 280 by 160 and centred on the screen; Yes sits at offset (60, 135)
        // inside it.
        int left = (screen.f_96543_ - 280) / 2, top = (screen.f_96544_ - 160) / 2;
        mc.hostClick(left + 60, top + 135, 0);
        assertFalse(mc.f_91080_ instanceof AnvilMergeWarningScreen, "one warning, one Yes");
        ItemStack out = menu.m_38853_(2).m_7993_();
        assertEquals(130, MagicBookItem.getStoredEnchantmentCount(out));
        // The merged result keeps the first book's first enchantment.
        assertTrue(MagicBookItem.getStoredEnchantments(out).containsKey(all.get(0)));
    }
}
