// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public static FluidState hostOf(Fluid f) { return (f == null ? Fluid.EMPTY : f).m_76145_(); }

    /** getType() / isEmpty() / isSource() / is(tag) / getOwnHeight() */
    public Fluid m_76152_() { return fluid; }
    public boolean m_76178_() { return fluid == Fluid.EMPTY; }
    public boolean m_76170_() { return fluid != Fluid.EMPTY; }
    public boolean m_205070_(TagKey<Fluid> tag) { return tag.hostContains(fluid.hostId()); }
    public float m_76182_() { return m_76178_() ? 0F : 8F / 9F; }
    /** getHeight(level, pos): full when the same fluid is above */
    public float m_76155_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return !m_76178_() && level.m_6425_(pos.m_7494_()).m_76152_() == fluid ? 1F : m_76182_();
    }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
