/*
 * Server-side countdown that fires a fixed volley of rockets and then removes its block.
 * startFiring arms the run. serverTick counts ticks and, every tenth tick, calls
 * RocketBundleHandler.spawnRocket along the block's FACING. After the eighteenth rocket it removes
 * the block with a sound and particles. firing, rocketsFired and tickCounter are saved to NBT.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.events.RocketBundleHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** 火箭包方块实体——服务端计时器发射火箭 */
public class RocketBundleBlockEntity extends BlockEntity {

    /**
     * 18 rockets at one per 10 ticks: the first leaves on the 10th tick after ignition and the
     * last on the 180th, about 9 seconds at 20 ticks per second.
     */
    private static final int TOTAL_ROCKETS    = 18;
    private static final int FIRE_INTERVAL_TICKS = 10;

    private boolean firing = false;
    private int rocketsFired = 0;
    private int tickCounter = 0;

    public RocketBundleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROCKET_BUNDLE.get(), pos, state);
    }

    public void startFiring() {
        // A second call during a run is ignored, so the count is not reset partway through.
        if (this.firing) return;
        this.firing = true;
        this.rocketsFired = 0;
        this.tickCounter = 0;
        // Marks the entity dirty so the started run is written to the save.
        this.m_6596_();
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (!this.firing) return;

        tickCounter++;
        // The counter runs 1 to 9 without firing, fires at 10, then drops back to 0.
        if (tickCounter < FIRE_INTERVAL_TICKS) return;
        tickCounter = 0;

        Direction facing = state.m_61143_(RocketBundleBlock.FACING);
        RocketBundleHandler.spawnRocket(level, pos, facing);
        rocketsFired++;

        // The run ends once the 18th rocket is out.
        if (rocketsFired >= TOTAL_ROCKETS) {
            // 全部发完后方块消失，并播放音效和粒子
            this.firing = false;
            rocketsFired = 0;
            // Removing the block also removes this entity, so no further ticks follow.
            level.m_7471_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0F, 1.2F);
            if (level instanceof ServerLevel serverLevel) {
                // 12 particles around the block centre, spread 0.3 on each axis, at speed 0.02;
                // this broadcast call exists only on ServerLevel.
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        12, 0.3, 0.3, 0.3, 0.02);
            }
        } else {
            // Marks progress dirty after each shot except the last.
            this.m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // These keys must match the ones read in load.
        tag.m_128379_("Firing", firing);
        tag.m_128405_("RocketsFired", rocketsFired);
        tag.m_128405_("TickCounter", tickCounter);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        firing        = tag.m_128471_("Firing");
        rocketsFired  = tag.m_128451_("RocketsFired");
        tickCounter   = tag.m_128451_("TickCounter");
    }
}
