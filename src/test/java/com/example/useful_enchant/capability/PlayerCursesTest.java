package com.example.useful_enchant.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class PlayerCursesTest extends ModTestBase {
    private static final ResourceLocation THIRST = new ResourceLocation("useful_enchant", "thirst_curse");
    private static final ResourceLocation CHAIN = new ResourceLocation("useful_enchant", "negative_chain_curse");

    @Test
    void joinedPlayerGetsTheCapabilitiesRegisteredOnTheModBus() {
        assertNotNull(PlayerCursesProvider.CAPABILITY);
        assertTrue(player.getCapability(PlayerCursesProvider.CAPABILITY).isPresent());
        assertTrue(player.getCapability(PlayerExtraInventoryProvider.CAPABILITY).isPresent());
        assertTrue(player.getCapability(MagicBookSlotProvider.CAPABILITY).isPresent());
        assertSame(PlayerCursesAttachment.getProvider(player).getCurses(),
                player.getCapability(PlayerCursesProvider.CAPABILITY).resolve().orElseThrow());
    }

    @Test
    void cursesGaugeAndChainTimersSurviveNbt() {
        PlayerCurses curses = new PlayerCurses();
        curses.add(THIRST);
        curses.add(CHAIN);
        curses.setGauge(17);
        curses.setChainExpiry(CHAIN, 123456789L);
        CompoundTag tag = curses.serializeNBT();

        PlayerCurses back = new PlayerCurses();
        back.deserializeNBT(tag);
        assertEquals(List.of(CHAIN, THIRST), back.getActiveCurses());
        assertEquals(17, back.getGauge());
        assertEquals(123456789L, back.getChainExpiry(CHAIN));
    }
}
