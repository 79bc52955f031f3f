// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon.phases;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPhaseManager {
    private final EnderDragon dragon;
    private final Map<EnderDragonPhase<?>, DragonPhaseInstance> phases = new HashMap<>();
    private DragonPhaseInstance current;

    public EnderDragonPhaseManager(EnderDragon dragon) { this.dragon = dragon; m_31416_(EnderDragonPhase.f_31387_); }
    /**
     * Unlike Minecraft, changing phase here runs no end or begin hooks on the old or new instance.
     */
    public void m_31416_(EnderDragonPhase<?> phase) { current = m_31418_(phase); } // setPhase
    public DragonPhaseInstance m_31415_() { return current; } // getCurrentPhase
    @SuppressWarnings("unchecked")
    public <T extends DragonPhaseInstance> T m_31418_(EnderDragonPhase<T> phase) { return (T) phases.computeIfAbsent(phase, p -> p.hostCreate(dragon)); }
}
