// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

// The facade the launcher and tests use: load the mod, start a server, join players, tick, run commands.
public final class Host {
    private static boolean loaded;
    private static MinecraftServer server;

    private Host() {}

    // Once per JVM: find the @Mod classes, construct them, register subscribers, fire the lifecycle events.
    public static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        ModLoader.load();
    }

    // A fresh integrated server (overworld, nether, end); RegisterCommandsEvent registers its commands.
    public static MinecraftServer startServer() {
        loadMod();
        if (server != null) { // the old session ends: its players leave, then the server stops
            for (ServerPlayer p : new java.util.ArrayList<>(server.m_6846_().m_11314_())) server.m_6846_().hostLeave(p);
            MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        }
        server = MinecraftServer.hostCreate();
        Minecraft.m_91087_().m_91152_(null); // a new session starts with no screen open
        return server;
    }

    // The server the network talks to (the last one started).
    public static MinecraftServer server() { return server; }

    // A new ServerPlayer in the overworld, then PlayerLoggedInEvent (the client shows the server's first player).
    public static ServerPlayer join(MinecraftServer s, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return s.m_6846_().hostJoin(name, uuid);
    }

    // n server ticks, each followed by the client step.
    public static void tick(MinecraftServer s, int n) {
        for (int i = 0; i < n; i++) {
            s.hostTick();
            Minecraft.m_91087_().hostAfterServerTick(s);
        }
    }

    // Runs a command line (leading '/' optional); answers its result, 0 on failure (reported to the source).
    public static int command(MinecraftServer s, CommandSourceStack src, String line) {
        return s.m_129892_().m_230957_(src, line);
    }

    public static List<ServerPlayer> serverPlayers() {
        return server == null ? List.of() : server.m_6846_().m_11314_();
    }

    // The server player the client plays (the server's first player, as Minecraft.hostAfterServerTick has it);
    // the client view is brought up to date first, so a packet for it reaches the current LocalPlayer.
    public static ServerPlayer clientServerPlayer() {
        List<ServerPlayer> players = serverPlayers();
        if (players.isEmpty()) return null;
        ServerPlayer sp = players.get(0);
        Minecraft.m_91087_().hostSetPlayer(sp);
        return sp;
    }
}
