// Stand-in for Brigadier's ArgumentCommandNode: a node that parses one typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(name, command, requirement);
        this.type = type;
    }

    @Override
    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        // A whole word is parsed and its bare value stored, unlike Brigadier, which reads a
        // StringReader and stores a ParsedArgument.
        arguments.put(getName(), type.parse(word));
    }
}
