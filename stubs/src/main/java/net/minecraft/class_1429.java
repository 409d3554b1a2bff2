// Stand-in for Minecraft's Animal (class_1429): the base of farm animals.
package net.minecraft;

public class class_1429 extends class_1308 {
    public class_1429(class_1299<?> type, class_1937 level) { super(type, level); }
}
