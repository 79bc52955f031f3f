// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.damagesource.DamageSource;

public class EnderDragonPart extends net.minecraftforge.entity.PartEntity<EnderDragon> {
    public final EnderDragon f_31010_; // parentMob
    public final String f_31011_; // name
    private final EntityDimensions size;

    public EnderDragonPart(EnderDragon parent, String name, float w, float h) {
        super(parent);
        this.f_31010_ = parent; this.f_31011_ = name;
        this.size = EntityDimensions.m_20395_(w, h);
        m_6210_();
    }
    @Override public EntityDimensions m_6972_(Pose pose) { return size == null ? super.m_6972_(pose) : size; }
    @Override public boolean m_6087_() { return true; }
    @Override public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source) && f_31010_.m_31120_(this, source, amount); }
    @Override public boolean m_7306_(net.minecraft.world.entity.Entity e) { return this == e || f_31010_ == e; }
    @Override public boolean m_142391_() { return false; }
}
