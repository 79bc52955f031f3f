/*
 * An arrow that can carry the UUID of a host boat, saved and loaded under the key "UEHostBoat"
 * only when one is set. The shooter constructor places it just below the shooter's eye height. The
 * server discards it once the entity's tick count reaches LIFETIME_TICKS (400).
 */
package com.example.useful_enchant.entities;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArmoredBoatHostileCrewArrow extends Arrow {
    private UUID hostBoatUuid = null;
    private static final int LIFETIME_TICKS = 400; // 20s

    public ArmoredBoatHostileCrewArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public ArmoredBoatHostileCrewArrow(Level level, LivingEntity shooter) {
        super(ModEntities.HOSTILE_CREW_ARROW.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    public void setHostBoatUuid(UUID id) { this.hostBoatUuid = id; }
    public UUID getHostBoatUuid() { return hostBoatUuid; }

    @Override
    protected float m_6882_() {
        // Overrides the base arrow's float factor with 0.82.
        return 0.82F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Uses the entity's built-in tick counter rather than a saved field, and removal happens
        // only on the server.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= LIFETIME_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A null UUID is simply not written, so loading an arrow without the key leaves
        // hostBoatUuid null.
        if (hostBoatUuid != null) {
            tag.m_128362_("UEHostBoat", hostBoatUuid);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reads the UUID only if the tag contains it under that key.
        if (tag.m_128403_("UEHostBoat")) {
            hostBoatUuid = tag.m_128342_("UEHostBoat");
        }
    }
}
