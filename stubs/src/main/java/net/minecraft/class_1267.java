// Stand-in for Minecraft's Difficulty (class_1267).
package net.minecraft;

public enum class_1267 {
    PEACEFUL, EASY, NORMAL, HARD;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
