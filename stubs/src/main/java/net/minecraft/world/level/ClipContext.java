// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ray from -> to; Level.clip walks the blocks it crosses and hits the first block shape (or fluid, per the mode). */
public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY;
        boolean canPick(FluidState s) { return this == ANY ? !s.m_76178_() : this == SOURCE_ONLY && s.m_76170_(); }
    }

    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is ignored: the game builds a collision context from it, while this stub passes
     * null to the shape lookups.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid;
    }

    /** Walks the voxels along the ray (Amanatides-Woo), nearest hit first; MISS at the end. */
    public BlockHitResult hostClip(Level level) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx), tdy = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy), tdz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tx = sx > 0 ? (x + 1 - from.f_82479_) * tdx : sx < 0 ? (from.f_82479_ - x) * tdx : Double.MAX_VALUE;
        double ty = sy > 0 ? (y + 1 - from.f_82480_) * tdy : sy < 0 ? (from.f_82480_ - y) * tdy : Double.MAX_VALUE;
        double tz = sz > 0 ? (z + 1 - from.f_82481_) * tdz : sz < 0 ? (from.f_82481_ - z) * tdz : Double.MAX_VALUE;
        for (int i = 0; i < 100000; i++) {
            BlockHitResult hit = hitIn(level, new BlockPos(x, y, z));
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx <= ty && tx <= tz) { x += sx; tx += tdx; }
            else if (ty <= tz) { y += sy; ty += tdy; }
            else { z += sz; tz += tdz; }
        }
        Vec3 back = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, nearest(back.f_82479_, back.f_82480_, back.f_82481_), BlockPos.m_274446_(to));
    }

    private BlockHitResult hitIn(Level level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        BlockHitResult best = null;
        if (!s.m_60795_() && s.m_60734_().hostProps().fluid == null) { // fluid blocks have no block shape
            // Every mode but COLLIDER takes the outline shape, so VISUAL, which the game traces
            // against the visual shape, acts as OUTLINE here.
            VoxelShape shape = block == Block.COLLIDER ? s.m_60734_().m_5939_(s, level, pos, null) : s.m_60734_().m_5940_(s, level, pos, null);
            for (AABB box : shape.m_83299_()) best = nearer(best, box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), pos);
        }
        FluidState fs = s.m_60819_();
        if (fluid.canPick(fs))
            best = nearer(best, new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + fs.m_76182_(), pos.m_123343_() + 1), pos);
        return best;
    }

    private BlockHitResult nearer(BlockHitResult best, AABB box, BlockPos pos) {
        Optional<Vec3> p = box.m_82371_(from, to);
        if (p.isEmpty()) return best;
        Vec3 v = p.get();
        if (best != null && best.m_82450_().m_82557_(from) <= v.m_82557_(from)) return best;
        double e = 1.0E-7;
        Direction d = Math.abs(v.f_82479_ - box.f_82288_) < e ? Direction.WEST : Math.abs(v.f_82479_ - box.f_82291_) < e ? Direction.EAST
                : Math.abs(v.f_82480_ - box.f_82289_) < e ? Direction.DOWN : Math.abs(v.f_82480_ - box.f_82292_) < e ? Direction.UP
                : Math.abs(v.f_82481_ - box.f_82290_) < e ? Direction.NORTH : Direction.SOUTH;
        // The game reports a ray that starts inside a shape as a hit with inside true; every hit
        // built here has inside false.
        return new BlockHitResult(v, d, pos, false);
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
