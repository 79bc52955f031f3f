// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

// A phase the dragon is in (phases are held, not run).
public class AbstractDragonPhaseInstance implements DragonPhaseInstance {
    protected final EnderDragon f_31176_; // dragon
    private final EnderDragonPhase<?> phase;
    public AbstractDragonPhaseInstance(EnderDragon dragon, EnderDragonPhase<?> phase) { this.f_31176_ = dragon; this.phase = phase; }
    @Override public EnderDragonPhase<? extends DragonPhaseInstance> m_7309_() { return phase; }
}
