/*
 * Tests end crystals under the dragon imitation enchantment: they beam at and heal a player who
 * has the book slotted, and they are released when no imitator claims them. A crystal counts as
 * taken over when its persistent data holds UEDragonImitationOverride, and releasing it clears
 * both its beam target and that flag.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SwapMagicBookSlotPacket;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class DragonImitationTest extends ModTestBase {

    @Test
    void overriddenCrystalThatJoinsUnclaimedIsReleased() {
        // This crystal is placed far from the player, beams at the origin and carries the override
        // flag, but no player has the book; after 20 ticks both the beam and the flag must be
        // gone.
        EndCrystal crystal = EntityType.f_20564_.m_20615_(level);
        crystal.m_6034_(200, 64, 200);
        crystal.m_31052_(new BlockPos(0, 64, 0));
        crystal.getPersistentData().m_128379_("UEDragonImitationOverride", true);
        level.m_7967_(crystal);
        tick(20);
        assertNull(crystal.m_31064_());
        assertFalse(crystal.getPersistentData().m_128441_("UEDragonImitationOverride"));
    }

    @Test
    void takingTheBookOutReleasesTheCrystalsBeam() {
        bookSlot(player, Map.of(ModEnchantments.DRAGON_IMITATION.get(), 1));
        EndCrystal crystal = EntityType.f_20564_.m_20615_(level);
        crystal.m_6034_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
        level.m_7967_(crystal);
        tick(20);
        assertEquals(player.m_20183_(), crystal.m_31064_());
        // Sending the swap packet with an empty stack takes the book out of the slot, and the
        // following ticks must release the crystal it had claimed.
        ModNetwork.CHANNEL.sendToServer(new SwapMagicBookSlotPacket(ItemStack.f_41583_));
        tick(20);
        assertNull(crystal.m_31064_());
        assertFalse(crystal.getPersistentData().m_128441_("UEDragonImitationOverride"));
    }

    @Test
    void aHurtImitatorNearOneCrystalHeals() {
        bookSlot(player, Map.of(ModEnchantments.DRAGON_IMITATION.get(), 1));
        player.m_36324_().m_38705_(17); // too hungry for natural regeneration
        // Health starts at 10 and the crystal is 5 blocks away, so over 100 ticks only the crystal
        // can explain any rise in health.
        player.m_21153_(10f);
        EndCrystal crystal = EntityType.f_20564_.m_20615_(level);
        crystal.m_6034_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
        level.m_7967_(crystal);
        tick(100);
        assertTrue(player.m_21223_() > 10f, "health " + player.m_21223_());
    }
}
