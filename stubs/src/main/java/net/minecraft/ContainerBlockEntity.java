// Stand-in for Minecraft's RandomizableContainerBlockEntity: a block entity with 27 item slots.
package net.minecraft;

import java.util.Arrays;

public class ContainerBlockEntity extends class_2586 implements class_1263 {
    /**
     * This stub always has 27 slots; in Minecraft each subclass sets its own size.
     */
    private final class_1799[] items = new class_1799[27];

    public ContainerBlockEntity() { Arrays.fill(items, class_1799.field_8037); }

    @Override public class_1799 method_5438(int slot) { return items[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { items[slot] = stack == null ? class_1799.field_8037 : stack; }
    @Override public int method_5439() { return items.length; }
    @Override public void method_5431() { super.method_5431(); }
    @Override public String describe() { return "slots: " + describeSlots(); }
}
