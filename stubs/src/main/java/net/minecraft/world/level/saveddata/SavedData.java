// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data kept by a level's DimensionDataStorage (in memory; nothing is written to disk). */
public abstract class SavedData {
    /**
     * Never cleared here; the game clears it once saved.
     */
    private boolean dirty;

    /** save(tag) */
    public abstract CompoundTag m_7176_(CompoundTag tag);
    /** setDirty() / isDirty() */
    public void m_77762_() { dirty = true; }
    public boolean m_77764_() { return dirty; }
}
