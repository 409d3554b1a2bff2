// Stand-in for Minecraft's ChatFormatting (class_124): text colours.
package net.minecraft;

public enum class_124 {
    BLACK("black"), DARK_GRAY("dark_gray"), field_1080("gray"), WHITE("white"), DARK_RED("dark_red"),
    field_1079("red"), GOLD("gold"), field_1054("yellow"), GREEN("green"), AQUA("aqua");

    private final String name;

    class_124(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * This gives the colour name, while Minecraft gives the section-sign format code.
     */
    @Override public String toString() { return name; }
}
