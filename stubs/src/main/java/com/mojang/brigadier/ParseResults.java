// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

/** How far a command line parsed: the nodes matched, their argument values, where parsing stopped and why. */
public class ParseResults<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final List<CommandNode<S>> nodes;
    private final int cursor;
    /**
     * Only one error is kept here, while Brigadier's ParseResults keeps a map of errors per node.
     */
    private final CommandSyntaxException error;

    public ParseResults(S source, String input, Map<String, Object> arguments, List<CommandNode<S>> nodes, int cursor, CommandSyntaxException error) {
        this.source = source; this.input = input; this.arguments = arguments; this.nodes = nodes; this.cursor = cursor; this.error = error;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public Map<String, Object> getArguments() { return arguments; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public int getCursor() { return cursor; }
    public CommandSyntaxException getError() { return error; }
    public boolean isComplete() { return cursor >= input.length(); }
    public StringReader getReader() { StringReader r = new StringReader(input); r.setCursor(cursor); return r; }
}
