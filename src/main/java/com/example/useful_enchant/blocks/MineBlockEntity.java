/*
 * Holds a mine's per-block state: its arming progress, the wall-clock time of its first tick and
 * its placer's UUID, all written to and read back from NBT. serverTick, driven by MineBlock's
 * ticker, removes the mine once LIFETIME_MILLIS of real time has passed; otherwise it counts
 * unarmed ticks up to ARMING_TICKS and then sets ARMED on the block state.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class MineBlockEntity extends BlockEntity {
    public static final int ARMING_TICKS = 60;  // 3 秒
    /**
     * 25 * 60 * 1000 = 1,500,000 ms, measured with System.currentTimeMillis from a saved start, so
     * time while the world is unloaded or stopped also counts.
     */
    public static final long LIFETIME_MILLIS = 25 * 60 * 1000L; // 25 分钟到期自毁

    private int armingProgress;
    private long placedRealTime = 0;
    @Nullable
    private java.util.UUID placerUuid;

    public MineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, MineBlockEntity be) {
        // Zero means not started yet, so the first server tick stamps the time and marks the
        // entity changed so that it gets saved.
        if (be.placedRealTime == 0) {
            be.placedRealTime = System.currentTimeMillis();
            be.m_6596_();
        }
        if (System.currentTimeMillis() - be.placedRealTime >= LIFETIME_MILLIS) {
            level.m_7471_(pos, false);
            return;
        }
        if (state.m_61143_(MineBlock.ARMED))
            return;
        be.armingProgress++;
        // On the 60th unarmed tick the state is rewritten with ARMED true, and later ticks return
        // early at the ARMED check above.
        if (be.armingProgress >= ARMING_TICKS) {
            level.m_7731_(pos, state.m_61124_(MineBlock.ARMED, true), 3);
        }
    }

    public void setPlacer(java.util.UUID uuid) {
        this.placerUuid = uuid;
        this.m_6596_();
    }

    @Nullable
    public java.util.UUID getPlacer() {
        return placerUuid;
    }

    @Override
    protected void m_183515_(net.minecraft.nbt.CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ArmingProgress", armingProgress);
        tag.m_128356_("PlacedRealTime", placedRealTime);
        if (placerUuid != null)
            tag.m_128362_("Placer", placerUuid);
    }

    @Override
    public void m_142466_(net.minecraft.nbt.CompoundTag tag) {
        super.m_142466_(tag);
        armingProgress = tag.m_128451_("ArmingProgress");
        placedRealTime = tag.m_128454_("PlacedRealTime");
        // Missing keys read as 0, so an entity loaded without PlacedRealTime restarts its lifetime
        // on its next tick.
        if (tag.m_128403_("Placer"))
            placerUuid = tag.m_128342_("Placer");
    }
}
