/*
 * A pig subtype that wanders using four registered goals and, each server-side update, looks for
 * the nearest player within 64 blocks. When that player is 2.5 blocks away or closer, it makes a
 * radius-5 explosion at its own position and removes itself. Otherwise it re-paths toward the
 * player every tenth counted update. With no player in range, it removes itself once aliveTicks
 * passes 6000, so one counter drives both the despawn check and the re-path cadence.
 */
package com.example.useful_enchant.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CursePigEntity extends Pig {
    // 爆炸半径
    private static final float EXPLOSION_RADIUS = 5.0f;
    // 触发距离
    private static final double TRIGGER_DISTANCE = 2.5;
    // 寻路目标搜索半径
    private static final double TARGET_RANGE = 64.0;
    // 无玩家时的最大存活时长（20 ticks/秒）
    private static final int MAX_AGE_TICKS = 6000;
    // 追踪重新寻路间隔 ticks
    private static final int CHASE_REPATH_INTERVAL = 10;

    // 存活计时
    private int aliveTicks = 0;

    public CursePigEntity(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    /**
     * This override does not call super, so it registers just these four goals, with FloatGoal at
     * priority 0 outranking the stroll and look goals.
     */
    @Override
    protected void m_8099_() {
        // 使用闲逛行为（由 goal 系统直接控制移动）
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // aliveTicks is only incremented after both checks pass, so updates that return here are
        // not counted toward despawn or re-pathing.
        if (m_9236_().f_46443_) return;
        if (!this.m_6084_()) return;

        aliveTicks++;

        // 查找最近的玩家
        Player target = m_9236_().m_45930_(this, TARGET_RANGE);

        // Losing a player never resets aliveTicks, so a pig that chased for 5000 updates and then
        // lost its target is removed after about 1001 more updates without one.
        if (target == null) {
            // 无玩家时，超过存活时长后消失
            if (aliveTicks > MAX_AGE_TICKS) {
                this.m_146870_();
            }
            return;
        }

        // 检查爆炸触发距离
        double dist = this.m_20270_(target);
        if (dist <= TRIGGER_DISTANCE) {
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_RADIUS, false, Level.ExplosionInteraction.BLOCK);
            // Removal follows the explosion, and the return keeps the re-path below from running
            // on a removed pig.
            this.m_146870_();
            return;
        }

        // 每 CHASE_REPATH_INTERVAL ticks 重新寻路追踪
        if (aliveTicks % CHASE_REPATH_INTERVAL == 0) {
            this.m_21573_().m_5624_(target, 1.2D);
        }
    }

    @Override
    public boolean m_6785_(double distanceSquared) {
        return true;
    }
}
