// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
    private UUID owner;
    private boolean tame, sitting;
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean m_21824_() { return tame; }
    /**
     * Only sets the flag; Minecraft's version also calls reassessTameGoals.
     */
    public void m_7105_(boolean b) { tame = b; }
    public UUID m_21805_() { return owner; }
    public void m_21816_(UUID u) { owner = u; }
    public LivingEntity m_269323_() { return owner == null || m_9236_() == null ? null : m_9236_().m_46003_(owner); }
    public boolean m_21827_() { return sitting; }
    public void m_21839_(boolean b) { sitting = b; }
}
