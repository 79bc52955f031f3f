// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

// Base values per attribute for one entity type.
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    public static Builder m_22244_() { return new Builder(); }
    public boolean m_22258_(Attribute a) { return values.containsKey(a); }
    /**
     * Vanilla throws for a missing attribute; this returns its default.
     */
    public double m_22245_(Attribute a) { Double v = values.get(a); return v != null ? v : a.m_22082_(); }
    public Set<Attribute> hostAttributes() { return values.keySet(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        public Builder m_22266_(Attribute a) { values.put(a, a.m_22082_()); return this; }
        public Builder m_22268_(Attribute a, double v) { values.put(a, v); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
