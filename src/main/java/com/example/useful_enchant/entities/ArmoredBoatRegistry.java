/*
 * Keeps a per-level index of live ArmoredBoat entities on the server, driven by Forge entity join
 * and leave events. Client levels are skipped in both handlers. A level's set is created on the
 * first join and removed once emptied, so the map holds only levels that currently have boats.
 */
package com.example.useful_enchant.entities;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ArmoredBoatRegistry {
    /**
     * Keyed by Level object identity rather than equals, one set per level instance.
     */
    private static final Map<Level, Set<ArmoredBoat>> ACTIVE = new IdentityHashMap<>();

    private ArmoredBoatRegistry() {}

    public static Collection<ArmoredBoat> active(ServerLevel level) {
        Set<ArmoredBoat> set = ACTIVE.get(level);
        // Returns the stored set itself, not a copy, so it reflects later joins and leaves. Levels
        // with no boats get an immutable empty set.
        return set != null ? set : Collections.emptySet();
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (e.getEntity() instanceof ArmoredBoat b && !e.getLevel().f_46443_) {
            ACTIVE.computeIfAbsent(e.getLevel(), k -> new HashSet<>()).add(b);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent e) {
        if (e.getEntity() instanceof ArmoredBoat b && !e.getLevel().f_46443_) {
            Set<ArmoredBoat> set = ACTIVE.get(e.getLevel());
            if (set != null) {
                set.remove(b);
                // The map entry is dropped when the last boat leaves, so empty sets do not pile up
                // for idle levels.
                if (set.isEmpty()) ACTIVE.remove(e.getLevel());
            }
        }
    }
}
