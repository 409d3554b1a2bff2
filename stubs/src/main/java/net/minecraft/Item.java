// Stand-in for Minecraft's Item: an item type with its id and how many fit in one stack.
package net.minecraft;

public class Item implements ItemLike {
    private final String id;
    private final int maxStackSize;

    public Item(String id, int maxStackSize) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
        this.maxStackSize = maxStackSize;
    }

    public String getId() { return id; }
    public int getMaxStackSize() { return maxStackSize; }
    @Override public Item asItem() { return this; }
    @Override public String toString() { return id; }
}
