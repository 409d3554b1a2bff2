// Stand-in for Minecraft's Inventory (class_1661): 36 main slots (0-8 the hotbar), 4 armour, 1 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int MAIN = 36, SIZE = 41;
    private final class_1799[] items = new class_1799[SIZE];
    private int selected, changes;

    public class_1661() { Arrays.fill(items, class_1799.field_8037); }

    public int method_5439() { return SIZE; }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < SIZE ? items[slot] : class_1799.field_8037; }
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < SIZE) items[slot] = stack == null ? class_1799.field_8037 : stack;
        method_5431();
    }
    public void method_5431() { changes++; }
    public int getTimesChanged() { return changes; }
    public void method_5448() {
        Arrays.fill(items, class_1799.field_8037);
        method_5431();
    }

    public int method_67532() { return selected; }
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot 0-8: " + slot);
        selected = slot;
    }
    public class_1799 getSelectedItem() { return items[selected]; }

    /** Puts the stack into the selected slot if empty, else the first empty main slot; false when full. */
    public boolean add(class_1799 stack) {
        int slot = items[selected].method_7960() ? selected : -1;
        // Never merges with matching stacks: the whole stack takes one empty slot, where Minecraft
        // first tops up matching stacks.
        for (int i = 0; slot < 0 && i < MAIN; i++) if (items[i].method_7960()) slot = i;
        if (slot < 0) return false;
        method_5447(slot, stack);
        return true;
    }
}
