// Stand-in for Minecraft's ListTag: an NBT list.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

public record ListTag(List<class_2520> items) implements class_2520 {
    /**
     * This list is immutable, unlike Minecraft's ListTag, which can be changed.
     */
    public ListTag {
        items = List.copyOf(items);
    }

    public class_2520 copy() {
        return new ListTag(items.stream().map(class_2520::copy).toList());
    }

    public String toString() {
        return items.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}
