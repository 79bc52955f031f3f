// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/** Food level 0-20, saturation, exhaustion (every 4.0 costs one saturation, or one food level when none is left). */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /** eat(nutrition, saturationModifier) */
    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    /** tick */
    public void m_38710_(Player player) {
        // Only exhaustion is handled; the game also heals, starves, and spares food on peaceful.
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    /** getFoodLevel / setFoodLevel */
    public int m_38702_() { return foodLevel; }
    public void m_38705_(int v) { foodLevel = v; }
    /** needsFood */
    public boolean m_38721_() { return foodLevel < 20; }
    /** getSaturationLevel / setSaturation */
    public float m_38722_() { return saturationLevel; }
    public void m_38717_(float v) { saturationLevel = v; }
    /** getExhaustionLevel / setExhaustion / addExhaustion (capped at 40) */
    public float m_150380_() { return exhaustionLevel; }
    public void m_150378_(float v) { exhaustionLevel = v; }
    public void m_38703_(float v) { exhaustionLevel = Math.min(exhaustionLevel + v, 40.0F); }
}
