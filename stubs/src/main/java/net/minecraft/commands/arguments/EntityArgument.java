// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** A player selector kept as text (a name, @s or @p); resolved against the online players when read. */
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    /** player() */
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only @s and @p are accepted; Minecraft also takes @a, @e, @r, filters and UUIDs.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.readUnquotedString();
            if (kind.equals("s") || kind.equals("p")) return "@" + kind;
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown selector type '@" + kind + "'", reader.getString(), start);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        return name;
    }

    /** getPlayer(context, name) */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String sel = ctx.getArgument(name, String.class);
        CommandSourceStack src = ctx.getSource();
        if (sel.equals("@s")) return src.m_81375_();
        MinecraftServer server = src.m_81377_();
        ServerPlayer found = null;
        if (server != null && sel.equals("@p")) {
            Vec3 at = src.m_81371_();
            double best = Double.MAX_VALUE;
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                double d = p.m_20182_().m_82557_(at);
                if (p.m_9236_() == src.m_81372_() && d < best) { best = d; found = p; }
            }
        } else if (server != null) {
            found = server.m_6846_().m_11255_(sel);
        }
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
