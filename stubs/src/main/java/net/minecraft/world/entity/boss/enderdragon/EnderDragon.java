// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.pathfinder.Node;

public class EnderDragon extends Mob implements net.minecraft.world.entity.monster.Enemy {
    public int f_31084_; // dragonDeathTime
    private EndDragonFight f_31073_; // dragonFight (set by reflection)
    private Node[] f_31077_ = new Node[24]; // nodes (read by reflection)
    private final EnderDragonPhaseManager phaseManager;
    private final EnderDragonPart[] subEntities;
    private final double[][] positions = new double[64][3];
    private int posPointer = -1;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.f_21364_ = 500;
        this.phaseManager = new EnderDragonPhaseManager(this);
        this.subEntities = new EnderDragonPart[] {
            new EnderDragonPart(this, "head", 1F, 1F), new EnderDragonPart(this, "neck", 3F, 3F), new EnderDragonPart(this, "body", 5F, 3F),
            new EnderDragonPart(this, "tail", 2F, 2F), new EnderDragonPart(this, "tail", 2F, 2F), new EnderDragonPart(this, "tail", 2F, 2F),
            new EnderDragonPart(this, "wing", 4F, 2F), new EnderDragonPart(this, "wing", 4F, 2F) };
    }

    public static AttributeSupplier.Builder m_31167_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0); }
    public EnderDragonPhaseManager m_31157_() { return phaseManager; }
    public EnderDragonPart[] m_31156_() { return subEntities; }
    public EndDragonFight m_31158_() { return f_31073_; }

    // hurt: a hit on the dragon itself lands on its body
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return !m_9236_().f_46443_ && m_31120_(subEntities[2], source, amount); }

    // hurt(part, source, amount): off the head a hit counts amount / 4 + min(amount, 1); only players and
    // explosions (the always_hurts_ender_dragons tag) wound the dragon
    public boolean m_31120_(EnderDragonPart part, DamageSource source, float amount) {
        // Unlike Minecraft, the current phase neither scales the amount nor refuses hits, and
        // health reaching zero sets no dying phase.
        if (part != subEntities[0]) amount = amount / 4F + Math.min(amount, 1F);
        if (amount < 0.01F) return false;
        if (source.m_7639_() instanceof Player || source.m_269533_(DamageTypeTags.f_268415_)) super.m_6469_(source, amount);
        return true;
    }

    // getLatencyPos: yRot and y of a past tick
    public double[] m_31101_(int back, float partial) {
        if (posPointer < 0) return new double[] { m_146908_(), m_20186_(), 0 };
        // Ignores partial; Minecraft blends this tick with the one before.
        double[] p = positions[(posPointer - back) & 63];
        return new double[] { p[0], p[1], p[2] };
    }

    @Override
    public void m_8107_() {
        posPointer = (posPointer + 1) & 63;
        positions[posPointer][0] = m_146908_();
        positions[posPointer][1] = m_20186_();
        super.m_8107_();
    }
}
