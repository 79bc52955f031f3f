// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.material;

/** Map colours the mod names (tokens only). */
public class MapColor {
    public static final MapColor f_283750_ = new MapColor();
    public static final MapColor f_283757_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283915_ = new MapColor();
    public static final MapColor f_283919_ = new MapColor();
    public static final MapColor f_283930_ = new MapColor();

    private MapColor() {}
}
