// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

// A named render state (and its texture, if any); nothing is drawn with it.
public class RenderType {
    public final String hostName;
    public final ResourceLocation hostTexture;

    private RenderType(String name, ResourceLocation texture) { this.hostName = name; this.hostTexture = texture; }

    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType WATER_MASK = new RenderType("water_mask", null);
    private static final RenderType LIGHTNING = new RenderType("lightning", null);

    public static RenderType m_110463_() { return CUTOUT; }
    public static RenderType m_110478_() { return WATER_MASK; }
    public static RenderType m_110502_() { return LIGHTNING; }
    /**
     * Each call makes a new instance; vanilla caches one per texture.
     */
    public static RenderType m_110446_(ResourceLocation t) { return new RenderType("entity_solid", t); }
    public static RenderType m_110458_(ResourceLocation t) { return new RenderType("entity_cutout_no_cull", t); }
    public static RenderType m_110479_(ResourceLocation t) { return new RenderType("entity_decal", t); }
    public static RenderType m_173235_(ResourceLocation t) { return new RenderType("dragon_explosion_alpha", t); }
}
