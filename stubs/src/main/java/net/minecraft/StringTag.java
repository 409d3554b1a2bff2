// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft;

import java.util.Optional;

public record StringTag(String value) implements class_2520 {
    public Optional<String> asString() {
        return Optional.of(value);
    }

    public String toString() {
        return quote(value);
    }

    static String quote(String s) {
        // This always uses double quotes; Minecraft may use single quotes instead.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
