// Stand-in for Minecraft's Blocks (class_2246): the blocks of the stand-in, registered by id for the console.
package net.minecraft;

import java.util.*;
import net.minecraft.class_2248.Props;

public final class class_2246 {
    private class_2246() {}

    private static final Map<String, class_2248> BY_ID = new LinkedHashMap<>();
    public static final class_2758 AGE = new class_2758("age", 0, 7);

    private static final class_265 NONE = class_265.EMPTY;

    public static final class_2248 field_10124 = reg(new class_2248(new Props("air").shape(NONE, NONE)));
    public static final class_2248 BEDROCK = reg(new class_2248(new Props("bedrock").hardness(-1)));
    public static final class_2248 STONE = reg(new class_2248(new Props("stone").hardness(1.5f)));
    public static final class_2248 field_10566 = reg(new class_2248(new Props("dirt").hardness(0.5f).sound(class_2498.GRAVEL)));
    /**
     * Grass block and podzol get no snowy property here, though Minecraft gives both one.
     */
    public static final class_2248 field_10219 = reg(new class_2248(new Props("grass_block").hardness(0.6f).sound(class_2498.GRASS)));
    public static final class_2248 field_10253 = reg(new class_2248(new Props("coarse_dirt").hardness(0.5f).sound(class_2498.GRAVEL)));
    public static final class_2248 field_10520 = reg(new class_2248(new Props("podzol").hardness(0.5f).sound(class_2498.GRAVEL)));
    public static final class_2248 OAK_PLANKS = reg(new class_2248(new Props("oak_planks").hardness(2).sound(class_2498.WOOD)));
    /**
     * The log has no axis property here, unlike Minecraft's logs.
     */
    public static final class_2248 field_10431 = reg(new class_2248(new Props("oak_log").hardness(2).sound(class_2498.WOOD)
            .tag(class_3481.field_15475)));
    public static final class_2248 field_10503 = reg(new class_2397(new Props("oak_leaves").hardness(0.2f).sound(class_2498.GRASS)
            .tag(class_3481.field_15503)));
    public static final class_2248 GLASS = reg(new class_2248(new Props("glass").hardness(0.3f).sound(class_2498.GLASS)
            .tag(class_3481.field_15490)));
    public static final class_2248 GLASS_PANE = reg(new class_2389(new Props("glass_pane").hardness(0.3f).sound(class_2498.GLASS)
            .shape(class_265.box(7, 0, 7, 9, 16, 9), class_265.box(7, 0, 7, 9, 16, 9))));
    public static final class_2248 field_10576 = reg(new class_2389(new Props("iron_bars").hardness(5).sound(class_2498.METAL)
            .shape(class_265.box(7, 0, 7, 9, 16, 9), class_265.box(7, 0, 7, 9, 16, 9))));
    public static final class_2248 field_10336 = reg(new class_2248(new Props("torch").light(14).sound(class_2498.WOOD)
            .shape(NONE, class_265.box(6, 0, 6, 10, 10, 10))));
    public static final class_2248 field_10099 = reg(new HorizontalDirectionalBlock(new Props("wall_torch").light(14)
            .sound(class_2498.WOOD).shape(NONE, class_265.box(5.5, 3, 5.5, 10.5, 13, 10.5)).item("torch")));
    public static final class_2248 field_10121 = reg(new class_2508(new Props("oak_sign").hardness(1).sound(class_2498.WOOD)
            .shape(NONE, class_265.box(4, 0, 4, 12, 16, 12)).entity(class_2625::new)));
    public static final class_2248 OAK_DOOR = reg(new class_2323(new Props("oak_door").hardness(3).sound(class_2498.WOOD)
            .tag(class_3481.field_15495), true));
    public static final class_2248 RED_BED = reg(new class_2244(new Props("red_bed").hardness(0.2f).sound(class_2498.WOOD)
            .shape(class_265.box(0, 0, 0, 16, 9, 16), class_265.box(0, 0, 0, 16, 9, 16)).tag(class_3481.field_16443)));
    public static final class_2248 CHEST = reg(new class_2281(new Props("chest").hardness(2.5f).sound(class_2498.WOOD)
            .shape(class_265.box(1, 0, 1, 15, 14, 15), class_265.box(1, 0, 1, 15, 14, 15)).entity(class_2595::new)));
    /**
     * The barrel has no facing or open property here, unlike Minecraft's barrel, which has both.
     */
    public static final class_2248 BARREL = reg(new class_2248(new Props("barrel").hardness(2.5f).sound(class_2498.WOOD)
            .entity(class_3719::new)));
    public static final class_2248 field_10477 = reg(new class_2488(new Props("snow").hardness(0.1f).sound(class_2498.SNOW)));
    public static final class_2248 field_10499 = reg(new class_2248(new Props("barrier").hardness(-1)));
    /**
     * The outline stays two pixels high at every age, while Minecraft's wheat grows taller as its
     * age rises.
     */
    public static final class_2248 WHEAT = reg(new class_2248(new Props("wheat").sound(class_2498.CROP).with(AGE)
            .shape(NONE, class_265.box(0, 0, 0, 16, 2, 16)).tag(class_3481.field_20341).item("wheat_seeds")));

    private static class_2248 reg(class_2248 block) {
        BY_ID.put(block.getId(), block);
        return block;
    }

    /** The block with this id ("oak_log" or "minecraft:oak_log"), or null. */
    public static class_2248 byId(String id) { return BY_ID.get(id.contains(":") ? id : "minecraft:" + id); }

    public static Collection<class_2248> all() { return Collections.unmodifiableCollection(BY_ID.values()); }

    /** A state from "red_bed[facing=north,part=head]"; unnamed properties keep their defaults. */
    public static class_2680 parseState(String text) {
        int open = text.indexOf('[');
        String id = (open < 0 ? text : text.substring(0, open)).trim();
        class_2248 block = byId(id);
        if (block == null) throw new IllegalArgumentException("Unknown block: " + id);
        class_2680 state = block.method_9564();
        if (open < 0) return state;
        String body = text.substring(open + 1, text.lastIndexOf(']'));
        for (String pair : body.split(",")) {
            if (pair.isBlank()) continue;
            String[] kv = pair.split("=", 2);
            state = with(state, kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> p, String value) {
        return state.method_11657(p, p.parse(value));
    }

    private static class_2680 with(class_2680 state, String name, String value) {
        for (class_2769<?> p : state.method_26204().getProperties()) {
            if (p.getName().equals(name)) return with(state, p, value);
        }
        throw new IllegalArgumentException(state.method_26204().getId() + " has no property " + name);
    }
}
