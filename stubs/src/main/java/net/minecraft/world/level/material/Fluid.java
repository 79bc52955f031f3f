// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

/** The fluids of the stand-in: empty, water, lava (sources only; no flowing). */
public class Fluid {
    public static final Fluid EMPTY = new Fluid("empty");
    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    private final ResourceLocation id;
    private final FluidState state;

    private Fluid(String id) { this.id = new ResourceLocation("minecraft", id); this.state = new FluidState(this); }

    public ResourceLocation hostId() { return id; }
    /** defaultFluidState() */
    public FluidState m_76145_() { return state; }
    @Override public String toString() { return id.toString(); }
}
