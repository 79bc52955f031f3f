// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A trade as plain data. The field f_45310_ (baseCostA) is read by the mod by reflection. */
public class MerchantOffer {
    private final ItemStack f_45310_;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private boolean rewardExp = true;
    private int specialPriceDiff;
    private int demand;
    private final float priceMultiplier;
    private final int xp;

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, costB, result, 0, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.f_45310_ = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(CompoundTag t) {
        this.f_45310_ = ItemStack.m_41712_(t.m_128469_("buy"));
        this.costB = ItemStack.m_41712_(t.m_128469_("buyB"));
        this.result = ItemStack.m_41712_(t.m_128469_("sell"));
        this.uses = t.m_128451_("uses");
        this.maxUses = t.m_128441_("maxUses") ? t.m_128451_("maxUses") : 4;
        this.rewardExp = !t.m_128441_("rewardExp") || t.m_128471_("rewardExp");
        this.xp = t.m_128441_("xp") ? t.m_128451_("xp") : 1;
        this.priceMultiplier = t.m_128457_("priceMultiplier");
        this.specialPriceDiff = t.m_128451_("specialPrice");
        this.demand = t.m_128451_("demand");
    }

    /** getBaseCostA */
    public ItemStack m_45352_() { return f_45310_; }

    /** getCostA: the base count plus demand and special price, within 1..max stack size */
    public ItemStack m_45358_() {
        int count = f_45310_.m_41613_();
        int demandDiff = Math.max(0, (int) Math.floor(count * demand * priceMultiplier));
        ItemStack out = f_45310_.m_41777_();
        out.m_41764_(Math.max(1, Math.min(count + demandDiff + specialPriceDiff, f_45310_.m_41741_())));
        return out;
    }

    /** getCostB / getResult */
    public ItemStack m_45364_() { return costB; }
    public ItemStack m_45368_() { return result; }

    /** getUses / getMaxUses / increaseUses / isOutOfStock */
    public int m_45371_() { return uses; }
    public int m_45373_() { return maxUses; }
    public void m_45374_() { uses++; }
    public boolean m_45380_() { return uses >= maxUses; }

    /** setSpecialPriceDiff / addToSpecialPriceDiff / resetSpecialPriceDiff / getSpecialPriceDiff / getXp / getPriceMultiplier / getDemand */
    public void m_45359_(int diff) { specialPriceDiff = diff; }
    public void m_45353_(int add) { specialPriceDiff += add; }
    public void m_45376_() { specialPriceDiff = 0; }
    public int m_45377_() { return specialPriceDiff; }
    public int m_45379_() { return xp; }
    public float m_45378_() { return priceMultiplier; }
    public int m_45375_() { return demand; }

    /** createTag */
    public CompoundTag m_45351_() {
        CompoundTag t = new CompoundTag();
        t.m_128365_("buy", f_45310_.m_41739_(new CompoundTag()));
        t.m_128365_("sell", result.m_41739_(new CompoundTag()));
        t.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        t.m_128405_("uses", uses);
        t.m_128405_("maxUses", maxUses);
        t.m_128379_("rewardExp", rewardExp);
        t.m_128405_("xp", xp);
        t.m_128350_("priceMultiplier", priceMultiplier);
        t.m_128405_("specialPrice", specialPriceDiff);
        t.m_128405_("demand", demand);
        return t;
    }
}
