// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

// No GPU: calls are accepted; the shader colour is kept so it can be read back.
public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    /**
     * The supplier is never called here, while vanilla calls it to set the active shader.
     */
    public static void setShader(Supplier<?> shader) {}
    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor; }
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
}
