// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The online players, and the host's join / leave / respawn / dimension change (with their Forge events). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    /** What a player who left had (its save), loaded again when it joins this server anew. */
    private final java.util.Map<UUID, net.minecraft.nbt.CompoundTag> savedPlayers = new java.util.HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers() / getPlayerByName(name) / getPlayer(uuid) */
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    /** broadcastSystemMessage(message, overlay): to every player */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : players) p.m_5661_(message, overlay);
    }

    /** A new ServerPlayer in the overworld at its spawn (EntityJoinLevelEvent), then PlayerLoggedInEvent. */
    public ServerPlayer hostJoin(String name, UUID uuid) {
        ServerLevel level = server.m_129783_();
        ServerPlayer sp = new ServerPlayer(server, level, name, uuid);
        var spawn = level.m_220360_();
        sp.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0F, 0F);
        if (savedPlayers.containsKey(uuid)) sp.m_20258_(savedPlayers.get(uuid));
        level.m_7967_(sp);
        players.add(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        return sp;
    }

    /** PlayerLoggedOutEvent, then the player leaves its level and the list. */
    public void hostLeave(ServerPlayer sp) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(sp));
        savedPlayers.put(sp.m_20148_(), sp.m_20240_(new net.minecraft.nbt.CompoundTag()));
        sp.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(sp);
    }

    /**
     * Respawn (keepEverything false: after death; true: leaving the End): a new ServerPlayer with the same UUID and
     * entity id in the overworld at its spawn; restoreFrom(old, keepEverything); PlayerEvent.Clone (wasDeath = !keepEverything); it joins the level;
     * PlayerRespawnEvent (endConquered = keepEverything).
     */
    public ServerPlayer hostRespawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        if (!old.m_213877_()) old.m_142687_(Entity.RemovalReason.DISCARDED);
        else old.m_9236_().hostRemoveEntity(old);
        ServerLevel level = server.m_129783_();
        ServerPlayer sp = new ServerPlayer(server, level, old.m_36316_().getName(), old.m_20148_());
        sp.m_20234_(old.m_19879_());
        // Always the overworld spawn, unlike the game, which respawns at the player's bed or
        // respawn anchor when one is set.
        var spawn = level.m_220360_();
        sp.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0F, 0F);
        sp.m_9015_(old, keepEverything);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(sp, old, !keepEverything));
        level.m_7967_(sp);
        players.add(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp, keepEverything));
        return sp;
    }

    /**
     * Moves the player to another level (same object, same position): leaves the old level, joins the new one,
     * PlayerChangedDimensionEvent. Leaving the End for the overworld is a respawn with keepEverything, as in the game.
     */
    public ServerPlayer hostChangeDimension(ServerPlayer sp, ResourceKey<Level> to) {
        ServerLevel from = (ServerLevel) sp.m_9236_();
        if (from.m_46472_().equals(to)) return sp;
        if (from.m_46472_().equals(Level.f_46430_) && to.equals(Level.f_46428_)) return hostRespawn(sp, true);
        ServerLevel target = server.m_129880_(to);
        from.hostRemoveEntity(sp);
        // The position is kept as it is, unlike the game, where going to or from the Nether scales
        // coordinates by 8.
        sp.hostSetLevel(target);
        target.m_7967_(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(sp, from.m_46472_(), to));
        return sp;
    }
}
