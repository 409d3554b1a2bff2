// Stand-in for Minecraft's Block (class_2248): a block type with plain traits and its block states.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_2248 implements ItemLike {
    /** The traits of a block, set fluently: shape, hardness, light, sound, tags, properties, block entity. */
    public static class Props {
        final String id;
        String item;
        float hardness;
        int light;
        class_2498 sound = class_2498.STONE;
        class_265 collision = class_265.FULL, outline = class_265.FULL;
        final Set<class_6862<class_2248>> tags = new HashSet<>();
        final List<class_2769<?>> properties = new ArrayList<>();
        Supplier<class_2586> entity;

        public Props(String id) { this.id = id; this.item = id; }
        public Props hardness(float h) { hardness = h; return this; }
        public Props light(int l) { light = l; return this; }
        public Props sound(class_2498 s) { sound = s; return this; }
        public Props shape(class_265 collision, class_265 outline) { this.collision = collision; this.outline = outline; return this; }
        public Props tag(class_6862<class_2248> t) { tags.add(t); return this; }
        public Props with(class_2769<?>... ps) { properties.addAll(List.of(ps)); return this; }
        public Props entity(Supplier<class_2586> e) { entity = e; return this; }
        public Props item(String id) { item = id; return this; }
    }

    private final Props props;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private class_2680 defaultState;

    public class_2248(Props props) {
        this.props = props;
        Map<class_2769<?>, Comparable<?>> values = new TreeMap<>(Comparator.comparing(class_2769::getName));
        for (class_2769<?> p : props.properties) values.put(p, p.getValues().get(0));
        defaultState = stateOf(values);
    }

    protected void setDefault(class_2680 state) { defaultState = state; }

    /** The one state object of this block with these property values. */
    class_2680 stateOf(Map<class_2769<?>, Comparable<?>> values) {
        Map<class_2769<?>, Comparable<?>> key = new TreeMap<>(Comparator.comparing(class_2769::getName));
        key.putAll(values);
        return states.computeIfAbsent(Collections.unmodifiableMap(key), k -> new class_2680(this, k));
    }

    public class_2680 method_9564() { return defaultState; }

    public String getId() { return "minecraft:" + props.id; }
    public List<class_2769<?>> getProperties() { return props.properties; }
    public String getItemId() { return "minecraft:" + props.item; }
    public boolean isAir() { return props.id.equals("air"); }
    public float getHardness() { return props.hardness; }
    public class_2498 getSoundType() { return props.sound; }
    public boolean isIn(class_6862<class_2248> tag) { return props.tags.contains(tag); }
    public boolean hasBlockEntity() { return props.entity != null; }
    public class_2586 newBlockEntity() { return props.entity == null ? null : props.entity.get(); }

    public int lightEmission(class_2680 state) { return props.light; }
    public class_265 collisionShape(class_2680 state) { return props.collision; }
    public class_265 outlineShape(class_2680 state) { return props.outline; }

    /** The state mirrored: horizontal facings flip (east and west for FRONT_BACK). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2680 mirror(class_2680 state, class_2415 mirror) {
        class_2680 result = state;
        // Every block here flips its Direction properties; in Minecraft the base mirror returns
        // the state unchanged and each block overrides it.
        for (class_2769<?> p : props.properties) {
            if (result.method_11654(p) instanceof class_2350 d) result = result.method_11657((class_2769) p, mirror.mirror(d));
        }
        return result;
    }

    /** The state to place for a block item, or null if it cannot go there. */
    public class_2680 placementState(class_1750 context) { return defaultState; }

    /** Called after the item placed the block: two-part blocks add their other half. */
    public void afterPlace(class_1937 level, class_2338 pos, class_2680 state) {}

    /** Where the other half of a two-part block is (bed, door), or null. */
    public class_2338 partner(class_2338 pos, class_2680 state) { return null; }

    @Override public Item asItem() { return isAir() ? class_1802.AIR : class_1802.byId(props.item); }

    /** Drops the stack as an item entity at the middle of the block. */
    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (stack.method_7960()) return;
        // Always drops at the exact middle; Minecraft jitters the spot and skips the drop when
        // block drops are turned off by game rule.
        level.method_8649(new ItemEntity(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    @Override public String toString() { return "Block{" + getId() + "}"; }
}
