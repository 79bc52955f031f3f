/*
 * A decorated-pot block that falls like sand when unsupported and detonates when a player uses it
 * without sneaking, on its entity callback, when an arrow hits it, or when it is caught in an
 * explosion. detonate removes the block and runs a vanilla explosion with POT_BOMB_GUARD set. It
 * then deals its own distance-scaled damage to living entities within DAMAGE_ZONE blocks of the
 * centre.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.config.EnchantConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BigPotBombBlock extends DecoratedPotBlock {
    /**
     * Power passed to the explosion call in detonate.
     */
    public static final float EXPLOSION_POWER = 6.0F;
    /**
     * Extra damage dealt at the exact centre, scaled down linearly to zero at DAMAGE_ZONE.
     */
    public static final float MAX_DAMAGE = 40.0F;
    private static final float DAMAGE_ZONE = 12.0F;
    // True on this thread while the pot bomb's own explosion is running.
    public static final ThreadLocal<Boolean> POT_BOMB_GUARD = ThreadLocal.withInitial(() -> false);

    public BigPotBombBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BigPotBombBlockEntity(pos, state);
    }

    /**
     * Delay in ticks before the scheduled tick re-checks support.
     */
    private static final int FALL_DELAY = 2;

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Schedules a tick on placement so that a pot placed over a gap falls without waiting for
        // a neighbour change.
        level.m_186460_(pos, this, FALL_DELAY);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only schedule a tick — actual fall happens in tick().
        level.m_186460_(pos, this, FALL_DELAY);
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.m_213897_(state, level, pos, random);

        BlockState below = level.m_8055_(pos.m_7495_());
        // Falls only when the block below lets falling blocks pass and the pot is at or above the
        // level's minimum build height.
        if (FallingBlock.m_53241_(below) && pos.m_123342_() >= level.m_141937_()) {
            // Falls like sand, without dropping itself as an item
            FallingBlockEntity fbe = FallingBlockEntity.m_201971_(level, pos, state);
            fbe.m_272001_();
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                  InteractionHand hand, BlockHitResult hit) {
        // The sneaking branch removes the pot only on the server. The client just returns the
        // side-appropriate result, so the two sides do not both act.
        if (player.m_6144_()) {
            // Sneak-use: remove the pot without exploding
            if (!level.f_46443_) {
                level.m_7471_(pos, false);
                level.m_5594_(null, pos, SoundEvents.f_271175_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Otherwise: trigger explosion
        detonate(level, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Detonation runs only on the server; the client ignores the callback.
        if (level.f_46443_) return;
        detonate(level, pos);
    }

    @Override
    public void m_5581_(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        super.m_5581_(level, state, hit, projectile);
        if (level.f_46443_) return;
        // Only arrows detonate the pot; other projectiles get the default decorated pot handling
        // from super.
        if (projectile instanceof AbstractArrow) {
            detonate(level, hit.m_82425_());
        }
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // Being caught in any explosion, including another pot bomb's, detonates this pot too, so
        // adjacent pots chain.
        detonate(level, pos);
    }

    public static void detonate(Level level, BlockPos pos) {
        if (level.f_46443_) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        // The pot is removed before the blast, so the explosion finds no pot at pos and cannot
        // call back into detonate for this same block.
        level.m_7471_(pos, false);

        // Explosion and damage are centred on the middle of the block, not its corner.
        double cx = pos.m_123341_() + 0.5D;
        double cy = pos.m_123342_() + 0.5D;
        double cz = pos.m_123343_() + 0.5D;

        // Whether the blast breaks blocks is controlled by the config.
        Level.ExplosionInteraction interaction = EnchantConfig.isPotBombTerrainDamage()
                ? Level.ExplosionInteraction.BLOCK
                : Level.ExplosionInteraction.NONE;

        // m_255391_(Entity, x, y, z, power, canCauseFire, ExplosionInteraction)
        POT_BOMB_GUARD.set(true);
        try {
            serverLevel.m_255391_(null, cx, cy, cz, EXPLOSION_POWER, true, interaction);
        } finally {
            POT_BOMB_GUARD.set(false);
        }

        AABB area = new AABB(cx - DAMAGE_ZONE, cy - DAMAGE_ZONE, cz - DAMAGE_ZONE,
                cx + DAMAGE_ZONE, cy + DAMAGE_ZONE, cz + DAMAGE_ZONE);

        // The search box is a cube, so entities in its corners can be farther than DAMAGE_ZONE
        // away. The distance check below skips them.
        for (Entity entity : serverLevel.m_45933_(null, area)) {
            // Skip non-living entities and those immune to explosions
            if (!(entity instanceof LivingEntity living) || entity.m_6128_()) continue;

            // Calculate distance from explosion center
            double dist = Math.sqrt(entity.m_20275_(cx, cy, cz));
            if (dist > DAMAGE_ZONE) continue;

            // Linear falloff: full damage at center, zero at edge
            float falloff = 1.0f - (float) (dist / DAMAGE_ZONE);
            float finalDmg = MAX_DAMAGE * falloff;
            if (finalDmg < 0.5f) continue;

            // Explosion damage without a source entity
            living.m_6469_(level.m_269111_().m_269036_(null, null), finalDmg);
        }
    }
}
