// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * An explosion as the game runs it, on the calling thread: ExplosionEvent.Start (cancel stops it); the affected
 * blocks (every position a clear ray of strength radius - 0.75 per block reaches, less (resistance + 0.3) * 0.3 for a
 * non-air block, so air positions are in the list as in the game) and the entities within 2 * radius;
 * ExplosionEvent.Detonate with both lists (what listeners remove is spared); each remaining entity, the source
 * excepted, takes explosion damage falling off with distance through hurt (the game's formula, no occlusion);
 * then, unless the interaction is KEEP, onBlockExploded of each affected non-air block and fire when asked.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final double x, y, z;
    /** The power; the mod reads it by reflection as "radius". */
    private float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calc,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x; this.y = y; this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = interaction;
        this.damageSource = damageSource != null ? damageSource : level.m_269111_().m_269036_(source, hostIndirect(source));
    }

    private static Entity hostIndirect(Entity source) {
        if (source instanceof PrimedTnt tnt) return tnt.m_19749_();
        if (source instanceof LivingEntity) return source;
        if (source instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    /** Start, explode, finalize. */
    public void hostRun() {
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, this))) return;
        m_46061_();
        m_46075_(true);
    }

    /** explode(): affected lists, Detonate, entity damage */
    public void m_46061_() {
        Vec3 center = new Vec3(x, y, z);
        int r = (int) Math.ceil(radius / 0.75F) + 1;
        BlockPos c = BlockPos.m_274561_(x, y, z);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = c.m_7918_(dx, dy, dz);
                    if (level.hostOutsideBuildHeight(p)) continue;
                    double d = Math.sqrt(Vec3.m_82512_(p).m_82557_(center));
                    BlockState s = level.m_8055_(p);
                    double f = radius - 0.75 * d;
                    if (!s.m_60795_()) f -= (s.getExplosionResistance(level, p, this) + 0.3F) * 0.3F;
                    if (f > 0) toBlow.add(p);
                }
        float reach = radius * 2.0F;
        List<Entity> list = new ArrayList<>(level.m_45933_(source, new net.minecraft.world.phys.AABB(
                x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1)));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, list, toBlow));
        for (Entity e : list) {
            if (e == source || e.m_6128_()) continue;
            double dist = Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (dist > 1.0) continue;
            double dx = e.m_20185_() - x, dy = (e instanceof PrimedTnt ? e.m_20186_() : e.m_20188_()) - y, dz = e.m_20189_() - z;
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) == 0.0) continue;
            double k = 1.0 - dist;
            // Only damage is dealt; the game also pushes entities away, and living ones less the
            // more blast protection they wear.
            e.m_6469_(damageSource, (float) (int) ((k * k + k) / 2.0 * 7.0 * reach + 1.0));
        }
    }

    /** finalizeExplosion(particles): blocks and fire */
    public void m_46075_(boolean particles) {
        if (blockInteraction != BlockInteraction.KEEP) {
            for (BlockPos p : new ArrayList<>(toBlow)) {
                BlockState s = level.m_8055_(p);
                // Nothing drops; the game collects each block's loot first, keeping about 1/radius
                // of it under DESTROY_WITH_DECAY.
                if (!s.m_60795_()) s.onBlockExploded(level, p, this);
            }
        }
        if (fire) {
            for (BlockPos p : toBlow) {
                // A non-air block below suffices here; the game needs one that renders solid.
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_() && !level.m_8055_(p.m_7495_()).m_60795_())
                    level.m_7731_(p, BaseFireBlock.m_49245_(level, p), 3);
            }
        }
    }

    /** getDirectSourceEntity() */
    public Entity m_253049_() { return source; }
    /** Forge getPosition() */
    public Vec3 getPosition() { return new Vec3(x, y, z); }
}
