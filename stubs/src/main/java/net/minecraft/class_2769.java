// Stand-in for Minecraft's Property (class_2769): a named block-state property and its allowed values.
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public String getName() { return name; }
    public List<T> getValues() { return values; }

    /** The value as written in a state string: "north", "true", "3". */
    public String valueName(Comparable<?> value) { return String.valueOf(value); }

    /** The value whose name is {@code text}. */
    public T parse(String text) {
        // Unknown text throws here; Minecraft's Property.getValue returns an empty Optional
        // instead.
        for (T v : values) if (valueName(v).equals(text)) return v;
        throw new IllegalArgumentException("Bad value '" + text + "' for property " + name + ", expected one of " + values);
    }

    @Override public String toString() { return name; }
}
