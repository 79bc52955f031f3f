// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

// On its first server tick the bolt strikes the entities within 3 blocks (EntityStruckByLightningEvent, cancel spares one,
// else thunderHit); it is gone after 3 ticks.
public class LightningBolt extends Entity {
    private ServerPlayer cause;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20879_(ServerPlayer p) { cause = p; }
    public ServerPlayer m_20871_() { return cause; }
    public void m_20874_(boolean b) { visualOnly = b; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike Minecraft, the strike starts no fire.
        if (f_19797_ == 1 && !visualOnly && m_9236_() instanceof ServerLevel sl) {
            AABB box = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
            for (Entity e : sl.m_6249_(this, box, Entity::m_6084_)) {
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e, this))) e.m_8038_(sl, this);
            }
        }
        if (f_19797_ >= 3) m_146870_();
    }
}
