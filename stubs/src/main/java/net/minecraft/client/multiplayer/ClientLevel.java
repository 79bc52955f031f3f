// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

// The client's view of a server level: same entities, blocks and time, isClientSide true.
public class ClientLevel extends Level {
    public record Particle(ParticleOptions options, double x, double y, double z) {}

    public final Level hostServerLevel;
    // Particles added during the current client tick (cleared at its start).
    public final List<Particle> hostParticles = new ArrayList<>();

    public ClientLevel(Level shown) {
        super(shown);
        this.hostServerLevel = shown;
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Velocity is dropped; vanilla spawns a moving particle.
        hostParticles.add(new Particle(options, x, y, z));
    }
}
