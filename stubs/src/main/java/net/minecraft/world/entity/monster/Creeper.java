// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    public boolean m_7090_() { return powered; } // isPowered
    public void hostSetPowered(boolean b) { powered = b; }
    @Override public void m_8038_(ServerLevel level, LightningBolt bolt) { super.m_8038_(level, bolt); powered = true; }
}
