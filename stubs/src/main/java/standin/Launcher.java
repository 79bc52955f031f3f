// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// Runs the mod on the stand-in: one player, 20 ticks a second, stdin lines are that player's commands; "stop" or EOF ends.
public final class Launcher {
    public static void main(String[] args) throws Exception {
        Host.loadMod();
        MinecraftServer server = Host.startServer();
        ServerPlayer player = Host.join(server, "Player");
        ConcurrentLinkedQueue<String> commands = new ConcurrentLinkedQueue<>();
        AtomicBoolean stopping = new AtomicBoolean();
        Thread ticker = new Thread(() -> {
            long next = System.nanoTime();
            while (true) {
                // Lines read before "stop" or the end of input all run before the server stops.
                boolean last = stopping.get();
                for (String line; (line = commands.poll()) != null; ) {
                    Host.command(server, CommandSourceStack.hostFor(player, 4), line);
                }
                if (last) return;
                Host.tick(server, 1);
                next += 50_000_000L;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "Server thread");
        ticker.start();
        System.out.println("[Launcher] ready: type commands (with or without '/'), 'stop' to quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("stop")) break;
            if (!line.isEmpty()) commands.add(line);
        }
        stopping.set(true);
        ticker.join();
    }
}
