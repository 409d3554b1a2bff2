// Stand-in for Minecraft's ByteTag: an NBT byte (SNBT suffix "b").
package net.minecraft;

import java.util.Optional;

public record ByteTag(byte value) implements class_2520 {
    public Optional<Number> asNumber() {
        return Optional.of(value);
    }

    public String toString() {
        return value + "b";
    }
}
