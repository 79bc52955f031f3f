// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

// Base value plus modifiers by UUID; value computed as vanilla (add, multiply base, multiply total).
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();

    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public Attribute m_22099_() { return attribute; }
    public double m_22115_() { return baseValue; }
    public void m_22100_(double v) { baseValue = v; }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public boolean m_22109_(AttributeModifier m) { return modifiers.containsKey(m.m_22209_()); }
    public Set<AttributeModifier> m_22122_() { return new LinkedHashSet<>(modifiers.values()); }
    public Set<AttributeModifier> m_22157_() { Set<AttributeModifier> s = new LinkedHashSet<>(); for (UUID u : permanent) s.add(modifiers.get(u)); return s; }

    public void m_22125_(AttributeModifier m) { // addTransientModifier
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22118_(AttributeModifier m) { m_22125_(m); permanent.add(m.m_22209_()); } // addPermanentModifier
    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); } // removeModifier
    public void m_22130_(AttributeModifier m) { m_22120_(m.m_22209_()); }
    /**
     * Also removes a transient modifier with this id and returns false; Minecraft removes nothing
     * unless the id is permanent.
     */
    public boolean m_22127_(UUID id) { boolean had = permanent.contains(id); m_22120_(id); return had; } // removePermanentModifier

    /**
     * Recomputed on every call, with none of the caching or change callback that Minecraft's
     * instance has.
     */
    public double m_22135_() {
        double add = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) add += m.m_22218_();
        double v = add;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) v += add * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1.0 + m.m_22218_();
        return attribute.m_6740_(v);
    }
}
