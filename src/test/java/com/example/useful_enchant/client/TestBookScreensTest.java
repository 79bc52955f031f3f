/*
 * Drives the curse and enchantment test-book screens through the host client. Each test puts a
 * book in the main hand and uses it on the server, where no screen may open, then on the client,
 * which opens one. Clicks then land at offsets inside a 280 by 230 panel centred on the screen.
 * Entries at (30, 60) and one 14-pixel row below map to registry keys sorted by their string form,
 * and (220, 35) is the clear button. The last test sends the give and clear packets with no book
 * held and expects nothing to change.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ClearAllCursesPacket;
import com.example.useful_enchant.network.GiveEnchantedMagicBookPacket;
import com.example.useful_enchant.network.ModNetwork;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TestBookScreensTest extends ModTestBase {
    private final Minecraft mc = Minecraft.m_91087_();

    @AfterEach
    void closeScreen() { mc.m_91152_(null); }

    private Screen use(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        tick(1);
        stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertNull(mc.f_91080_);
        mc.f_91074_.m_21205_().m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
        return mc.f_91080_;
    }

    private void click(Screen s, int x, int y, int button) {
        // Offsets are measured from the panel's top-left corner: a 480 by 270 screen gives left
        // 100 and top 20.
        int left = (s.f_96543_ - 280) / 2, top = (s.f_96544_ - 230) / 2;
        mc.hostRenderScreen(left + x, top + y);
        mc.hostClick(left + x, top + y, button);
    }

    private List<Map<Enchantment, Integer>> magicBooks() {
        List<Map<Enchantment, Integer>> out = new ArrayList<>();
        // Only the 36 main inventory slots are scanned.
        for (int i = 0; i < 36; i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_150930_(ModItems.MAGIC_BOOK.get())) out.add(MagicBookItem.getStoredEnchantments(s));
        }
        return out;
    }

    private static List<ResourceLocation> sorted(Predicate<ResourceLocation> filter) {
        return ForgeRegistries.ENCHANTMENTS.getKeys().stream().filter(filter)
                .sorted(Comparator.comparing(ResourceLocation::toString)).toList();
    }

    @Test
    void curseTestBookAppliesTheClickedCurseAndClearsAll() {
        Screen s = use(new ItemStack(ModItems.CURSE_TEST_BOOK.get()));
        assertInstanceOf(CurseTestBookScreen.class, s);
        ResourceLocation first = sorted(k -> ForgeRegistries.ENCHANTMENTS.getValue(k).m_6589_()).get(0);
        click(s, 30, 60, 0);
        assertEquals(List.of(ForgeRegistries.ENCHANTMENTS.getValue(first)), CurseHelper.getActiveCurses(player));
        // A second curse is added, so the clear message has to count 2.
        CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get());
        click(s, 280 - 60, 35, 0);
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        assertTrue(chat(player).contains("Cleared 2 curses"));
    }

    @Test
    void enchantmentTestBookGivesMaxOrLevelOneBooksAndClearsThem() {
        Screen s = use(new ItemStack(ModItems.ENCHANTMENT_TEST_BOOK.get()));
        assertInstanceOf(EnchantmentTestBookScreen.class, s);
        List<Enchantment> ours = sorted(k -> k.m_135827_().equals("useful_enchant")
                && !ForgeRegistries.ENCHANTMENTS.getValue(k).m_6589_()).stream().map(ForgeRegistries.ENCHANTMENTS::getValue).toList();
        click(s, 30, 60, 0);
        // A right-click (button 1) on the second row yields a level-1 book, while the left-click
        // above yields a max-level one, as the assertion checks.
        click(s, 30, 60 + 14, 1);
        assertEquals(List.of(Map.of(ours.get(0), ours.get(0).m_6586_()), Map.of(ours.get(1), 1)), magicBooks());
        click(s, 280 - 60, 35, 0);
        assertTrue(magicBooks().isEmpty());
    }

    @Test
    void testBookPacketsFromAPlayerWithoutTheBookGiveAndClearNothing() {
        CurseHelper.addCurse(player, ModEnchantments.THIRST_CURSE.get());
        ModNetwork.CHANNEL.sendToServer(new GiveEnchantedMagicBookPacket(new ResourceLocation("useful_enchant", "farmer"), 10));
        ModNetwork.CHANNEL.sendToServer(new ClearAllCursesPacket());
        assertTrue(magicBooks().isEmpty());
        assertEquals(List.of(ModEnchantments.THIRST_CURSE.get()), CurseHelper.getActiveCurses(player));
    }
}
