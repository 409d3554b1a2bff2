// Stand-in for Minecraft's Items (class_1802): the items of the stand-in, by id; block items come from the blocks.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1802 {
    private class_1802() {}

    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = reg(new Item("air", 64));
    /**
     * Stacks to 1 here; written books stack to 16 in Minecraft.
     */
    public static final Item field_8360 = reg(new Item("written_book", 1));
    public static final Item WRITABLE_BOOK = reg(new Item("writable_book", 1));
    public static final Item DIAMOND_SWORD = reg(new Item("diamond_sword", 1));
    public static final Item IRON_SWORD = reg(new Item("iron_sword", 1));
    public static final Item WOODEN_SWORD = reg(new Item("wooden_sword", 1));
    public static final Item IRON_PICKAXE = reg(new Item("iron_pickaxe", 1));
    public static final Item STONE_PICKAXE = reg(new Item("stone_pickaxe", 1));
    public static final Item IRON_AXE = reg(new Item("iron_axe", 1));
    public static final Item IRON_SHOVEL = reg(new Item("iron_shovel", 1));
    public static final Item SHEARS = reg(new Item("shears", 1));
    public static final Item BOW = reg(new Item("bow", 1));
    public static final Item FLINT_AND_STEEL = reg(new Item("flint_and_steel", 1));
    public static final Item COMPASS = reg(new Item("compass", 64));
    public static final Item BREAD = reg(new Item("bread", 64));
    public static final Item APPLE = reg(new Item("apple", 64));
    public static final Item STICK = reg(new Item("stick", 64));
    public static final Item COAL = reg(new Item("coal", 64));
    public static final Item WHEAT = reg(new Item("wheat", 64));

    private static Item reg(Item item) {
        BY_ID.put(item.getId(), item);
        return item;
    }

    /**
     * The item with this id ("diamond_sword" or "minecraft:diamond_sword"). Block items are made on first
     * use: by the item id a block gives ("torch", "wheat_seeds"), else by block id ("wall_torch"). Null if none.
     */
    public static Item byId(String id) {
        String key = id.contains(":") ? id : "minecraft:" + id;
        Item item = BY_ID.get(key);
        if (item != null) return item;
        // Block items are made on first lookup here, not registered up front.
        for (class_2248 block : class_2246.all()) {
            if (!block.isAir() && block.getItemId().equals(key)) return reg(new class_1747(block));
        }
        class_2248 block = class_2246.byId(key);
        return block == null || block.isAir() ? null : block.asItem();
    }
}
