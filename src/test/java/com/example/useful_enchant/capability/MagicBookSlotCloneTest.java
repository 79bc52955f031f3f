/*
 * Checks that the magic book in the player's book slot carries over to the new player object
 * returned by hostRespawn with true, the End-exit case named by the test. The FARMER level 3
 * stored in the book must read back from the new player's slot.
 */
package com.example.useful_enchant.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import java.util.Map;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;

class MagicBookSlotCloneTest extends ModTestBase {

    @Test
    void slotBookIsKeptWhenLeavingTheEnd() {
        ItemStack book = MagicBookItem.createWith(Map.of(ModEnchantments.FARMER.get(), 3));
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(player)).setStackInSlot(0, book);
        ServerPlayer back = server.m_6846_().hostRespawn(player, true);
        assertNotSame(player, back);
        assertEquals(3, MagicBookItem.getStoredEnchantments(MagicBookSlot.getStack(back)).get(ModEnchantments.FARMER.get()));
    }
}
