// Stand-in for Minecraft's IntTag: an NBT int (SNBT suffix "").
package net.minecraft;

import java.util.Optional;

public record IntTag(int value) implements class_2520 {
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    public String toString() {
        return value + "";
    }
}
