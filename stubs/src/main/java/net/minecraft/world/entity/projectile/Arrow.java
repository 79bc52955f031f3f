// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, double x, double y, double z) { super(EntityType.f_20548_, x, y, z, level); }
    public Arrow(Level level, LivingEntity shooter) { super(EntityType.f_20548_, shooter, level); }

    public void m_36870_(MobEffectInstance e) { effects.add(e); } // addEffect
    /**
     * Only effects added through addEffect are applied; Minecraft also applies its potion's
     * effects at an eighth of their duration.
     */
    @Override protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        for (MobEffectInstance e : effects) target.m_147207_(new MobEffectInstance(e), m_19749_());
    }
}
