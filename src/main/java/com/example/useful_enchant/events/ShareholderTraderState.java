/*
 * Keeps one progress record toward a special trader. Trade and emerald totals grow when a trader
 * leaves peacefully and are wiped when one is killed. Once both totals reach their thresholds they
 * become a ready flag, which stays set until consumeSpecial clears it. The record is saved data
 * stored under NAME: get loads it or creates an empty one, and every mutator marks it dirty so the
 * change is written out.
 */
package com.example.useful_enchant.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ShareholderTraderState extends SavedData {

    public static final String NAME = "useful_enchant_shareholder_trader";

    public static final int REQUIRED_TRADES = 5;
    public static final int REQUIRED_EMERALDS = 50;

    private int tradeCount = 0;
    private int cumulativeEmeralds = 0;
    private boolean specialReady = false;

    /**
     * Keys absent from the tag read back as 0 or false, so an empty tag gives a record with no
     * progress and no special ready.
     */
    public static ShareholderTraderState load(CompoundTag tag) {
        ShareholderTraderState state = new ShareholderTraderState();
        state.tradeCount = tag.m_128451_("TradeCount");
        state.cumulativeEmeralds = tag.m_128451_("CumulativeEmeralds");
        state.specialReady = tag.m_128471_("SpecialReady");
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("TradeCount", tradeCount);
        tag.m_128405_("CumulativeEmeralds", cumulativeEmeralds);
        tag.m_128379_("SpecialReady", specialReady);
        return tag;
    }

    public static ShareholderTraderState get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
            .m_164861_(ShareholderTraderState::load, ShareholderTraderState::new, NAME);
    }

    public boolean isSpecialReady() {
        return specialReady;
    }

    public void onTraderKilled() {
        // Trader killed: accumulated progress is lost.
        tradeCount = 0;
        cumulativeEmeralds = 0;
        m_77762_();
    }

    /**
     * Negative arguments are clamped to zero so they can never lower progress. Example: stored 3
     * trades and 30 emeralds, plus 2 and 25, gives 5 and 55; both thresholds are met, so the flag
     * is set and both totals are zeroed. Any amount over a threshold is dropped. 5 trades with
     * only 40 emeralds keeps accumulating.
     */
    public void onTraderPeacefulDespawn(int trades, int emeraldsEarned) {
        tradeCount += Math.max(0, trades);
        cumulativeEmeralds += Math.max(0, emeraldsEarned);
        if (tradeCount >= REQUIRED_TRADES && cumulativeEmeralds >= REQUIRED_EMERALDS) {
            specialReady = true;
            tradeCount = 0;
            cumulativeEmeralds = 0;
        }
        m_77762_();
    }

    /**
     * Only the flag needs clearing, because the totals were already zeroed when it was set.
     */
    public void consumeSpecial() {
        specialReady = false;
        m_77762_();
    }
}
