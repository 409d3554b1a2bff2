// Stand-in for Minecraft's Tag (class_2520): one NBT value; toString gives SNBT.
package net.minecraft;

import java.util.Optional;

public interface class_2520 {
    default Optional<Number> asNumber() {
        return Optional.empty();
    }

    default Optional<String> asString() {
        return Optional.empty();
    }

    /** A copy that shares nothing mutable with this tag (plain values are immutable). */
    default class_2520 copy() {
        return this;
    }
}
