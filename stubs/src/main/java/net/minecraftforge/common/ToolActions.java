// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction FISHING_ROD_CAST = ToolAction.get("fishing_rod_cast");
}
