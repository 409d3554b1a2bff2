// Stand-in for Minecraft's Registry (class_2378): a registry named by its key; wraps values as holders.
package net.minecraft;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;

    public class_2378(class_5321<class_2378<T>> key) { this.key = key; }

    /**
     * This always makes a new holder; Minecraft's registry returns the registered reference holder
     * for a registered value.
     */
    public class_6880<T> method_47983(T value) { return new class_6880<>(value); }
}
