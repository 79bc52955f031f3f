package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Jump-lag curse: a jump loses its upward impulse and is replayed six ticks later,
 * but only if the player is still on the ground at that time.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public final class JumpLagCurseHandler {
    private JumpLagCurseHandler() {}

    private static final int JUMP_LAG_TICKS = 6;
    /**
     * This is client-only static state for the single local player. 0 means idle, -1 means the
     * replayed jump is running, and a positive value is the game time when the jump replays.
     */
    private static long pendingJumpAt = 0L;
    private static final long SENTINEL_ALLOW_NEXT_JUMP = -1L;

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent e) {
        if (!(e.getEntity() instanceof LocalPlayer p)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.JUMP_LAG_CURSE)) return;
        if (!CurseHelper.has(p, ModEnchantments.JUMP_LAG_CURSE.get())) return;

        long now = p.m_9236_().m_46467_();

        // The synthetic jump we queue later should be permitted this one time.
        if (pendingJumpAt == SENTINEL_ALLOW_NEXT_JUMP) {
            pendingJumpAt = 0L;
            return;
        }

        // Remove only upward impulse while preserving horizontal motion.
        Vec3 v = p.m_20184_();
        // Only vertical velocity is zeroed, so horizontal jump motion is kept.
        p.m_20334_(v.f_82479_, 0.0D, v.f_82481_);

        // Queue one lag window only when no lag is already active.
        if (pendingJumpAt == 0L) {
            pendingJumpAt = now + JUMP_LAG_TICKS;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (pendingJumpAt <= 0L) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // With no local player, the pending jump is dropped.
        if (p == null) {
            pendingJumpAt = 0L;
            return;
        }

        long now = p.m_9236_().m_46467_();
        if (now < pendingJumpAt) return;

        // Land-only gate: the delayed jump only happens when grounded at trigger time.
        if (p.m_20096_()) {
            // The sentinel is set before jumping so onJump lets the jump through. It is cleared
            // afterwards in case no jump event fired.
            pendingJumpAt = SENTINEL_ALLOW_NEXT_JUMP;
            p.m_6135_();
            pendingJumpAt = 0L;
        } else {
            // If the player is airborne at trigger time, the queued jump is dropped.
            pendingJumpAt = 0L;
        }
    }
}
