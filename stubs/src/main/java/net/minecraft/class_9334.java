// Stand-in for Minecraft's DataComponents (class_9334): the item stack data the mod sets.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
    public static final class_9331<class_9302> field_49606 = new class_9331<>("minecraft:written_book_content");
}
