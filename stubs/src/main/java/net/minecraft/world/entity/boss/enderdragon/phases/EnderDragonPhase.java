// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon.phases;

import java.util.function.BiFunction;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPhase<T extends DragonPhaseInstance> {
    public static final EnderDragonPhase<AbstractDragonPhaseInstance> f_31377_ = plain(0, "HoldingPattern");
    public static final EnderDragonPhase<AbstractDragonPhaseInstance> f_31378_ = plain(1, "StrafePlayer");
    public static final EnderDragonPhase<DragonChargePlayerPhase> f_31385_ = new EnderDragonPhase<>(8, "ChargingPlayer", (d, p) -> new DragonChargePlayerPhase(d));
    public static final EnderDragonPhase<AbstractDragonPhaseInstance> f_31387_ = plain(10, "Hover");

    private final int id;
    private final String name;
    private final BiFunction<EnderDragon, EnderDragonPhase<T>, T> factory;

    private EnderDragonPhase(int id, String name, BiFunction<EnderDragon, EnderDragonPhase<T>, T> factory) { this.id = id; this.name = name; this.factory = factory; }
    /**
     * Only four phases exist here, unlike Minecraft's eleven, and each plain one gets an instance
     * that holds its phase and runs no behaviour.
     */
    private static EnderDragonPhase<AbstractDragonPhaseInstance> plain(int id, String name) { return new EnderDragonPhase<>(id, name, AbstractDragonPhaseInstance::new); }

    public T hostCreate(EnderDragon dragon) { return factory.apply(dragon, this); }
    public int m_31405_() { return id; }
    @Override public String toString() { return name + " (#" + id + ")"; }
}
