/*
 * A placeable mine that arms itself and then explodes. MineBlockEntity counts server ticks and
 * sets the ARMED property; after that, any living entity that steps on the mine, or whose feet
 * come within its height band, calls detonate. detonate reads the placer UUID saved at placement
 * and looks that player up. It turns their INCREASED_CHARGE book level into a value held in
 * CustomEnchantmentEffects.MINE_DAMAGE_BONUS for one explosion and passes the player as its
 * source. A player with a MINE_DISPOSAL book can pick the mine up instead, and outside explosions
 * set it off whether it is armed or not.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class MineBlock extends FallingBlock implements EntityBlock {
    public static final net.minecraft.world.level.block.state.properties.BooleanProperty ARMED = net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61431_;

    public MineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every mine starts unarmed, and only the block entity's tick sets ARMED to true.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ARMED, false));
    }

    @Override
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, net.minecraft.world.level.block.state.BlockState> builder) {
        builder.m_61104_(ARMED);
    }

    // 铺在方块底部的薄地雷形状（高度 1/16）
    private static final VoxelShape SHAPE = m_49796_(6, 0, 6, 10, 1, 10);

    /**
     * Outline and collision share the same 4 by 1 by 4 pixel pad in the middle of the cell's
     * floor.
     */
    @Override
    public VoxelShape m_5940_(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MineBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, net.minecraft.world.level.block.state.BlockState state, BlockEntityType<T> type) {
        // The ticker exists only on the server and only for the MINE type, which ModBlockEntities
        // binds to both mine blocks.
        if (level.f_46443_)
            return null;
        if (type != ModBlockEntities.MINE.get())
            return null;
        return (lvl, pos, st, be) -> MineBlockEntity.serverTick(lvl, pos, st, (MineBlockEntity) be);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // A placer is recorded only when a living entity placed the mine and a mine block entity
        // is present; otherwise the placer stays null, and the explosion later has no source and
        // no bonus.
        if (placer != null && level.m_7702_(pos) instanceof MineBlockEntity be)
            be.setPlacer(placer.m_20148_());
    }

    /** 已布防时，任何活体实体踩上即引爆 */
    @Override
    public void m_141947_(Level level, BlockPos pos, net.minecraft.world.level.block.state.BlockState state, Entity entity) {
        // The checks run in order: server only, armed only, then living entities only, so dropped
        // items and other non-living entities never trigger it.
        if (level.f_46443_)
            return;
        if (!state.m_61143_(ARMED))
            return;
        if (!(entity instanceof LivingEntity))
            return;
        detonate(level, pos);
    }

    /**
     * 服务端：已布防时，活体实体脚底处于地雷高度附近即引爆。
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.f_46443_)
            return;
        if (!state.m_61143_(ARMED))
            return;
        if (!(entity instanceof LivingEntity))
            return;
        double feetY = entity.m_20186_();
        // Example for a mine at y = 64: mineTopY is 64.0625, so feet between 63.95 and 64.1625
        // trigger it, while feet at 64.2 pass over.
        double mineTopY = pos.m_123342_() + 0.0625;
        // 脚底低于地雷底部 0.05 以上，或高于地雷顶部 0.1 以上（从薄地雷上方经过）时不触发
        if ((feetY < pos.m_123342_() - 0.05)|| (feetY > mineTopY + 0.1)) {
            return;
        }
        detonate(level, pos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Disposal needs player.m_6144_(), a MINE_DISPOSAL book level above zero, and the
        // enchantment enabled in config; if any of these fails, the click is passed on.
        if (!player.m_6144_())
            return InteractionResult.PASS;
        int lvl = EffectiveEnchant.getBookLevel(player, ModEnchantments.MINE_DISPOSAL.get());
        if (lvl <= 0)
            return InteractionResult.PASS;
        if (!EnchantConfig.isEnabled(ModEnchantments.MINE_DISPOSAL))
            return InteractionResult.PASS;
        if (!level.f_46443_) {
            // The drop is a fresh stack of the block's own item whether armed or not, and removing
            // the block afterwards discards its timer and placer.
            Block.m_49840_(level, pos, new ItemStack(state.m_60734_()));
            level.m_7471_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.6f, 1.5f);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // The client only clears the cell and runs m_7592_ locally, and the explosion logic below
        // runs on the server.
        if (level.f_46443_) {
            level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
            m_7592_(level, pos, explosion);
            return;
        }
        if (state.m_61143_(ARMED)) {
            // An armed mine caught in a blast goes off through detonate, which keeps its placer
            // and bonus.
            detonate(level, pos);
            return;
        }
        // An unarmed mine still explodes with the same strength, but with no source and without
        // setting MINE_DAMAGE_BONUS.
        level.m_7471_(pos, false);
        level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 4.0f, Level.ExplosionInteraction.TNT);
    }

    public static void detonate(Level level, BlockPos pos) {
        // The placer is read before the block is removed, because removal takes the block entity
        // away.
        java.util.UUID placerUuid = null;
        if (level.m_7702_(pos) instanceof MineBlockEntity be)
            placerUuid = be.getPlacer();
        // If m_46003_ does not find the placer, the result is null, so the blast has no source and
        // no bonus.
        Player placer = placerUuid != null ? level.m_46003_(placerUuid) : null;
        float bonus = 0f;
        if (placer != null
                && com.example.useful_enchant.config.EnchantConfig.isEnabled(com.example.useful_enchant.enchantments.ModEnchantments.INCREASED_CHARGE)) {
            int lvl = com.example.useful_enchant.events.EffectiveEnchant.getBookLevel(placer,
                    com.example.useful_enchant.enchantments.ModEnchantments.INCREASED_CHARGE.get());
            if (lvl > 0) {
                // Each book level adds 0.2, so level 3 gives 0.6.
                bonus = lvl * 0.2f;
            }
        }
        // Removing the block first leaves no mine at pos for this explosion to reach, so it cannot
        // call onBlockExploded on this same mine again.
        level.m_7471_(pos, false);
        com.example.useful_enchant.events.CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(bonus);
        try {
            level.m_254849_(placer, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 4.0f, Level.ExplosionInteraction.TNT);
        } finally {
            // The finally block resets the value to 0 even if the explosion throws, so a later
            // explosion does not inherit this mine's bonus.
            com.example.useful_enchant.events.CustomEnchantmentEffects.MINE_DAMAGE_BONUS.set(0f);
        }
    }

    @Override
    public int m_6248_(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return 0x4A6B3A; // 下落粒子颜色
    }
}
