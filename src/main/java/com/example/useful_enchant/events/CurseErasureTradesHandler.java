/*
 * Adds one rare offer to the wandering trader: 48 emeralds for a single curse erasure stone, with
 * 4 uses and 12 experience. ErasureStoneTrade builds the offer when the trader asks. Its greater
 * flag would choose the greater stone, but this handler only passes false.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.items.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Wandering Trader sells Curse Erasure Stone.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CurseErasureTradesHandler {

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        // The record fields in order are greater, emeraldCost, maxUses and xp.
        event.getRareTrades().add(new ErasureStoneTrade(false, 48, 4, 12));
    }

    /** VillagerTrades.ItemListing that hands a single Erasure Stone and
     *  consumes emeralds. */
    private record ErasureStoneTrade(boolean greater, int emeraldCost, int maxUses, int xp)
            implements VillagerTrades.ItemListing {
        @Override
        public MerchantOffer m_213663_(Entity trader, RandomSource rand) {
            ItemStack price = new ItemStack(Items.f_42616_, emeraldCost);
            ItemStack result = greater
                    ? new ItemStack(ModItems.GREATER_CURSE_ERASURE_STONE.get(), 1)
                    : new ItemStack(ModItems.CURSE_ERASURE_STONE.get(), 1);
            // The arguments are price, result, maxUses, xp and a 0.05 price multiplier. The trader
            // and random source are ignored, so every offer is the same.
            return new MerchantOffer(price, result, maxUses, xp, 0.05f);
        }
    }
}
