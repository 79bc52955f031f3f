// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

// A boss bar: the players who see it, and whether it is visible.
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(UUID.randomUUID(), name, color, overlay); }

    /**
     * Only tracks players; vanilla also sends boss bar packets.
     */
    public void m_6543_(ServerPlayer p) { players.add(p); } // addPlayer
    public void m_6539_(ServerPlayer p) { players.remove(p); } // removePlayer
    public void m_7706_() { players.clear(); } // removeAllPlayers
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableSet(players); } // getPlayers
    public boolean m_8323_() { return visible; }
    public void m_8321_(boolean b) { visible = b; }
}
