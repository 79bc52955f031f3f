package com.example.useful_enchant;

import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.items.MagicBookItem;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/** Each test: the mod as the launcher loads it (once per JVM), a fresh server and one joined player. */
public abstract class ModTestBase {
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    /**
     * This runs before each test, so every test gets its own server, world and joined player.
     * Static state in the mod still carries over.
     */
    @BeforeEach
    protected void startServer() {
        server = Host.startServer();
        // level and player are reassigned whenever startServer runs, including from inside a test.
        level = server.m_129783_();
        player = Host.join(server, "Player");
    }

    protected void tick(int n) { Host.tick(server, n); }

    /** Runs a console command line; answers the command's result. */
    protected int console(String line) { return Host.command(server, server.m_129893_(), line); }

    /**
     * The same as console, but for sources other than the server console.
     */
    protected int console(String line, CommandSourceStack source) { return Host.command(server, source, line); }

    /** Puts a magic book with these enchantments into the player's magic book slot. */
    protected void bookSlot(ServerPlayer p, Map<Enchantment, Integer> enchantments) {
        ((IItemHandlerModifiable) MagicBookSlot.getHandler(p)).setStackInSlot(0, MagicBookItem.createWith(enchantments));
    }

    /** Everything the player was told so far, one string. */
    protected String chat(ServerPlayer p) {
        // One message per line, in the order the player received them.
        StringBuilder sb = new StringBuilder();
        for (Component c : p.hostMessages) sb.append(c.getString()).append('\n');
        return sb.toString();
    }
}
