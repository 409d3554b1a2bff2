// Stand-in for Minecraft's DataComponentType (class_9331): the key of one kind of data on an item stack.
package net.minecraft;

public final class class_9331<T> {
    private final String id;

    public class_9331(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
