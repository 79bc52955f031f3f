// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causing, direct;
    private final Vec3 position;

    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing, Vec3 position) {
        this.type = type; this.direct = direct; this.causing = causing; this.position = position;
    }
    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) { this(type, direct, causing, null); }
    public DamageSource(ResourceKey<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(ResourceKey<DamageType> type) { this(type, null, null); }

    public Entity m_7639_() { return causing; } // getEntity
    public Entity m_7640_() { return direct; } // getDirectEntity
    public Vec3 m_7270_() { return position != null ? position : direct != null ? direct.m_20182_() : null; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.hostContains(type.m_135782_()); }
    public ResourceKey<DamageType> hostTypeKey() { return type; }
    public DamageType m_269415_() { return new DamageType(type.m_135782_().m_135815_()); }
    /**
     * Gives the id path (in_fire), whereas the game gives the type's message id, which differs for
     * some types (inFire).
     */
    public String m_19385_() { return type.m_135782_().m_135815_(); }
    public boolean hostBypassesInvulnerability() { return type.equals(DamageTypes.GENERIC_KILL) || type.equals(DamageTypes.OUT_OF_WORLD); }
    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
