// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The overridable block behaviour (defaults do nothing) and the block Properties. */
public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    public Properties hostProps() { return f_60439_; }

    /** use(state, level, pos, player, hand, hit) */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /** getMenuProvider(state, level, pos) */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return null; }
    /** getShape / getCollisionShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Vanilla calls getShape with an empty collision context here, but this stub passes the
        // caller's context through, so a shape that depends on that context can differ.
        return f_60439_.hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_();
    }
    /** onPlace(state, level, pos, oldState, moving) */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    /** onRemove(state, level, pos, newState, moving): drops the block entity when the block changes */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_155947_() && !newState.m_60713_(state.m_60734_())) level.m_46747_(pos);
    }
    /** updateShape(state, direction, neighborState, level, pos, neighborPos) */
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
    /** neighborChanged(state, level, pos, neighborBlock, neighborPos, moving) */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {}
    /** tick(state, level, pos, random): a scheduled tick came due */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    /** entityInside(state, level, pos, entity) */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    /** onProjectileHit(level, state, hit, projectile) */
    public void m_5581_(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {}
    /** rotate / mirror */
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    /** getFluidState(state) */
    public FluidState m_5888_(BlockState state) { return FluidState.hostOf(f_60439_.fluid); }

    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        public MapColor mapColor;
        public float destroyTime, explosionResistance;
        public boolean hasCollision = true, canOcclude = true, requiresTool, ignitedByLava, replaceable, isAir;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public SoundType soundType = SoundType.f_56742_;
        public PushReaction pushReaction = PushReaction.NORMAL;
        public OffsetType offsetType = OffsetType.NONE;
        public net.minecraft.world.level.material.Fluid fluid;

        /** of() */
        public static Properties m_284310_() { return new Properties(); }
        /** mapColor / strength(destroy, resist) / strength(both) / lightLevel / sound */
        public Properties m_284180_(MapColor c) { mapColor = c; return this; }
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0, resist); return this; }
        public Properties m_60978_(float both) { return m_60913_(both, both); }
        public Properties m_60953_(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties m_60918_(SoundType s) { soundType = s; return this; }
        /** requiresCorrectToolForDrops / noOcclusion / noCollission / ignitedByLava / replaceable / pushReaction / offsetType */
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_278183_() { ignitedByLava = true; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties m_278166_(PushReaction r) { pushReaction = r; return this; }
        public Properties m_222979_(OffsetType t) { offsetType = t; return this; }
        public Properties hostAir() { isAir = true; return this; }
        /**
         * The fluid set here feeds m_5888_, whereas vanilla BlockBehaviour always gives the empty
         * fluid state by default.
         */
        public Properties hostFluid(net.minecraft.world.level.material.Fluid f) { fluid = f; return this; }
    }
}
