// Stand-in for Minecraft's Filterable (class_9262): a raw value and its optional filtered form.
package net.minecraft;

import java.util.Optional;

public record class_9262<T>(T raw, Optional<T> filtered) {
    public static <T> class_9262<T> method_57137(T value) { return new class_9262<>(value, Optional.empty()); }
}
