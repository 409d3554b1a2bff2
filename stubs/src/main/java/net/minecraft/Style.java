// Stand-in for Minecraft's text Style: here only the colour (null means none).
package net.minecraft;

public record Style(class_124 color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(class_124 c) { return new Style(c); }
}
