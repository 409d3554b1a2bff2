// Stand-in for Minecraft's ItemEntity: a dropped item stack lying in the world.
package net.minecraft;

public class ItemEntity extends class_1297 {
    private final class_1799 stack;

    public ItemEntity(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, level);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 getItem() { return stack; }

    @Override protected String details() { return " (" + stack + ")"; }
}
