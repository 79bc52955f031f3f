// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Who runs a command: the console (no entity, permission 4) or an entity (a player gets the messages as system
 * messages). Console output is printed and kept in hostMessages.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final int permission;
    private final String textName;
    public final List<Component> hostMessages = Collections.synchronizedList(new ArrayList<>());

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, int permission, String textName) {
        this.server = server; this.level = level; this.position = position; this.entity = entity;
        this.permission = permission; this.textName = textName;
    }

    /** The server console: overworld, origin, permission 4. */
    public static CommandSourceStack hostConsole(MinecraftServer server) {
        // Placed at the origin, unlike Minecraft, whose console sits at the world spawn.
        return new CommandSourceStack(server, server.m_129783_(), Vec3.f_82478_, null, 4, "Server");
    }

    /** An entity as source: its level, position and name, with the given permission level. */
    public static CommandSourceStack hostFor(Entity entity, int permission) {
        ServerLevel level = entity.m_9236_() instanceof ServerLevel sl ? sl : null;
        return new CommandSourceStack(level == null ? null : level.m_7654_(), level, entity.m_20182_(), entity, permission,
                entity.m_7755_().getString());
    }

    /** getEntity() / getPlayer() / getPlayerOrException() */
    public Entity m_81373_() { return entity; }
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer sp ? sp : null; }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer sp) return sp;
        throw new CommandSyntaxException("A player is required to run this command here");
    }
    /** getLevel() / getServer() / getPosition() / getTextName() */
    public ServerLevel m_81372_() { return level; }
    public MinecraftServer m_81377_() { return server; }
    public Vec3 m_81371_() { return position; }
    public String m_81357_() { return textName; }
    /** hasPermission(level) */
    public boolean m_6761_(int level) { return permission >= level; }
    public int hostPermission() { return permission; }

    /** sendSuccess(message, broadcastToAdmins) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { send(message.get()); }
    /** sendFailure(message): shown in red */
    public void m_81352_(Component message) { send(message.m_6881_().m_130940_(ChatFormatting.RED)); }

    /**
     * broadcastToAdmins is ignored, unlike Minecraft, which also tells other operators of
     * successes.
     */
    private void send(Component c) {
        if (entity instanceof ServerPlayer sp) {
            sp.m_213846_(c);
        } else {
            hostMessages.add(c);
            System.out.println("[" + textName + "] " + c.getString());
        }
    }
}
