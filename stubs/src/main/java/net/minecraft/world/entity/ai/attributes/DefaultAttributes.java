// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

// Lookup of the attribute supplier of an entity type (what EntityAttributeCreationEvent received).
public class DefaultAttributes {
    public static AttributeSupplier m_22297_(EntityType<?> type) { return EntityAttributeCreationEvent.ATTRIBUTES.get(type); }
    public static boolean m_22301_(EntityType<?> type) { return EntityAttributeCreationEvent.ATTRIBUTES.containsKey(type); }
}
