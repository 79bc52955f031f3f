/*
 * Checks curses that put the player or nearby entities in danger: the bounty, chain detonation of
 * carried explosives, lightning pull and lightning damage, and the damage rules for marked mobs.
 * Helpers spawn entities at given x and z, list entities in the level, and sum an item across a
 * player's inventory. Outcomes are read from health, inventories, chat and the curse capability.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Host;

class CurseHazardTest extends ModTestBase {
    private void curse(RegistryObject<net.minecraft.world.item.enchantment.Enchantment> c) { CurseHelper.addCurse(player, c.get()); }

    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_6034_(x, 0, z);
        level.m_7967_(e);
        return e;
    }

    private <T extends Entity> List<T> all(Class<T> c) {
        return level.hostEntities().stream().filter(c::isInstance).map(c::cast).toList();
    }

    /**
     * Sums the stack sizes of item over every inventory slot of p.
     */
    private static int count(ServerPlayer p, net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++)
            if (p.m_150109_().m_8020_(i).m_150930_(item)) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void bountyIsAnnouncedAndItsDeathPaysTheKillerAndDropsEverything() {
        curse(ModEnchantments.BOUNTY_CURSE);
        tick(20);
        // The bounty announcement names the cursed player, whose name is "Player".
        assertTrue(chat(player).contains("Player"), chat(player));
        int before = chat(player).length();
        tick(20);
        // Chat length stays the same across 20 more ticks, so the announcement is sent only once.
        assertEquals(before, chat(player).length(), "announced once");
        player.m_150109_().m_36054_(new ItemStack(Items.f_42406_, 5));
        ServerPlayer killer = Host.join(server, "Killer");
        // The killer's damage source names Killer, so the bounty pays that player.
        player.m_6469_(player.m_269291_().m_269075_(killer), 1000f);
        // The killer receives 28 of one item plus at least one other stack.
        assertTrue(killer.m_150109_().m_36063_(new ItemStack(Items.f_42415_)));
        assertEquals(28, count(killer, Items.f_42616_));
        // None of the victim's 5 stacked items stay in its inventory; they appear as item
        // entities.
        assertEquals(0, count(player, Items.f_42406_));
        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.m_32055_().m_150930_(Items.f_42406_)));
        assertFalse(CurseHelper.has(player, ModEnchantments.BOUNTY_CURSE));
        // The bounty curse is gone after death, but the player still has at least one active
        // curse.
        assertFalse(CurseHelper.getActiveCurses(player).isEmpty());
    }

    @Test
    void chainDetonationBlowsUpCarriedExplosivesAndQuadruplesFollowUps() {
        curse(ModEnchantments.CHAIN_DETONATION_CURSE);
        tick(20);
        LivingEntity zombie = spawn(EntityType.f_20501_, 2, 0);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42406_));
        player.m_6469_(player.m_269291_().m_269036_(null, null), 1f);
        // With no explosives carried, the zombie two blocks away keeps full health.
        assertEquals(zombie.m_21233_(), zombie.m_21223_(), "no explosives, no blast");
        tick(10); // past the hurt cooldown
        player.m_150109_().m_36054_(new ItemStack(Items.f_41996_, 3));
        // Explosives in a far inventory slot count too: four in all, and every one is used up.
        player.m_150109_().m_6836_(20, new ItemStack(Items.f_41996_));
        player.m_6469_(player.m_269291_().m_269036_(null, null), 1f);
        assertEquals(0, count(player, Items.f_41996_));
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        float hp = player.m_21223_();
        // A hit of 2 within the hurt cooldown counts only the 1 over the last hit. The curse then
        // makes that four times as much: (2 - 1) * 4 = 4.
        player.m_6469_(player.m_269291_().m_269036_(null, null), 2f); // within the hurt cooldown only the 1 over the last hit counts
        assertEquals(hp - 4f, player.m_21223_(), 1e-4);
    }

    @Test
    void lightningRodPullsBoltsAndLightningFearTriplesTheDamage() {
        LightningBolt free = spawn(EntityType.f_20465_, 30, 30);
        // Without the curse, a bolt stays where it was spawned.
        assertEquals(30, free.m_20185_(), 1e-6);
        curse(ModEnchantments.LIGHTNING_ROD_CURSE);
        // With the rod curse, a bolt spawned 30 blocks away is moved to the player's position.
        LightningBolt bolt = spawn(EntityType.f_20465_, 30, 30);
        assertEquals(player.m_20182_(), bolt.m_20182_());
        curse(ModEnchantments.LIGHTNING_FEAR_CURSE);
        float hp = player.m_21223_();
        player.m_6469_(player.m_269291_().m_269548_(), 2f);
        // With both curses on, a hit of 2 from this source costs 7 health.
        assertEquals(hp - 7f, player.m_21223_(), 1e-4);
    }

    @Test
    void netherWardenIgnoresFireAndDuoMembersTakeLessDamage() {
        LivingEntity warden = spawn(EntityType.f_217015_, 5, 5);
        // The marker is set through persistent NBT; after the two hits of 10, the marked warden
        // must still have full health.
        warden.getPersistentData().m_128379_(NetherWardenCurseHandler.NBT_MARKER, true);
        warden.m_6469_(level.m_269111_().m_269318_(), 10f);
        warden.m_6469_(level.m_269111_().m_269233_(), 10f);
        assertEquals(warden.m_21233_(), warden.m_21223_());
        LivingEntity witch = spawn(EntityType.f_20495_, 8, 8);
        witch.getPersistentData().m_128379_(HarassmentDuoCurseHandler.NBT_MOB_MARKER, true);
        witch.m_6469_(level.m_269111_().m_269264_(), 10f);
        // The marked witch takes 8.5 of a hit of 10, a cut of 1.5.
        assertEquals(witch.m_21233_() - 8.5f, witch.m_21223_(), 1e-4);
    }
}
