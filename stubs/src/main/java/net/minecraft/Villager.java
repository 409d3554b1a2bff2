// Stand-in for Minecraft's Villager: a villager.
package net.minecraft;

public class Villager extends class_3988 {
    public Villager(class_1299<?> type, class_1937 level) { super(type, level); }
}
