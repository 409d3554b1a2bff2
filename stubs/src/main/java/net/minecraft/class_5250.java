// Stand-in for Minecraft's MutableComponent (class_5250): a literal or translatable text whose style can change.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Objects;

public class class_5250 implements class_2561 {
    /** The few translations the game shows. */
    private static final Map<String, String> LANG = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "menu.returnToMenu", "Save and Quit to Title",
            "menu.disconnect", "Disconnect");

    private final String literal, key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public class_5250 method_27692(class_124 format) { style = style.withColor(format); return this; }

    @Override public Style getStyle() { return style; }

    @Override public String getString() {
        if (literal != null) return literal;
        // Keys outside LANG show as themselves; Minecraft looks them up in the loaded language.
        String template = LANG.get(key);
        if (template == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key)
                && Arrays.deepEquals(args, c.args) && style.equals(c.style);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.deepHashCode(args), style); }
    @Override public String toString() { return describe(); }
}
