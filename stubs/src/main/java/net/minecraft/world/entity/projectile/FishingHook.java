// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) { super(type, level); }
    /**
     * Only discards and returns 0, with no catch.
     */
    public Player m_37168_() { return m_19749_() instanceof Player p ? p : null; } // getPlayerOwner
    public int m_37156_(ItemStack rod) { m_146870_(); return 0; } // retrieve
}
