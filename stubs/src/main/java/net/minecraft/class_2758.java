// Stand-in for Minecraft's IntegerProperty (class_2758): a whole-number block-state property in a range.
package net.minecraft;

import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
    /**
     * There is no range check here; Minecraft's IntegerProperty throws for a negative min or a max
     * not above min.
     */
    public class_2758(String name, int min, int max) { super(name, IntStream.rangeClosed(min, max).boxed().toList()); }
}
