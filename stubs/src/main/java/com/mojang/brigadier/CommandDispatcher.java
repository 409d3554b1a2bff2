// Stand-in for Brigadier's CommandDispatcher: a command tree, parsed word by word and run for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Runs {@code input} (words split by spaces) for {@code source}: each word
     * goes to a literal child of that name or else to an argument child that parses it, among the
     * children the source may use; the last node reached runs its command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Splitting on spaces keeps every argument to one word here, unlike Brigadier, whose
        // StringReader lets quoted and greedy strings hold spaces.
        String[] words = input.isBlank() ? new String[0] : input.trim().split(" +");
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            // Literal children are tried first, then argument children.
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> child : node.getChildren()) {
                    if ((child instanceof LiteralCommandNode) != (pass == 0) || !child.canUse(source)) continue;
                    try {
                        child.parse(words[i], arguments);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (pass == 1) argumentError = e;
                    }
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                throw new CommandSyntaxException(i == 0 ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
