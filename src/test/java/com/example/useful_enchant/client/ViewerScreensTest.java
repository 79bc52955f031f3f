/*
 * Checks the read-only screens by rendering them and searching the drawn strings. Using a magic
 * book on the client must open a viewer showing each stored enchantment's full name with its
 * level. The N key must open a curse screen that lists the player's active curses and leaves out
 * the others.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ViewerScreensTest extends ModTestBase {
    private final Minecraft mc = Minecraft.m_91087_();

    @AfterEach
    void closeScreen() { mc.m_91152_(null); }

    /**
     * Texts are matched whole, so an expected value must be the exact full name including its
     * level part.
     */
    private List<String> screenTexts() { return mc.hostRenderScreen(0, 0).hostTexts(); }

    @Test
    void usingAMagicBookOpensTheViewerListingItsEnchantments() {
        Enchantment wontLetGo = ModEnchantments.WONT_LET_GO.get();
        player.m_21008_(InteractionHand.MAIN_HAND, MagicBookItem.createWith(Map.of(wontLetGo, 4)));
        // The tick lets the held book reach the client player before its stack is used.
        tick(1);
        mc.f_91074_.m_21205_().m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
        assertInstanceOf(MagicBookViewerScreen.class, mc.f_91080_);
        assertTrue(screenTexts().contains(wontLetGo.m_44700_(4).getString()));
    }

    @Test
    void nKeyOpensTheCursesScreenWithThePlayersCurses() {
        Enchantment thirst = ModEnchantments.THIRST_CURSE.get();
        CurseHelper.addCurse(player, thirst);
        // The tick runs before N is pressed so that the added curse is present when the screen is
        // built.
        tick(1);
        mc.hostPressKey(GLFW.GLFW_KEY_N, 0);
        tick(1);
        assertInstanceOf(CursesScreen.class, mc.f_91080_);
        List<String> texts = screenTexts();
        assertTrue(texts.contains(thirst.m_44700_(1).getString()));
        // A curse the player does not have must be absent, which shows the screen is not simply
        // listing every curse.
        assertFalse(texts.contains(ModEnchantments.SLAVES_CURSE.get().m_44700_(1).getString()));
    }
}
