// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

// Holds goals by priority; the stand-in does not run them.
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    /**
     * Re-adding a goal duplicates it, unlike vanilla.
     */
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public void m_25363_(Goal goal) { goals.removeIf(w -> w.m_26015_() == goal); }
    public void m_262460_(Predicate<Goal> filter) { goals.removeIf(w -> filter.test(w.m_26015_())); }
    public Set<WrappedGoal> m_148105_() { return goals; }
}
