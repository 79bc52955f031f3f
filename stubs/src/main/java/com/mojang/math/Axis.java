// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationAxis(r, 1f, 0f, 0f);  // XP
    Axis f_252436_ = r -> new Quaternionf().rotationAxis(r, 0f, 1f, 0f);  // YP
    Axis f_252403_ = r -> new Quaternionf().rotationAxis(r, 0f, 0f, 1f);  // ZP

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_(degrees * ((float) Math.PI / 180f)); }
}
