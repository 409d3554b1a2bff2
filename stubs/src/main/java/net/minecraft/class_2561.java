// Stand-in for Minecraft's Component (class_2561): a piece of chat text with a style.
package net.minecraft;

public interface class_2561 {
    /** The plain text, translations resolved. */
    String getString();

    Style getStyle();

    /** "{yellow} text" when coloured, the plain text otherwise (for the console). */
    default String describe() {
        class_124 color = getStyle().color();
        return color == null ? getString() : "{" + color.getName() + "} " + getString();
    }

    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args.clone()); }
}
