/*
 * Tests EffectiveEnchant's combined level, which joins an item's own level with the level from the
 * player's magic book slot. It also covers the book level taking the better of the slot and the
 * main-hand item, and held curses counting as level one.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EffectiveEnchantTest extends ModTestBase {
    private Enchantment wontLetGo; // max 10

    @BeforeEach
    void lookUp() { wontLetGo = ModEnchantments.WONT_LET_GO.get(); }

    private void slotBook(Enchantment e, int lvl) { bookSlot(player, Map.of(e, lvl)); }

    private static ItemStack bow(Enchantment e, int lvl) {
        ItemStack s = new ItemStack(Items.f_42411_);
        s.m_41663_(e, lvl);
        return s;
    }

    @Test
    void itemAndSlotBookLevelsCombineByTheHalfMaxRule() {
        // With max 10: item 3 alone gives 3; book 4 with item 3 gives 7; book 4 with item 6 stays
        // 6; an empty stack gives the book's 4; book 10 with item 3 gives 11, above the max.
        assertEquals(3, EffectiveEnchant.getLevel(player, bow(wontLetGo, 3), wontLetGo));
        slotBook(wontLetGo, 4);
        assertEquals(7, EffectiveEnchant.getLevel(player, bow(wontLetGo, 3), wontLetGo));
        assertEquals(6, EffectiveEnchant.getLevel(player, bow(wontLetGo, 6), wontLetGo));
        assertEquals(4, EffectiveEnchant.getLevel(player, ItemStack.f_41583_, wontLetGo));
        slotBook(wontLetGo, 10);
        assertEquals(11, EffectiveEnchant.getLevel(player, bow(wontLetGo, 3), wontLetGo));
    }

    @Test
    void bookLevelTakesTheBestOfSlotAndMainHand() {
        assertEquals(0, EffectiveEnchant.getBookLevel(player, wontLetGo));
        slotBook(wontLetGo, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, bow(wontLetGo, 5));
        assertEquals(5, EffectiveEnchant.getBookLevel(player, wontLetGo));
    }

    @Test
    void heldCursesCountOneWhateverTheItemSays() {
        Enchantment curse = ModEnchantments.THIRST_CURSE.get();
        // A curse on the item counts as 0 while the player doesn't have it as an active curse.
        assertEquals(0, EffectiveEnchant.getLevel(player, bow(curse, 1), curse));
        CurseHelper.addCurse(player, curse);
        slotBook(curse, 3);
        // Once the curse is active, both lookups report 1 even with a level-3 book in the slot.
        assertEquals(1, EffectiveEnchant.getLevel(player, bow(curse, 1), curse));
        assertEquals(1, EffectiveEnchant.getBookLevel(player, curse));
    }
}
