package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * IcarusWingsCurse: prevents elytra gliding above Y=200. If a player tries to glide above this height,
 * immediately stop gliding; blocked for 3 seconds after stopping.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class IcarusWingsCurseHandler {
    private IcarusWingsCurseHandler() {}

    private static final double TRIGGER_Y = 200.0;
    private static final int LOCKOUT_TICKS = 60; // 3 seconds @ 20 tps
    private static final String NBT_LOCKOUT_UNTIL = "UEIcarusLockoutUntil";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player.m_9236_().f_46443_) return;
        var p = e.player;
        // Spectators are skipped for both curses.
        if (p.m_5833_()) return;

        // LiftLossCurse: never allow gliding while the curse is worn.
        if (EnchantConfig.isEnabled(ModEnchantments.LIFT_LOSS_CURSE)
                && CurseHelper.has(p, ModEnchantments.LIFT_LOSS_CURSE.get())) {
            // This runs before the Icarus config check, so it applies even when Icarus is
            // disabled.
            if (p.m_21255_()) {
                p.m_36321_();
            }
        }

        // ── IcarusWingsCurse ──────────────────────────────────────────────────
        if (!EnchantConfig.isEnabled(ModEnchantments.ICARUS_WINGS_CURSE)) return;

        CompoundTag pd = p.getPersistentData();
        // The lockout is stored as an absolute game time, and 0 means no lockout.
        long now = p.m_9236_().m_46467_();
        long lockoutUntil = pd.m_128454_(NBT_LOCKOUT_UNTIL);

        // Without the curse any leftover lockout is dropped.
        boolean active = CurseHelper.has(p, ModEnchantments.ICARUS_WINGS_CURSE.get());
        if (!active) {
            if (lockoutUntil != 0L) pd.m_128473_(NBT_LOCKOUT_UNTIL);
            return;
        }

        // The check is inclusive. A trigger at tick T sets T+60, so ticks T+1 through T+60 are
        // blocked.
        boolean inLockout = lockoutUntil > 0L && now <= lockoutUntil;
        if (inLockout) {
            // Keep forcing stop until lockout ends.
            if (p.m_21255_()) p.m_36321_();
            return;
        }
        // An expired lockout is removed before the height check, so a new one can start in this
        // same tick.
        if (lockoutUntil > 0L) pd.m_128473_(NBT_LOCKOUT_UNTIL);

        // The trigger fires only while gliding and strictly above Y 200.
        if (p.m_21255_() && p.m_20186_() > TRIGGER_Y) {
            pd.m_128356_(NBT_LOCKOUT_UNTIL, now + LOCKOUT_TICKS);
            p.m_36321_();
        }
    }
}
