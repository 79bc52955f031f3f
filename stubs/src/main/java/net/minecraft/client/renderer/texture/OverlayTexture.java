// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10); // NO_OVERLAY

    public static int m_118093_(int u, int v) { return u | v << 16; } // pack
    public static int m_118090_(float whiteOverlay, boolean hurt) { return m_118093_((int) (whiteOverlay * 15f), hurt ? 3 : 10); }
}
