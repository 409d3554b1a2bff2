// Stand-in for Brigadier's ArgumentType: turns one word of input into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes one whole word, unlike Brigadier, whose parse reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
