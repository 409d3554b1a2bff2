// Stand-in for Minecraft's AbstractVillager (class_3988): the base of villagers and traders.
package net.minecraft;

public class class_3988 extends class_1308 {
    public class_3988(class_1299<?> type, class_1937 level) { super(type, level); }
}
