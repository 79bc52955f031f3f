// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item;

public enum DyeColor {
    /**
     * Only three of vanilla's sixteen colours.
     */
    WHITE("white", 0xF0F0F0), ORANGE("orange", 0xEB8844), RED("red", 0xB3312C);

    private final String name;
    private final int fireworkColor;

    DyeColor(String name, int fireworkColor) { this.name = name; this.fireworkColor = fireworkColor; }

    /** getName */
    public String m_41065_() { return name; }
    /** getFireworkColor */
    public int m_41070_() { return fireworkColor; }
}
