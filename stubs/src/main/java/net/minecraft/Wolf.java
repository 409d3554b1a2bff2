// Stand-in for Minecraft's Wolf: a wolf, a tamable animal.
package net.minecraft;

public class Wolf extends class_1321 {
    public Wolf(class_1299<?> type, class_1937 level) { super(type, level); }
}
