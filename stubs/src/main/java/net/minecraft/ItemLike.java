// Stand-in for Minecraft's ItemLike: anything that stands for an item (an item, or a block by its item).
package net.minecraft;

public interface ItemLike {
    Item asItem();
}
