// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    /** get / set */
    public abstract int m_6501_();
    public abstract void m_6422_(int value);

    /** standalone: a slot that keeps its own value */
    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;
            public int m_6501_() { return value; }
            public void m_6422_(int v) { value = v; }
        };
    }
}
