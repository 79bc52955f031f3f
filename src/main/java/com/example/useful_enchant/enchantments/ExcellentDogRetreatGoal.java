/*
 * Mirrors the cat retreat goal for a Wolf, using its own RETREAT_TAG key. While that stored game
 * time exceeds the level's m_46467_, the wolf picks a threat: the m_21188_ entity if it passes
 * m_6084_ and is within 576 by m_20280_, otherwise the nearest live Monster in the
 * m_82400_(SEARCH_RADIUS) box. It then clears its target with m_6710_(null) and repeatedly paths
 * FLEE_DISTANCE away at SPEED. The goal ends when the timestamp lapses, the threat fails m_6084_,
 * or m_20280_ reaches 576.
 */
package com.example.useful_enchant.enchantments;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ExcellentDogRetreatGoal extends Goal {
    public static final String RETREAT_TAG = "ExcellentDogRetreatUntil";

    private static final double SEARCH_RADIUS = 12.0D;
    private static final double FLEE_DISTANCE = 10.0D;
    private static final double SPEED = 1.5D;

    private final Wolf wolf;
    private LivingEntity threat;

    public ExcellentDogRetreatGoal(Wolf wolf) {
        this.wolf = wolf;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    public static boolean isInRetreatMode(Wolf wolf) {
        long until = wolf.getPersistentData().m_128454_(RETREAT_TAG);
        return until > wolf.m_9236_().m_46467_();
    }

    private LivingEntity findThreat() {
        LivingEntity last = wolf.m_21188_();
        if (last != null && last.m_6084_() && wolf.m_20280_(last) <= 24 * 24) {
            return last;
        }
        AABB box = wolf.m_20191_().m_82400_(SEARCH_RADIUS);
        return wolf.m_9236_().m_6443_(Monster.class, box, LivingEntity::m_6084_)
                .stream()
                .min(Comparator.comparingDouble(wolf::m_20280_))
                .orElse(null);
    }

    @Override
    public boolean m_8036_() {
        if (!isInRetreatMode(wolf)) return false;
        threat = findThreat();
        return threat != null;
    }

    @Override
    public boolean m_8045_() {
        if (!isInRetreatMode(wolf)) return false;
        if (threat == null || !threat.m_6084_()) return false;
        // 12 * 12 * 4 = 576, the same figure as the 24 * 24 bound in findThreat.
        return wolf.m_20280_(threat) < (SEARCH_RADIUS * SEARCH_RADIUS * 4);
    }

    @Override
    public void m_8056_() {
        wolf.m_6710_(null);
        moveAwayFromThreat();
    }

    @Override
    public void m_8041_() {
        wolf.m_21573_().m_26573_();
        threat = null;
    }

    @Override
    public void m_8037_() {
        if (threat == null) return;
        // Runs every tick, but m_26519_ is called again only when m_26571_ returns true.
        wolf.m_21563_().m_24960_(threat, 30.0F, 30.0F);
        if (wolf.m_21573_().m_26571_()) {
            moveAwayFromThreat();
        }
    }

    private void moveAwayFromThreat() {
        if (threat == null) return;
        Vec3 dir = wolf.m_20182_().m_82546_(threat.m_20182_());
        if (dir.m_82556_() < 1.0E-4D) dir = new Vec3(wolf.m_9236_().f_46441_.m_188500_() - 0.5D, 0, wolf.m_9236_().f_46441_.m_188500_() - 0.5D);
        Vec3 fleeTo = wolf.m_20182_().m_82549_(dir.m_82541_().m_82490_(FLEE_DISTANCE));
        wolf.m_21573_().m_26519_(fleeTo.f_82479_, fleeTo.f_82480_, fleeTo.f_82481_, SPEED);
    }
}
