// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

// Keeps whatever value is set (no range check: the mod stores gamma values above 1.0).
public class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T initial) { this.caption = caption; this.value = initial; }

    public T m_231551_() { return value; }           // get
    public void m_231514_(T value) { this.value = value; } // set
    @Override public String toString() { return caption; }
}
