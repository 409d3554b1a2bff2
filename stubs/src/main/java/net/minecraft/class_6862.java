// Stand-in for Minecraft's TagKey (class_6862): the name of a tag of blocks (or other things).
package net.minecraft;

public record class_6862<T>(class_2960 location) {
    @Override public String toString() { return "#" + location; }
}
