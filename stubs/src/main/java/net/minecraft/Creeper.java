// Stand-in for Minecraft's Creeper: a creeper.
package net.minecraft;

public class Creeper extends class_1308 {
    public Creeper(class_1299<?> type, class_1937 level) { super(type, level); }
}
