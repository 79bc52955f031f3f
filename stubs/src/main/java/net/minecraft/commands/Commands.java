// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The server's command set: one dispatcher. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The host's own /summon <entity id>: the entity at the source's position (what starts the mod's egg-less entities). */
    public Commands() {
        dispatcher.register(m_82127_("summon").then(m_82129_("entity", StringArgumentType.greedyString()).executes(ctx -> {
            CommandSourceStack src = ctx.getSource();
            // Takes a raw id with no position or NBT, unlike Minecraft's summon.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(StringArgumentType.getString(ctx, "entity")));
            Entity e = type == null ? null : type.m_20615_(src.m_81372_());
            if (e == null) {
                src.m_81352_(Component.m_237113_("Unable to summon entity"));
                return 0;
            }
            Vec3 pos = src.m_81371_();
            e.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            src.m_81372_().m_7967_(e);
            src.m_288197_(() -> Component.m_237113_("Summoned new " + e.m_7755_().getString()), true);
            return 1;
        })));
    }

    /** getDispatcher() */
    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** literal(name) / argument(name, type) */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** performPrefixedCommand(source, line): leading '/' optional; errors go to the source as failures; result or 0 */
    public int m_230957_(CommandSourceStack source, String line) {
        String cmd = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(cmd, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }
}
