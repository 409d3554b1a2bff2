// Stand-in for Minecraft's LongTag: an NBT long (SNBT suffix "L").
package net.minecraft;

import java.util.Optional;

public record LongTag(long value) implements class_2520 {
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    public String toString() {
        return value + "L";
    }
}
