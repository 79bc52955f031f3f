// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Places next to the clicked face, or into the clicked block itself when that is air. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.m_43718_());
        BlockPos clicked = ctx.m_8083_();
        // Only air counts as replaceable here. The game also places into replaceable blocks such
        // as tall grass.
        this.relativePos = ctx.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(ctx.m_43719_());
    }

    @Override
    public BlockPos m_8083_() { return relativePos; }

    /** canPlace: the target block is air */
    public boolean m_7059_() { return m_43725_().m_8055_(relativePos).m_60795_(); }

    /** getNearestLookingDirection: the axis direction closest to the player's look */
    public Direction m_7820_() {
        if (m_43723_() == null) return Direction.NORTH;
        Vec3 v = m_43723_().m_20252_(1.0F);
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        if (ay >= ax && ay >= az) return v.f_82480_ > 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return v.f_82479_ > 0 ? Direction.EAST : Direction.WEST;
        return v.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
