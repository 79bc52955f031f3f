/*
 * Checks the player capabilities: that they attach to joined players and that their data survives
 * a rejoin and an NBT round trip. It covers the curse list, the extra inventory, inventory
 * contents, the gauge and chain expiry times. The rejoin test goes through a console command, the
 * book slot and the server's leave and join calls. The last test uses PlayerCurses directly, with
 * no player.
 */
package com.example.useful_enchant.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class PlayerCursesTest extends ModTestBase {
    private static final ResourceLocation THIRST = new ResourceLocation("useful_enchant", "thirst_curse");
    private static final ResourceLocation CHAIN = new ResourceLocation("useful_enchant", "negative_chain_curse");

    @Test
    void joinedPlayerGetsTheCapabilitiesRegisteredOnTheModBus() {
        assertNotNull(PlayerCursesProvider.CAPABILITY);
        assertTrue(player.getCapability(PlayerCursesProvider.CAPABILITY).isPresent());
        assertTrue(player.getCapability(PlayerExtraInventoryProvider.CAPABILITY).isPresent());
        assertTrue(player.getCapability(MagicBookSlotProvider.CAPABILITY).isPresent());
        // The curses returned by PlayerCursesAttachment must be the very object the capability
        // resolves to, not a copy.
        assertSame(PlayerCursesAttachment.getProvider(player).getCurses(),
                player.getCapability(PlayerCursesProvider.CAPABILITY).resolve().orElseThrow());
    }

    @Test
    void rejoinReadsCursesTheExtraInventoryAndTheInventoryBack() {
        // Adds the thirst curse through the console command, which must return 1.
        assertEquals(1, console("useful_enchant test_curse thirst_curse Player"));
        // The EXTRA_INVENTORY book makes the extra inventory usable, so five items go into its
        // slot 0.
        bookSlot(player, Map.of(ModEnchantments.EXTRA_INVENTORY.get(), 1));
        PlayerExtraInventoryAttachment.getInventory(player).m_6836_(0, new ItemStack(Items.f_42410_, 5));
        // Whatever is put in inventory slot 40 must come back as the m_21206_ stack of the
        // rejoined player.
        player.m_150109_().m_6836_(40, new ItemStack(Items.f_42398_));
        server.m_6846_().hostLeave(player);
        ServerPlayer again = Host.join(server, "Player");
        assertEquals(List.of(THIRST), PlayerCursesAttachment.getProvider(again).getCurses().getActiveCurses());
        assertEquals(5, PlayerExtraInventoryAttachment.getInventory(again).m_8020_(0).m_41613_());
        assertTrue(again.m_21206_().m_150930_(Items.f_42398_));
    }

    @Test
    void cursesGaugeAndChainTimersSurviveNbt() {
        // Round-trips a PlayerCurses through its tag. Curses added as THIRST then CHAIN must come
        // back as CHAIN, THIRST, so the order after loading is not the order they were added.
        // Gauge 17 and the chain expiry must come back exactly.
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
