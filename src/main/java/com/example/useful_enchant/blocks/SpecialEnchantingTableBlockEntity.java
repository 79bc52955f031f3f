/*
 * Book animation state for the enchanting table, advanced once per client tick by
 * bookAnimationTick. When a player is within 3 blocks, the book turns toward them and opens. When
 * no one is near, it spins idly and closes. Each tick also eases the page flip toward a target
 * that jumps at random. The o-prefixed fields hold the values from before the current tick.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** 附魔台方块实体——只负责书的旋转/翻页动画 */
public class SpecialEnchantingTableBlockEntity extends BlockEntity {

    public int tickCount;
    /**
     * flip chases flipT through the eased speed flipA, rot chases tRot, and open stays within 0 to
     * 1.
     */
    public float flip;
    public float oFlip;
    public float flipT;
    public float flipA;
    public float open;
    public float oOpen;
    public float rot;
    public float oRot;
    public float tRot;

    /**
     * One generator shared by every table's animation.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    public SpecialEnchantingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPECIAL_ENCHANTING_TABLE.get(), pos, state);
    }

    public static void bookAnimationTick(Level level, BlockPos pos, BlockState state,
                                         SpecialEnchantingTableBlockEntity be) {
        // Previous values are captured before anything changes this tick.
        be.oOpen = be.open;
        be.oRot = be.rot;

        Player player = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 3.0, false);
        if (player != null) {
            double dx = player.m_20185_() - (pos.m_123341_() + 0.5);
            double dz = player.m_20189_() - (pos.m_123343_() + 0.5);
            // Horizontal angle in radians from the block centre to the player.
            be.tRot = (float) Mth.m_14136_(dz, dx);
            be.open += 0.1F;
            // While the book is less than half open, or on a 1 in 40 chance, the flip target
            // moves; the loop redraws until the step is nonzero, giving a step between -3 and 3.
            if (be.open < 0.5F || RANDOM.m_188503_(40) == 0) {
                float prev = be.flipT;
                do {
                    be.flipT += (float) (RANDOM.m_188503_(4) - RANDOM.m_188503_(4));
                } while (prev == be.flipT);
            }
        } else {
            // No player nearby: the target keeps drifting, so the book slowly spins.
            be.tRot += 0.02F;
            be.open -= 0.1F;
        }

        while (be.rot >= (float) Math.PI) be.rot -= (float) Math.PI * 2F;
        while (be.rot < (float) -Math.PI) be.rot += (float) Math.PI * 2F;
        while (be.tRot >= (float) Math.PI) be.tRot -= (float) Math.PI * 2F;
        while (be.tRot < (float) -Math.PI) be.tRot += (float) Math.PI * 2F;

        float diff = be.tRot - be.rot;
        while (diff >= (float) Math.PI) diff -= (float) Math.PI * 2F;
        while (diff < (float) -Math.PI) diff += (float) Math.PI * 2F;
        // Turns through the shortest signed angle, 40% of it per tick. For example, with rot 3.0
        // and tRot -3.0, diff -6.0 wraps to about 0.283, so rot becomes about 3.113 instead of
        // swinging back through 0.
        be.rot += diff * 0.4F;

        // open was stepped by 0.1 above; the clamp keeps it within 0 to 1.
        be.open = Mth.m_14036_(be.open, 0.0F, 1.0F);
        be.tickCount++;
        be.oFlip = be.flip;
        float flipDelta = (be.flipT - be.flip) * 0.4F;
        // Page speed is capped at 0.2 per tick, and flipA closes 90% of the gap to it. For
        // example, with flipT 2 ahead of flip, 0.8 clamps to 0.2, flipA goes from 0 to 0.18, and
        // flip advances 0.18.
        flipDelta = Mth.m_14036_(flipDelta, -0.2F, 0.2F);
        be.flipA += (flipDelta - be.flipA) * 0.9F;
        be.flip += be.flipA;
    }
}
