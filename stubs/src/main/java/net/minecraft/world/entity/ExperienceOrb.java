// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public class ExperienceOrb extends Entity {
    public int f_20770_; // value (also set by reflection)

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        f_20770_ = value;
    }

    public int m_20801_() { return f_20770_; }

    // award: split into vanilla orb sizes and add them
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        while (amount > 0) {
            int v = 1;
            for (int s : sizes) if (amount >= s) { v = s; break; }
            amount -= v;
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, v));
        }
    }

    // a player touching the orb takes its experience (PlayerXpEvent.PickupXp can cancel)
    @Override
    public void m_6123_(Player player) {
        // Unlike Minecraft, there is no pickup delay and no Mending repair; the player gets the
        // whole value at once.
        if (m_9236_().f_46443_ || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this))) return;
        player.m_6756_(f_20770_);
        m_146870_();
    }

    @Override public void m_8119_() { super.m_8119_(); if (f_19797_ >= 6000) m_146870_(); }
}
