// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// Falls onto the block map and places its block where it lands.
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    public int f_31942_; // time
    public boolean f_31943_ = true; // dropItem
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    // fall: the block leaves the level and falls from its position
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
        e.blockState = state;
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    public BlockState m_31980_() { return blockState; }
    public void m_149656_(float perDistance, int max) { hurtEntities = true; fallDamagePerDistance = perDistance; fallDamageMax = max; }
    public void m_272001_() { f_31943_ = false; } // disableDrop

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_31942_++;
        hostFall(0.04);
        if (m_20096_() && !m_9236_().f_46443_) {
            m_146870_();
            // Always places; Minecraft checks the spot can hold the block, else may drop it as an
            // item.
            m_9236_().m_7731_(m_20183_(), blockState, 3);
        }
    }
}
