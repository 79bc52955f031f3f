// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    // getHitResultOnMoveVector: blocks of the block map first, then the nearest entity along the path
    public static HitResult m_278158_(Entity e, Predicate<Entity> filter) {
        Vec3 m = e.m_20184_();
        Vec3 from = e.m_20182_(), to = from.m_82549_(m);
        Level level = e.m_9236_();
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult eh = m_37304_(level, e, from, to, e.m_20191_().m_82369_(m).m_82400_(1.0), filter);
        return eh != null ? eh : hit;
    }

    public static EntityHitResult m_37304_(Level level, Entity e, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 at = null;
        for (Entity other : level.m_6249_(e, box, filter)) {
            AABB bb = other.m_20191_().m_82400_(0.3);
            var clip = bb.m_82371_(from, to);
            Vec3 p = clip.filter(v -> from.m_82557_(v) > 0).orElse(null); // as the game: no entry from a start inside
            if (p == null) continue;
            double d = from.m_82557_(p);
            if (d < best) { best = d; found = other; at = p; }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
