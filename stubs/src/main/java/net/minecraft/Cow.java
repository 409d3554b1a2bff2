// Stand-in for Minecraft's Cow: a cow, an animal.
package net.minecraft;

public class Cow extends class_1429 {
    public Cow(class_1299<?> type, class_1937 level) { super(type, level); }
}
