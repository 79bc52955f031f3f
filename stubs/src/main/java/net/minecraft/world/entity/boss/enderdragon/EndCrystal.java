// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * This stub has no hurt or tick of its own, so unlike Minecraft's end crystal a hit never makes it
 * explode.
 */
public class EndCrystal extends Entity {
    private BlockPos beamTarget;
    private boolean showBottom = true;
    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) { super(type, level); }
    public EndCrystal(Level level, double x, double y, double z) { this(EntityType.f_20564_, level); m_6034_(x, y, z); }
    public void m_31052_(BlockPos target) { beamTarget = target; }
    public BlockPos m_31064_() { return beamTarget; }
    public void m_31056_(boolean b) { showBottom = b; }
    public boolean m_31065_() { return showBottom; }
    @Override public boolean m_6087_() { return true; }
}
