// Stand-in for Brigadier's RootCommandNode: the nameless top of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, s -> true);
    }

    @Override
    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        // Brigadier's root parse does nothing instead.
        throw new CommandSyntaxException("The root takes no input");
    }
}
