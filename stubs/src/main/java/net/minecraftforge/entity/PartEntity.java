// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

// A hitbox part of a multi-part entity, in its parent's level.
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        // A repeated entity type overwrites the earlier entry here; Forge throws on a duplicate.
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() { return parent; }
}
