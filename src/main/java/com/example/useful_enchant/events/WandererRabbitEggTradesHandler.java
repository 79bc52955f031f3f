package com.example.useful_enchant.events;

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
 * Adds a rare Wandering Trader trade: 68 emeralds -> 1 rabbit item.
 *
 * <p>The trade is appended to the wandering trader's
 * {@link WandererTradesEvent#getRareTrades() rare-trade list} as a
 * {@link VillagerTrades.ItemListing}.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WandererRabbitEggTradesHandler {

	/** Count of emeralds required. */
	private static final int EMERALD_COST = 68;
	/**
	 * A MAX_USES of 1 makes each generated offer single-use.
	 */
	private static final int MAX_USES = 1;
	private static final int MERCHANT_XP = 30;

	private WandererRabbitEggTradesHandler() {}

	@SubscribeEvent
	public static void onWandererTrades(WandererTradesEvent event) {
		// Added to the rare list, so it is drawn from the rare pool rather than always offered.
		event.getRareTrades().add(new RabbitEggTrade());
	}

	/** Simple ItemListing: emeralds -> rabbit item. */
	private record RabbitEggTrade() implements VillagerTrades.ItemListing {
		@Override
		public MerchantOffer m_213663_(Entity trader, RandomSource rand) {
			ItemStack price = new ItemStack(Items.f_42616_, EMERALD_COST);
			ItemStack result = new ItemStack(Items.f_42636_, 1);
			// The final argument, 0.05, is the offer's price multiplier.
			return new MerchantOffer(price, result, MAX_USES, MERCHANT_XP, 0.05F);
		}
	}
}
