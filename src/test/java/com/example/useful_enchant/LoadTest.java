/*
 * Checks the loaded mod in three areas. It counts the mod's entries in each registry, and it
 * checks that common setup has wired the network channel, bomb bed block entities, villager items,
 * entity attributes and config defaults. It also checks that the main creative tab lists its
 * special stacks. Every count is exact, so adding or removing a block, item, enchantment, menu,
 * recipe serializer or message means updating the matching number.
 */
package com.example.useful_enchant;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import java.util.List;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadTest extends ModTestBase {
    /**
     * Counts only keys whose m_135827_ equals UsefulEnchantMod.MODID, so vanilla entries and other
     * mods' entries are excluded.
     */
    private static long ours(ForgeRegistry<?> r) {
        return r.getKeys().stream().filter(k -> k.m_135827_().equals(UsefulEnchantMod.MODID)).count();
    }

    @Test
    void registriesHoldTheModsEntries() {
        assertEquals(12, ours(ForgeRegistries.BLOCKS));
        assertEquals(4, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(46, ours(ForgeRegistries.ITEMS));
        // 340 is the number of enchantments. config flags asserted below, so the registry holds
        // 333 enchantments, one flag per enchantment whether registered or not.
        assertEquals(340 - 7, ours(ForgeRegistries.ENCHANTMENTS)); // 7 need rationcraft/farmersdelight/brewery
        assertEquals(15, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(7, ours(ForgeRegistries.MENU_TYPES));
        assertEquals(15, ours(ForgeRegistries.RECIPE_SERIALIZERS));
        assertEquals(2, ours(ForgeRegistries.MOB_EFFECTS));
        // Sound events are only checked for being present, not for an exact count.
        assertTrue(ours(ForgeRegistries.SOUND_EVENTS) > 0);
        assertNotNull(UsefulEnchantMod.MAIN_TAB.get());
    }

    @Test
    void commonSetupJoinsNetworkBedsVillagersAttributesAndConfig() {
        // The number of message types registered on ModNetwork.CHANNEL; each packet class added to
        // it raises this.
        assertEquals(32, ModNetwork.CHANNEL.hostMessageCount());
        // Both bomb bed colours must be accepted as valid states for BlockEntityType.f_58940_.
        assertTrue(BlockEntityType.f_58940_.m_155262_(ModBlocks.BOMB_BED_WHITE.get().m_49966_()));
        assertTrue(BlockEntityType.f_58940_.m_155262_(ModBlocks.BOMB_BED_ORANGE.get().m_49966_()));
        // EXPLOSION_BREAD must appear both in the wanted-items set and as a key of
        // Villager.f_35369_.
        assertTrue(Villager.hostWantedItems().contains(ModItems.EXPLOSION_BREAD.get()));
        assertTrue(Villager.f_35369_.containsKey(ModItems.EXPLOSION_BREAD.get()));
        assertTrue(DefaultAttributes.m_22301_(ModEntities.RAT.get()));
        assertTrue(DefaultAttributes.m_22301_(ModEntities.GOLDEN_ENDER_DRAGON.get()));
        // Config keys are split by prefix: 340 under enchantments. and 80 under curse_appearance.
        long flags = EnchantConfig.SPEC.hostValues().keySet().stream().filter(k -> k.startsWith("enchantments.")).count();
        long appearance = EnchantConfig.SPEC.hostValues().keySet().stream().filter(k -> k.startsWith("curse_appearance.")).count();
        assertEquals(340, flags);
        assertEquals(80, appearance);
        // Every config value must currently read Boolean.TRUE, so any non-boolean or false value
        // fails.
        assertTrue(EnchantConfig.SPEC.hostValues().values().stream().allMatch(v -> Boolean.TRUE.equals(v.get())));
    }

    @Test
    void mainTabStartsWithGuideAndHoldsSpecialStacks() {
        // Order matters: index 0 must be the guide, recognised by its patchouli:book tag string,
        // and index 1 the empty magic book.
        List<ItemStack> items = UsefulEnchantMod.MAIN_TAB.get().hostDisplayItems();
        assertEquals("useful_enchant:guide", items.get(0).m_41783_().m_128461_("patchouli:book"));
        assertEquals(ModItems.EMPTY_MAGIC_BOOK.get(), items.get(1).m_41720_());
        // findFirst inspects only the first matching bow and axe on the tab; orElseThrow fails the
        // test when none exists.
        ItemStack bow = items.stream().filter(s -> s.m_150930_(Items.f_42411_)).findFirst().orElseThrow();
        assertEquals(1, EnchantmentHelper.m_44843_(ModEnchantments.LIGHTNING_BOW.get(), bow));
        assertEquals(1, EnchantmentHelper.m_44843_(ModEnchantments.GOLDEN_DRAGON_SUMMONING.get(), bow));
        ItemStack axe = items.stream().filter(s -> s.m_150930_(Items.f_42391_)).findFirst().orElseThrow();
        assertEquals(1, EnchantmentHelper.m_44843_(ModEnchantments.FOREST_BUSTER.get(), axe));
        // The axe's tag must hold Unbreakable set to true.
        assertTrue(axe.m_41783_().m_128471_("Unbreakable"));
        // The tag is null-checked first, because stacks of that item without a tag would otherwise
        // throw.
        assertTrue(items.stream().anyMatch(s -> s.m_150930_(Items.f_42455_) && s.m_41783_() != null
                && s.m_41783_().m_128471_("SugarMilk")));
        assertTrue(items.stream().anyMatch(s -> s.m_150930_(ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN_EGG.get())));
    }
}
