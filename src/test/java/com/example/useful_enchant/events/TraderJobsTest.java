/*
 * Checks the mod's wandering trader trades. The trader sells a curse erasure stone. The
 * Experienced Trader book enchantment replaces the offer list with 16 rolled offers, kept for
 * re-use and swapped back to the vanilla list when the book no longer has it. Pacifist Blessing
 * and Shareholder Benefit give one cake per trader and a flat price cut. A trader that leaves
 * after enough sales readies a special offer in ShareholderTraderState for the next trader.
 * Interactions are posted straight to the Forge event bus.
 */
package com.example.useful_enchant.events;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class TraderJobsTest extends ModTestBase {

    private WanderingTrader trader() {
        WanderingTrader t = EntityType.f_20494_.m_20615_(level);
        t.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        level.m_7967_(t);
        return t;
    }

    private void interact(WanderingTrader t) {
        // Posts the interact event directly, so only the event listeners run and no trade screen
        // is opened.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, t));
    }

    private static List<String> results(WanderingTrader t) {
        // Offers are compared by the string of their result item alone, so two lists match when
        // they hold the same items in the same order.
        return t.m_6616_().stream().map(o -> o.m_45368_().m_41720_().toString()).toList();
    }

    private static long specials(WanderingTrader t) {
        // Counts offers whose result stack carries the UESpecialRare tag flag; stacks without a
        // tag are skipped before the read.
        return t.m_6616_().stream().filter(o -> o.m_45368_().m_41783_() != null && o.m_45368_().m_41783_().m_128471_("UESpecialRare")).count();
    }

    @Test
    void wanderingTraderSellsTheCurseErasureStoneForFortyEightEmeralds() {
        MerchantOffer stone = trader().m_6616_().stream()
                .filter(o -> o.m_45368_().m_150930_(ModItems.CURSE_ERASURE_STONE.get())).findFirst().orElseThrow();
        assertTrue(stone.m_45352_().m_150930_(Items.f_42616_));
        assertEquals(48, stone.m_45352_().m_41613_());
        assertEquals(4, stone.m_45373_());
        assertEquals(12, stone.m_45379_());
    }

    @Test
    void experiencedTraderRollsSixteenOffersOnceAndDroppingTheBookRestoresTheVanillaOnes() {
        WanderingTrader t = trader();
        // The vanilla list is captured before any book is present, to compare against after the
        // book is removed.
        List<String> vanilla = results(t);
        bookSlot(player, Map.of(ModEnchantments.EXPERIENCED_TRADER.get(), 1));
        interact(t);
        List<String> custom = results(t);
        // With the enchantment, the trader's list holds exactly 16 offers.
        assertEquals(16, custom.size());
        bookSlot(player, Map.of());
        interact(t);
        // With the enchantment gone, the next interaction restores the vanilla offers unchanged.
        assertEquals(vanilla, results(t));
        bookSlot(player, Map.of(ModEnchantments.EXPERIENCED_TRADER.get(), 1));
        interact(t);
        // Adding the book back brings back the very same 16 offers, so they were rolled once and
        // stored, not rolled again.
        assertEquals(custom, results(t));
    }

    @Test
    void pacifistGetsOneCakePerTraderAndShareholderTakesItsLevelOffEveryPrice() {
        WanderingTrader t = trader();
        bookSlot(player, Map.of(ModEnchantments.PACIFIST_BLESSING.get(), 1, ModEnchantments.SHAREHOLDER_BENEFIT.get(), 2));
        interact(t);
        // Shareholder level 2 is applied as -2 on every offer.
        assertTrue(t.m_6616_().stream().allMatch(o -> o.m_45377_() == -2));
        List<Integer> prices = t.m_6616_().stream().map(o -> o.m_45358_().m_41613_()).toList();
        interact(t);
        interact(t);
        // Two more interactions leave the prices unchanged, so the cut does not stack with
        // repeated interactions.
        assertEquals(prices, t.m_6616_().stream().map(o -> o.m_45358_().m_41613_()).toList());
        int cakes = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42502_)) cakes += player.m_150109_().m_8020_(i).m_41613_();
        // Three interactions with one trader produce exactly one cake across the whole inventory.
        assertEquals(1, cakes);
    }

    @Test
    void aPeacefullyLeavingTraderWithFiveTradesAndFiftyEmeraldsReadiesOneSpecialOffer() {
        WanderingTrader first = trader();
        // A trade of 10 emeralds used five times below totals 50 emeralds sold.
        MerchantOffer sold = new MerchantOffer(new ItemStack(Items.f_42616_, 10), new ItemStack(Items.f_42416_), 12, 1, 0.05f);
        for (int i = 0; i < 5; i++) sold.m_45374_();
        first.m_6616_().add(sold);
        // Removing the trader this way, rather than killing it, counts as a peaceful leave and
        // readies the special offer.
        first.m_146870_();
        assertTrue(ShareholderTraderState.get(level).isSpecialReady());
        bookSlot(player, Map.of(ModEnchantments.EXPERIENCED_TRADER.get(), 1));
        WanderingTrader next = trader();
        interact(next);
        assertEquals(1, specials(next));
        // The next trader with Experienced Trader gets exactly one special offer, and giving it
        // out clears the ready flag.
        assertFalse(ShareholderTraderState.get(level).isSpecialReady());
    }
}
