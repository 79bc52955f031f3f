// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world;

// What Level.m_6436_ (getCurrentDifficultyAt) answers; Mob.finalizeSpawn takes it.
public class DifficultyInstance {
    private final float effectiveDifficulty;
    /**
     * Given outright here; the game computes it from difficulty and time.
     */
    public DifficultyInstance(float effectiveDifficulty) { this.effectiveDifficulty = effectiveDifficulty; }
    public float m_19056_() { return effectiveDifficulty; }
}
