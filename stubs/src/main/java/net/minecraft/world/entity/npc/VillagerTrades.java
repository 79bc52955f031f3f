// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    public interface ItemListing { MerchantOffer m_213663_(Entity trader, RandomSource random); }

    // wandering trader listings (the loader fills them through WandererTradesEvent)
    public static final List<ItemListing> hostWandererGeneric = new ArrayList<>();
    public static final List<ItemListing> hostWandererRare = new ArrayList<>();
}
