// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/** Seeded randomness backed by java.util.Random. */
public interface RandomSource {
    /** create() / create(seed) */
    static RandomSource m_216327_() { return new JavaRandom(new Random()); }
    static RandomSource m_216335_(long seed) { return new JavaRandom(new Random(seed)); }

    /** setSeed(seed) */
    void m_188584_(long seed);
    /** nextInt() / nextInt(bound) */
    int m_188502_();
    int m_188503_(int bound);
    /** nextLong() / nextBoolean() / nextFloat() / nextDouble() / nextGaussian() */
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    /** nextInt(min, max): min inclusive, max exclusive */
    default int m_216339_(int min, int max) { return min + m_188503_(max - min); }
    /** nextIntBetweenInclusive(min, max) */
    default int m_216332_(int min, int max) { return min + m_188503_(max - min + 1); }

    final class JavaRandom implements RandomSource {
        private final Random random;
        public JavaRandom(Random random) { this.random = random; }
        @Override public void m_188584_(long seed) { random.setSeed(seed); }
        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
