// Stand-in for Minecraft's EnumProperty (class_2754): a property over enum values (facing, part, half).
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    public class_2754(String name, List<T> values) { super(name, values); }
}
