// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

// Result DEFAULT: the mobGriefing game rule decides; ALLOW / DENY override it.
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) { super(entity); }
}
