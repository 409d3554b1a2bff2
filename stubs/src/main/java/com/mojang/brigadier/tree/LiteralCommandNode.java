// Stand-in for Brigadier's LiteralCommandNode: a node matched by its own name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        // The whole word is compared, unlike Brigadier, which matches at a StringReader's cursor.
        if (!word.equals(getName())) throw new CommandSyntaxException("Expected literal " + getName());
    }
}
