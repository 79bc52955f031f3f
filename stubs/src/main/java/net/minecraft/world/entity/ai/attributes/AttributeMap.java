// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

// The entity's attribute instances; an attribute its type does not list starts at the attribute's default.
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute a) {
        // Vanilla gives null for attributes the type lacks.
        return instances.computeIfAbsent(a, k -> new AttributeInstance(k, supplier != null ? supplier.m_22245_(k) : k.m_22082_()));
    }
    public boolean m_22171_(Attribute a) { return instances.containsKey(a) || supplier != null && supplier.m_22258_(a); }
    public double m_22181_(Attribute a) { return m_22146_(a).m_22135_(); }
    public double m_22185_(Attribute a) { return m_22146_(a).m_22115_(); }
}
