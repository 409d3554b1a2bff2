// Stand-in for Minecraft's Container (class_1263): numbered item slots.
package net.minecraft;

import java.util.StringJoiner;

public interface class_1263 {
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    int method_5439();
    void method_5431();

    default void method_5448() {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }

    /** The filled slots: "0: 1 minecraft:diamond_sword, 4: 12 minecraft:torch", or "empty". */
    default String describeSlots() {
        StringJoiner j = new StringJoiner(", ");
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) j.add(i + ": " + method_5438(i));
        return j.length() == 0 ? "empty" : j.toString();
    }
}
