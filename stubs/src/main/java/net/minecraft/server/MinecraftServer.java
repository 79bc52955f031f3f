// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

/**
 * The integrated server: overworld, nether and end (sharing time, weather and rules), the player list,
 * the commands, the tick count. hostTick() is one server tick.
 */
public class MinecraftServer {
    private final Level.HostData data = new Level.HostData();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final LootDataManager lootData = new LootDataManager();
    private RecipeManager recipeManager;
    private int tickCount;
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private volatile Thread tickThread;

    /** A fresh server with its three levels (commands not yet registered: see hostCreate). */
    public MinecraftServer() {
        // Fixed seed varied per level; vanilla levels share one world seed.
        long seed = 20231L;
        for (ResourceKey<Level> k : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_))
            levels.put(k, new ServerLevel(this, k, data, seed ^ k.m_135782_().hashCode()));
    }

    /** A fresh server whose commands are registered (RegisterCommandsEvent posted). */
    public static MinecraftServer hostCreate() {
        MinecraftServer s = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(s.commands.m_82094_()));
        return s;
    }

    /** overworld() / getLevel(key) / getAllLevels() */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return new ArrayList<>(levels.values()); }
    /** getPlayerList() / getTickCount() / getCommands() / createCommandSourceStack() */
    public PlayerList m_6846_() { return playerList; }
    public int m_129921_() { return tickCount; }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return CommandSourceStack.hostConsole(this); }
    /** getLootData() / getRecipeManager() */
    public LootDataManager m_278653_() { return lootData; }
    public synchronized RecipeManager m_129894_() {
        if (recipeManager == null) recipeManager = new RecipeManager();
        return recipeManager;
    }

    /** execute(task): now on the ticking thread, else at the start of the next tick */
    public void execute(Runnable task) {
        if (Thread.currentThread() == tickThread) task.run(); else tasks.add(task);
    }

    /** One server tick: ServerTickEvent START, each level's tick, ServerTickEvent END, then game and day time + 1. */
    public void hostTick() {
        tickThread = Thread.currentThread();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel l : m_129785_()) l.hostTick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
        // Vanilla advances time within each level's tick and holds day time without
        // doDaylightCycle; here both always advance after END.
        synchronized (data) { data.gameTime++; data.dayTime++; }
    }
}
