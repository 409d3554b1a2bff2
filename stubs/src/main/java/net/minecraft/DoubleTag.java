// Stand-in for Minecraft's DoubleTag: an NBT double (SNBT suffix "d").
package net.minecraft;

import java.util.Optional;

public record DoubleTag(double value) implements class_2520 {
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    public String toString() {
        return value + "d";
    }
}
