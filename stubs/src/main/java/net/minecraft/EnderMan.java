// Stand-in for Minecraft's EnderMan: an enderman.
package net.minecraft;

public class EnderMan extends class_1308 {
    public EnderMan(class_1299<?> type, class_1937 level) { super(type, level); }
}
