/*
 * A block that detonates once, on the server, when a player uses it or an entity steps on it: it
 * removes itself, plays a particle and a sound, then damages every living entity within a sphere
 * around its centre. The damage is a random amount from a fixed range, scaled down linearly with
 * distance.
 */
package com.example.useful_enchant.blocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Trap cake: using it, or an entity stepping on it, removes the block and sets off a
 * randomized blast that damages nearby living entities.
 */
public class TrapCakeBlock extends Block {

    /**
     * The outline is inset one pixel on each horizontal side and is half a block tall, from 1/16
     * to 15/16 across and 0 to 8/16 high.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(
            1.0 / 16.0, 0.0, 1.0 / 16.0, 15.0 / 16.0, 8.0 / 16.0, 15.0 / 16.0
    );

    private static final float EXPLOSION_RADIUS = 6.0F;

    /** Everything within this many blocks (spherical) takes damage, no ray tracing. */
    private static final float DAMAGE_ZONE = 12.0F;

    /** Damage range at point-blank, before distance falloff. */
    private static final float MIN_DAMAGE = 50.0F;
    /**
     * baseDamage is drawn uniformly from 50 up to, but not including, 100 for each entity, so two
     * entities at the same distance can take different damage.
     */
    private static final float MAX_DAMAGE = 100.0F;

    public TrapCakeBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server detonates; the client just reports the interaction as handled.
        detonate(level, pos, player);
        // On the client this returns a handled result without doing anything, because detonate
        // returns early for any level that is not a ServerLevel.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (level.f_46443_) return;
        detonate(level, pos, entity);
    }

    /**
     * Removing the block first ensures one trigger cannot set off a second blast from the same
     * cake.
     */
    private static void detonate(Level level, BlockPos pos, Entity trigger) {
        if (!(level instanceof ServerLevel sl)) return;

        level.m_7471_(pos, false);

        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.5;
        double cz = pos.m_123343_() + 0.5;

        sl.m_8767_(ParticleTypes.f_123812_, cx, cy, cz, 1, 0.0, 0.0, 0.0, 1.0);
        // Two uniform floats are subtracted, so the pitch falls between 0.56 and 0.84, centred on
        // 0.7.
        sl.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.BLOCKS,
                4.0F, (1.0F + (sl.f_46441_.m_188501_() - sl.f_46441_.m_188501_()) * 0.2F) * 0.7F);

        // The box reaches about 20.8 blocks out at its corners, so the distance check below trims
        // the hit area to a true 12-block sphere.
        AABB box = new AABB(
                cx - DAMAGE_ZONE, cy - DAMAGE_ZONE, cz - DAMAGE_ZONE,
                cx + DAMAGE_ZONE, cy + DAMAGE_ZONE, cz + DAMAGE_ZONE
        );
        for (Entity e : sl.m_45933_(null, box)) {
            if (!(e instanceof LivingEntity living) || e.m_6128_()) continue;

            // The squared distance is measured to the block centre, so the square root gives the
            // true distance.
            double distance = Math.sqrt(e.m_20275_(cx, cy, cz));
            if (distance > DAMAGE_ZONE) continue;

            // Linear falloff: 1.0 on top of the block, 0.0 at the zone edge.
            float proximity = 1.0F - (float) (distance / DAMAGE_ZONE);
            float baseDamage = MIN_DAMAGE + sl.f_46441_.m_188501_() * (MAX_DAMAGE - MIN_DAMAGE);
            float finalDamage = baseDamage * proximity;
            // Very small hits are skipped. For example, at a distance of 3, proximity is 0.75 and
            // damage is 37.5 to 75. Below 0.5, with the lowest base of 50, only entities beyond
            // about 11.88 blocks are dropped.
            if (finalDamage < 0.5F) continue;

            living.m_6469_(level.m_269111_().m_269036_(null, null), finalDamage);
        }
    }
}
