// Stand-in for Minecraft's FloatTag: an NBT float (SNBT suffix "f").
package net.minecraft;

import java.util.Optional;

public record FloatTag(float value) implements class_2520 {
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    public String toString() {
        return value + "f";
    }
}
