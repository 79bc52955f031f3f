/*
 * An AI goal that makes a cat flee while its persistent retreat timestamp lies in the future.
 * m_8036_ picks the threat through findThreat. m_8056_ clears the target and issues the first flee
 * move. m_8037_ keeps facing the threat and issues a new move whenever m_26571_ returns true.
 * m_8041_ stops navigation and drops the threat. The goal only reads RETREAT_TAG and never writes
 * it.
 */
package com.example.useful_enchant.enchantments;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CleverCatRetreatGoal extends Goal {
    private final Cat cat;
    /**
     * Holds a game time; retreat lasts while this value exceeds the level's m_46467_, and an
     * absent or lapsed value keeps the goal off.
     */
    public static final String RETREAT_TAG = "CleverCatRetreatUntil";
    private LivingEntity threat;

    // 遭袭回溯时以“周围最近怪物”为威胁的搜索半径
    private static final double SEARCH_RADIUS = 12.0D;
    private static final double FLEE_DISTANCE = 10.0D;
    private static final double SPEED = 1.5D;

    public CleverCatRetreatGoal(Cat cat) {
        this.cat = cat;
        // Claiming MOVE, LOOK and JUMP keeps other goals that use those flags from running
        // alongside the retreat.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    public static boolean isInRetreatMode(Cat cat) {
        long until = cat.getPersistentData().m_128454_(RETREAT_TAG);
        return until > cat.m_9236_().m_46467_();
    }

    private LivingEntity findThreat() {
        // 若最后受害时记录了攻击者，优先用它
        LivingEntity last = cat.m_21188_();
        // 24 * 24 = 576, the same bound m_8045_ gets from SEARCH_RADIUS * SEARCH_RADIUS * 4, so a
        // remembered attacker is kept only within the range the goal would continue for.
        if (last != null && last.m_6084_() && cat.m_20280_(last) <= 24 * 24) {
            return last;
        }

        // 否则在周围寻找最近的敌对生物（Monster）
        AABB box = cat.m_20191_().m_82400_(SEARCH_RADIUS);
        // Returns null when the box holds no Monster passing m_6084_, which makes m_8036_ decline
        // to start.
        return cat.m_9236_().m_6443_(Monster.class, box, LivingEntity::m_6084_)
                .stream()
                .min(Comparator.comparingDouble(cat::m_20280_))
                .orElse(null);
    }

    @Override
    public boolean m_8036_() {
        if (!isInRetreatMode(cat)) return false;
        threat = findThreat();
        return threat != null;
    }

    @Override
    public boolean m_8045_() {
        if (!isInRetreatMode(cat)) return false;
        if (threat == null || !threat.m_6084_()) return false;
        // 威胁远去后，结束撤退
        return cat.m_20280_(threat) < (SEARCH_RADIUS * SEARCH_RADIUS * 4);
    }

    @Override
    public void m_8056_() {
        cat.m_6710_(null);
        moveAwayFromThreat();
    }

    @Override
    public void m_8041_() {
        cat.m_21573_().m_26573_();
        threat = null;
    }

    @Override
    public void m_8037_() {
        if (threat == null) return;
        cat.m_21563_().m_24960_(threat, 30.0F, 30.0F);
        if (cat.m_21573_().m_26571_()) {
            moveAwayFromThreat();
        }
    }

    private void moveAwayFromThreat() {
        if (threat == null) return;
        Vec3 dir = cat.m_20182_().m_82546_(threat.m_20182_());
        // When dir's m_82556_ is below 1.0E-4, a random vector replaces it, with Y = 0 and X and Z
        // each a random draw minus 0.5.
        if (dir.m_82556_() < 1.0E-4D) dir = new Vec3(cat.m_9236_().f_46441_.m_188500_() - 0.5D, 0, cat.m_9236_().f_46441_.m_188500_() - 0.5D);
        Vec3 fleeTo = cat.m_20182_().m_82549_(dir.m_82541_().m_82490_(FLEE_DISTANCE));
        cat.m_21573_().m_26519_(fleeTo.f_82479_, fleeTo.f_82480_, fleeTo.f_82481_, SPEED);
    }
}
