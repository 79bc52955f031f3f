/*
 * Checks the ways a curse is removed. Erasure stones are used straight from the hand. The
 * neutralization table is driven by NeutralizeCursePacket and charges either diamonds and levels
 * or another item. The inflation curse marks up the table's prices. Each table test opens the menu
 * through the block's use method first, because the packet then acts on the player's open menu.
 * Results are read from the curse capability, the inventory totals and the experience level.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerCurses;
import com.example.useful_enchant.capability.PlayerCursesProvider;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.menus.CurseNeutralizationTableMenu;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.NeutralizeCursePacket;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class CurseRemovalTest extends ModTestBase {
    private static final ResourceLocation THIRST = new ResourceLocation("useful_enchant", "thirst_curse");

    /**
     * Each registry object must hold an enchantment; the cast fails otherwise.
     */
    private void curse(RegistryObject<?>... curses) {
        for (RegistryObject<?> c : curses) CurseHelper.addCurse(player, (net.minecraft.world.item.enchantment.Enchantment) c.get());
    }

    /**
     * Puts the stone in the main hand and calls its item's use. The stack passed in is the one
     * that gets consumed, so the caller can check its count afterwards.
     */
    private InteractionResult use(ItemStack stone) {
        player.m_21008_(InteractionHand.MAIN_HAND, stone);
        return stone.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    @Test
    void stoneRemovesHalfRoundedUpGreaterStoneAll() {
        curse(ModEnchantments.THIRST_CURSE, ModEnchantments.ROT_CURSE, ModEnchantments.SICKNESS_CURSE);
        ItemStack stone = new ItemStack(ModItems.CURSE_ERASURE_STONE.get(), 2);
        // With three curses, a stone removes half, rounded up: ceil(3 / 2) = 2 removed, 1 left.
        // One of its two stones is consumed.
        assertEquals(InteractionResult.CONSUME, use(stone));
        assertEquals(1, CurseHelper.getActiveCurses(player).size());
        assertEquals(1, stone.m_41613_());
        curse(ModEnchantments.THIRST_CURSE, ModEnchantments.ROT_CURSE);
        use(new ItemStack(ModItems.GREATER_CURSE_ERASURE_STONE.get()));
        assertTrue(CurseHelper.getActiveCurses(player).isEmpty());
        ItemStack unused = new ItemStack(ModItems.CURSE_ERASURE_STONE.get());
        // With no curses left, a stone fails and is not consumed.
        assertEquals(InteractionResult.FAIL, use(unused));
        assertEquals(1, unused.m_41613_());
    }

    /**
     * Places the table at (1, 0, 1) and uses it. The cast fails if no menu of that type opened.
     */
    private CurseNeutralizationTableMenu openTable() {
        BlockPos pos = new BlockPos(1, 0, 1);
        BlockState state = ModBlocks.CURSE_NEUTRALIZATION_TABLE.get().m_49966_();
        level.m_7731_(pos, state, 3);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return (CurseNeutralizationTableMenu) player.f_36096_;
    }

    private int count(net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(item)) n += player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void tableRemovesAHeldCurseForDiamondsAndLevels() {
        curse(ModEnchantments.THIRST_CURSE);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 1));
        player.m_6749_(10);
        CurseNeutralizationTableMenu menu = openTable();
        // The level cost is read before paying, since payment lowers the level by exactly this
        // amount.
        int xp = menu.getXpCost();
        ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(0, THIRST, CurseNeutralizationTableMenu.PAY_DIAMOND));
        // One diamond is not enough; the curse stays and no levels are taken.
        assertTrue(CurseHelper.has(player, ModEnchantments.THIRST_CURSE));
        assertEquals(10, player.f_36078_);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 2));
        ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(0, THIRST, CurseNeutralizationTableMenu.PAY_DIAMOND));
        assertFalse(CurseHelper.has(player, ModEnchantments.THIRST_CURSE));
        // With three diamonds the removal works and one is left, so the diamond price is 2.
        assertEquals(1, count(Items.f_42415_));
        assertEquals(10 - xp, player.f_36078_);
    }

    @Test
    void tableTakesNoPaymentForACurseWhoseModIsGone() {
        ResourceLocation gone = new ResourceLocation("gone_mod", "old_curse");
        PlayerCurses curses = player.getCapability(PlayerCursesProvider.CAPABILITY).orElse(null);
        // The curse id is not registered, so it is added to the capability directly.
        curses.add(gone);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 2));
        player.m_6749_(10);
        openTable();
        ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(0, gone, CurseNeutralizationTableMenu.PAY_DIAMOND));
        // The curse stays, and neither the two diamonds nor the ten levels are taken.
        assertTrue(curses.has(gone));
        assertEquals(2, count(Items.f_42415_));
        assertEquals(10, player.f_36078_);
    }

    @Test
    void tableCleansesCurseEnchantmentsFromTheInputItem() {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 20));
        player.m_6749_(10);
        ItemStack sword = new ItemStack(Items.f_42574_);
        EnchantmentHelper.m_44865_(Map.of(Enchantments.f_44977_, 3, Enchantments.f_44963_, 1), sword);
        openTable().getInputSlot().m_6836_(0, sword);
        // Mode 1 with a null curse id cleanses the item in the menu's input slot, paid with all 20
        // of the other item.
        ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(1, null, CurseNeutralizationTableMenu.PAY_EMERALD));
        // The level-1 enchantment is removed, and the other enchantment stays at level 3.
        assertEquals(Map.of(Enchantments.f_44977_, 3), EnchantmentHelper.m_44831_(sword));
        assertEquals(0, count(Items.f_42616_));
    }

    @Test
    void inflationCurseMarksUpTheTablePrices() {
        curse(ModEnchantments.INFLATION_CURSE, ModEnchantments.THIRST_CURSE);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 2));
        player.m_6749_(20);
        CurseNeutralizationTableMenu menu = openTable();
        // The markup falls between 25 and 35 percent, and the level cost between 4 and 11.
        assertTrue(menu.getMarkupPercent() >= 25 && menu.getMarkupPercent() <= 35);
        assertTrue(menu.getXpCost() >= 4 && menu.getXpCost() <= 11);
        // The diamond cost is ceil(2 * 1.25) = 3 and ceil(2 * 1.35) = ceil(2.7) = 3, so it is 3
        // for any markup in the range.
        assertEquals(3, menu.effectiveDiamondCost(), "ceil(2 * 1.25..1.35)");
        ModNetwork.CHANNEL.sendToServer(new NeutralizeCursePacket(0, THIRST, CurseNeutralizationTableMenu.PAY_DIAMOND));
        assertTrue(CurseHelper.has(player, ModEnchantments.THIRST_CURSE));
        // Two diamonds fall short of the marked-up price, so the curse stays and both diamonds are
        // kept.
        assertEquals(2, count(Items.f_42415_));
    }
}
