/*
 * Hostile flying mob that keeps the parent class's behaviour and adds a server-side fireball
 * burst. On each AI step it checks the current target and its range, then uses a shot countdown
 * and a next-shot tick to fire 25 large fireballs 6 ticks apart, with a 100-tick pause between
 * bursts. Each fireball spawns ahead of the mob, is aimed at the target and is tagged with a
 * marker key. Extra item stacks drop on death, and the distance check for removal always returns
 * false.
 */
package com.example.useful_enchant.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 特殊恶魂。
 * 在恶魂原有 AI 之外，额外：连射25发巨火球（每发间隔6 tick）后进入100-tick（5秒）冷却，随后循环。
 * 远离玩家时不会消失。
 */
public class SpecialGhastEntity extends Ghast {

    public static final String NBT_FIREBALL_MARKER = "UESpecialGhastFireball";

    // ── 连射控制 ─────────────────────────────────────────────────────────────
    private int burstShotsRemaining = 0;
    /**
     * Value of f_19797_ at or after which the next shot may fire; only meaningful while
     * burstShotsRemaining is positive.
     */
    private int burstNextShotTick = 0;

    private static final int BURST_TOTAL_SHOTS = 25;
    private static final int BURST_INTERVAL_TICKS = 6;      // 连射间隔 6 ticks (0.3s)
    private static final int BURST_COOLDOWN_TICKS = 100;     // 5秒技能冷却

    // ── Constructor ──────────────────────────────────────────────────────────

    public SpecialGhastEntity(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_32752_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22277_, 100.0);
    }

    // ── AI：原版逻辑 + 目标锁定 + 连射 ────────────────────────────────────────

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Bursts run only on the server side, and the ServerLevel cast below relies on this early
        // return.
        if (this.m_9236_().f_46443_) return;

        ServerLevel sl = (ServerLevel) this.m_9236_();
        LivingEntity target = this.m_5448_();

        // 无目标 → 重置连射
        if (target == null || !target.m_6084_()) {
            // Zeroing the count means a newly acquired target starts a fresh burst after the full
            // cooldown, not a half-finished one.
            burstShotsRemaining = 0;
            return;
        }

        // 超过 64 格 → 不执行连射
        double dist = this.m_20270_(target);
        // Out of range, both counters are left as they are, so the burst resumes where it paused
        // once the target is back within 64 blocks.
        if (dist > 64.0) return;

        // ── 连射发射 ──
        if (burstShotsRemaining <= 0) {
            // A new burst always waits the full cooldown first. Example: refilled at tick T, shots
            // fire at T+100, T+106 and onward, with the 25th at T+244. That shot sets the next
            // tick to T+344, but the count is now 0, so the following step refills and moves the
            // first shot to T+345.
            burstShotsRemaining = BURST_TOTAL_SHOTS;
            burstNextShotTick = this.f_19797_ + BURST_COOLDOWN_TICKS;
        }
        if (this.f_19797_ >= burstNextShotTick) {
            shootBurstFireball(sl, target);
            burstShotsRemaining--;
            burstNextShotTick = this.f_19797_ + (burstShotsRemaining > 0 ? BURST_INTERVAL_TICKS : BURST_COOLDOWN_TICKS);
        }
    }

    // ── 弹道发射 ────────────────────────────────────────────────────────────

    private void shootBurstFireball(ServerLevel sl, LivingEntity target) {
        double SPAWN_OFFSET = 5.0;
        Vec3 lookVec = this.m_20252_(1.0F);   // 仅用于生成点偏移

        // 瞄准方向：从生成点指向目标
        double dx = target.m_20185_() - (this.m_20185_() + lookVec.f_82479_ * SPAWN_OFFSET);
        // The 0.5 offset matches the spawn height set below, so the direction runs from the real
        // spawn point to the target's mid-height.
        double dy = target.m_20227_(0.5) - (0.5 + this.m_20227_(0.5));
        double dz = target.m_20189_() - (this.m_20189_() + lookVec.f_82481_ * SPAWN_OFFSET);

        LargeFireball fireball = new LargeFireball(sl, this, dx, dy, dz, 5);
        fireball.m_6034_(
                this.m_20185_() + lookVec.f_82479_ * SPAWN_OFFSET,
                this.m_20227_(0.5) + 0.5,
                this.m_20189_() + lookVec.f_82481_ * SPAWN_OFFSET
        );
        // The flag is written before the fireball is added to the level, so it is already present
        // when the fireball enters the world.
        fireball.getPersistentData().m_128379_(NBT_FIREBALL_MARKER, true);
        sl.m_7967_(fireball);

        sl.m_5898_(null, 1016, this.m_20183_(), 0);
        sl.m_8767_(ParticleTypes.f_123762_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                3, 0.3, 0.1, 0.3, 0.0);
    }

    // ── 击杀掉落 ────────────────────────────────────────────────────────────

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // These stacks come on top of the parent's drops, in fixed counts that ignore the looting
        // argument.
        super.m_7472_(source, looting, recentlyHit);
        this.m_19983_(new ItemStack(Items.f_42586_, 5));
        this.m_19983_(new ItemStack(Items.f_42403_, 20));
        this.m_19983_(new ItemStack(Items.f_41996_, 5));
    }

    // ── 远离玩家时不消失 ────────────────────────────────────────────────────

    @Override
    public boolean m_6785_(double distSq) {
        return false;
    }
}
