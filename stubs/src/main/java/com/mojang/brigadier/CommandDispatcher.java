// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * A small Brigadier: words are separated by single spaces; at each node a literal child matching the next word is
 * taken, else every argument child is tried; the parse that gets furthest wins.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        String input = parse.getInput();
        if (!parse.isComplete()) {
            if (parse.getError() != null) throw parse.getError();
            throw new CommandSyntaxException(parse.getNodes().isEmpty() ? "Unknown or incomplete command, see below for error"
                    : "Incorrect argument for command", input, parse.getCursor());
        }
        List<CommandNode<S>> nodes = parse.getNodes();
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, parse.getCursor());
        // Unlike Brigadier, which follows redirects and forks, this runs only the last parsed
        // node's command, once.
        return command.run(new CommandContext<>(parse.getSource(), input, parse.getArguments(), nodes, command));
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, input, 0, source, new LinkedHashMap<>(), new ArrayList<>());
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, String input, int start, S source, Map<String, Object> args, List<CommandNode<S>> path) {
        int end = input.indexOf(' ', start);
        String word = input.substring(start, end < 0 ? input.length() : end);
        List<CommandNode<S>> candidates = new ArrayList<>();
        CommandNode<S> literal = node.getChild(word);
        if (literal != null && literal.isLiteral()) candidates.add(literal);
        else for (CommandNode<S> c : node.getChildren()) if (!c.isLiteral()) candidates.add(c);

        ParseResults<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input);
            reader.setCursor(start);
            Map<String, Object> a = new LinkedHashMap<>(args);
            List<CommandNode<S>> p = new ArrayList<>(path);
            try {
                if (child.isLiteral()) reader.setCursor(start + word.length());
                else a.put(child.getName(), child.getType().parse(reader));
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            p.add(child);
            ParseResults<S> r = reader.canRead() && !child.getChildren().isEmpty()
                    ? parseNodes(child, input, reader.getCursor() + 1, source, a, p)
                    : new ParseResults<>(source, input, a, p, reader.getCursor(), null);
            if (best == null || better(r, best)) best = r;
        }
        return best != null ? best : new ParseResults<>(source, input, args, path, start == 0 ? 0 : start - 1, error);
    }

    private boolean better(ParseResults<S> a, ParseResults<S> b) {
        if (a.isComplete() != b.isComplete()) return a.isComplete();
        if ((a.getError() == null) != (b.getError() == null)) return a.getError() == null;
        return a.getCursor() > b.getCursor();
    }

    /** Suggestions for the last (partial) word of the parsed input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getInput();
        S source = parse.getSource();
        // Splits at the last space, so unlike Brigadier, which finds the node from the parse
        // context, an argument that itself holds spaces breaks suggestions for the words after it.
        int lastSpace = input.lastIndexOf(' ');
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        List<CommandNode<S>> nodes = new ArrayList<>();
        if (lastSpace >= 0) {
            ParseResults<S> head = parse(input.substring(0, lastSpace), source);
            // An incomplete head gives no suggestions here.
            if (!head.isComplete() || head.getNodes().isEmpty()) return Suggestions.empty();
            node = head.getNodes().get(head.getNodes().size() - 1);
            args = head.getArguments();
            nodes = head.getNodes();
        }
        int start = lastSpace + 1;
        String partial = input.substring(start).toLowerCase(Locale.ROOT);
        CommandContext<S> ctx = new CommandContext<>(source, input, args, nodes, null);
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(partial)) all.add(new Suggestions(List.of(new Suggestion(start, child.getName()))));
            } else if (child.getCustomSuggestions() != null) {
                try {
                    all.add(child.getCustomSuggestions().getSuggestions(ctx, new SuggestionsBuilder(input, start)).join());
                } catch (CommandSyntaxException ignored) {
                    // no suggestions from this argument
                }
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }
}
