// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

public class Sensing {
    private final Mob mob;
    public Sensing(Mob mob) { this.mob = mob; }
    // line of sight: no block of the block map between the two eyes
    public boolean m_148306_(Entity e) {
        if (e.m_9236_() != mob.m_9236_()) return false;
        // No 128-block cutoff or per-tick cache, unlike vanilla.
        return mob.m_9236_().m_45547_(new ClipContext(mob.m_146892_(), e.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
    }
}
