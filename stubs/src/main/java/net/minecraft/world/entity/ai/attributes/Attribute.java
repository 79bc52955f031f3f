// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min, max;

    protected Attribute(String descriptionId, double defaultValue) { this(descriptionId, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE); }
    protected Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }
    public double m_22082_() { return defaultValue; }
    /**
     * Minecraft's base Attribute returns values unchanged, NaN included; only its RangedAttribute
     * clamps.
     */
    public double m_6740_(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
    public String m_22087_() { return descriptionId; }
}
