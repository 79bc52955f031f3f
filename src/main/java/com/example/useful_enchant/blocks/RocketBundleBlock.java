/*
 * Directional block that fires rockets once lit, and turns into primed TNT when caught in an
 * explosion. Lighting goes through ignite, reached from a player using the matched item or from a
 * redstone signal seen on placement or on a neighbour change. ignite sets LIT and tells the
 * RocketBundleBlockEntity to start its run, which the server-only ticker then drives. LIT is the
 * guard that keeps a second ignition from restarting a run. Rotation and mirroring only remap
 * FACING.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** 火箭包方块 */
public class RocketBundleBlock extends DirectionalBlock implements EntityBlock {

    /**
     * Direction the rockets are launched along; the block entity reads it from the state on every
     * shot.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Set to true once lit and never set back by this class, so a lit bundle ignores further
     * ignition.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public RocketBundleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: pointing up and unlit.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.UP)
                .m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or the setValue calls in the constructor and
        // placement would throw.
        builder.m_61104_(FACING, LIT);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is the reverse of the placer's nearest look direction: looking down gives UP, and
        // looking north gives SOUTH.
        Direction facing = context.m_7820_().m_122424_();
        return this.m_49966_().m_61124_(FACING, facing).m_61124_(LIT, false);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                    Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        // Any other held item passes, so that item's own use can run.
        if (!stack.m_150930_(Items.f_42409_)) return InteractionResult.PASS;
        // Ignition and durability loss happen only on the server; the client just reports the
        // result.
        if (!level.f_46443_) {
            ignite(state, level, pos);
            // Costs one point of durability; the callback sends the break event for this hand if
            // the item wears out.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
        // Gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
                        Block neighbor, BlockPos neighborPos, boolean moving) {
        if (level.f_46443_) return;
        // A redstone signal lights the bundle; because ignite checks LIT, later signal changes
        // don't restart the run.
        if (level.m_276867_(pos)) ignite(state, level, pos);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos,
                        BlockState oldState, boolean moving) {
        if (level.f_46443_) return;
        // Covers a bundle placed beside a source that is already powered, since that placement
        // raises no neighbour change for this block.
        if (level.m_276867_(pos)) ignite(state, level, pos);
    }

    private static void ignite(BlockState state, Level level, BlockPos pos) {
        // Already lit: nothing to do.
        if (state.m_61143_(LIT)) return;
        // Flag 3 updates neighbours and sends the new state to clients.
        level.m_7731_(pos, state.m_61124_(LIT, true), 3);
        // The timing of the shots is left to the block entity.
        if (level.m_7702_(pos) instanceof RocketBundleBlockEntity be) {
            be.startFiring();
        }
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // On the client the block is only cleared locally and the inherited explosion hook runs;
        // no TNT is spawned there.
        if (level.f_46443_) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            super.m_7592_(level, pos, explosion);
            return;
        }
        // Server: the block is removed and replaced by primed TNT centred on its x/z at its base
        // height, with no igniter.
        level.m_7471_(pos, false);
        PrimedTnt tnt = new PrimedTnt(
                level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, null);
        // Fuse of 10 to 29 ticks: nextInt(20) gives 0–19, plus 10.
        tnt.m_32085_(level.f_46441_.m_188503_(20) + 10);
        level.m_7967_(tnt);
        // A null player means the sound is sent to every nearby player.
        level.m_5594_(null, pos, SoundEvents.f_12512_,
                SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Each bundle has a RocketBundleBlockEntity, which holds the firing progress.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RocketBundleBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client; firing runs on the server only.
        if (level.f_46443_) return null;
        // Only the ROCKET_BUNDLE entity type gets the ticker, which is what lets the cast succeed.
        return type == ModBlockEntities.ROCKET_BUNDLE.get()
                ? (lvl, pos, st, be) -> ((RocketBundleBlockEntity) be).serverTick(lvl, pos, st)
                : null;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotates FACING and keeps LIT unchanged.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation the mirror maps the current FACING to.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
