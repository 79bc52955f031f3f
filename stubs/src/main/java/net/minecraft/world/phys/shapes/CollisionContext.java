// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** empty() */
    static CollisionContext m_82749_() { return Holder.EMPTY; }

    final class Holder { static final CollisionContext EMPTY = new CollisionContext() {}; }
}
