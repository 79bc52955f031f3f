// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob {
    protected MerchantOffers f_35261_; // offers
    private final SimpleContainer inventory = new SimpleContainer(8);
    private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public MerchantOffers m_6616_() { // getOffers
        if (f_35261_ == null) { f_35261_ = new MerchantOffers(); m_7604_(); }
        return f_35261_;
    }
    /**
     * The body is empty in this stub, so a subclass that does not override it gets no trades; in
     * Minecraft this method is abstract.
     */
    protected void m_7604_() {} // updateTrades
    public SimpleContainer m_35311_() { return inventory; }
    public Player m_7962_() { return tradingPlayer; }
    public void m_7189_(Player p) { tradingPlayer = p; }
    public boolean m_35306_() { return tradingPlayer != null; }
}
