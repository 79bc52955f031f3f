// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

// Offers one trade from every registered wandering listing (generic, then rare).
public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

    /**
     * Vanilla picks five generic and one rare listing at random.
     */
    @Override
    protected void m_7604_() {
        for (VillagerTrades.ItemListing l : VillagerTrades.hostWandererGeneric) add(l);
        for (VillagerTrades.ItemListing l : VillagerTrades.hostWandererRare) add(l);
    }
    private void add(VillagerTrades.ItemListing l) {
        MerchantOffer o = l.m_213663_(this, m_217043_());
        if (o != null) f_35261_.add(o);
    }
}
