// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

// Factory of damage sources; each Level holds one (Level.m_269111_()).
public class DamageSources {
    private DamageSource of(ResourceKey<DamageType> t) { return new DamageSource(t); }

    public DamageSource m_269264_() { return of(DamageTypes.GENERIC); }
    public DamageSource m_287172_() { return of(DamageTypes.GENERIC_KILL); }
    public DamageSource m_269425_() { return of(DamageTypes.MAGIC); }
    public DamageSource m_269251_() { return of(DamageTypes.WITHER); }
    public DamageSource m_269233_() { return of(DamageTypes.f_268631_); }
    public DamageSource m_269387_() { return of(DamageTypes.f_268468_); }
    public DamageSource m_269318_() { return of(DamageTypes.f_268546_); }
    public DamageSource m_269548_() { return of(DamageTypes.f_268450_); }
    public DamageSource m_269064_() { return of(DamageTypes.f_268434_); }
    public DamageSource m_268989_() { return of(DamageTypes.f_268671_); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return new DamageSource(DamageTypes.f_268714_, projectile, owner); }
    public DamageSource m_269418_(Entity arrow, Entity owner) { return new DamageSource(DamageTypes.f_268534_, arrow, owner); }
    public DamageSource m_268994_(Entity firework, Entity owner) { return new DamageSource(DamageTypes.FIREWORKS, firework, owner); }
    public DamageSource m_269036_(Entity direct, Entity causing) {
        // The player explosion type is picked only when the causing entity is a Player. Vanilla
        // picks it whenever the direct and causing entities are both non-null, so a mob's own
        // explosion gets it in vanilla but not here.
        return new DamageSource(causing instanceof Player ? DamageTypes.f_268448_ : DamageTypes.f_268565_, direct, causing);
    }
    public DamageSource hostFireball(Entity fireball, Entity owner) { return new DamageSource(owner == null ? DamageTypes.UNATTRIBUTED_FIREBALL : DamageTypes.FIREBALL, fireball, owner); }
    public DamageSource m_269488_(Vec3 pos) { return new DamageSource(DamageTypes.BAD_RESPAWN_POINT, null, null, pos); }
}
