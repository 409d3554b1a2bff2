// Stand-in for Minecraft's BlockState (class_2680): a block with one value for each of its properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }
    public Map<class_2769<?>, Comparable<?>> getValues() { return values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return (T) v;
    }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> p, T value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        if (!p.getValues().contains(value)) throw new IllegalArgumentException("Bad value " + value + " for " + p);
        Map<class_2769<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(p, value);
        return block.stateOf(next);
    }

    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26164(class_6862<class_2248> tag) { return block.isIn(tag); }
    public boolean method_26215() { return block.isAir(); }
    public int method_26213() { return block.lightEmission(this); }
    public float method_26214(class_1922 level, class_2338 pos) { return block.getHardness(); }
    public class_2498 method_26231() { return block.getSoundType(); }
    public boolean method_31709() { return block.hasBlockEntity(); }
    public class_2680 method_26185(class_2415 mirror) { return mirror == class_2415.NONE ? this : block.mirror(this, mirror); }

    /**
     * The level and position are ignored and the shape comes from the block state alone, whereas
     * Minecraft passes them on to the block, so shapes that depend on surroundings cannot vary
     * here.
     */
    public class_265 method_26220(class_1922 level, class_2338 pos) { return block.collisionShape(this); }
    public class_265 getOutlineShape() { return block.outlineShape(this); }
    public boolean method_26234(class_1922 level, class_2338 pos) { return block.collisionShape(this).isFull(); }

    /** Only full cubes have sturdy faces. */
    public boolean method_26206(class_1922 level, class_2338 pos, class_2350 face) { return method_26234(level, pos); }

    /** The shape that stops a ray cast of this kind: collision for COLLIDER and VISUAL, outline for OUTLINE. */
    public class_265 shapeFor(class_3959.class_3960 kind) {
        return kind == class_3959.class_3960.OUTLINE ? getOutlineShape() : block.collisionShape(this);
    }

    /** "minecraft:red_bed[facing=north,occupied=false,part=head]" */
    @Override public String toString() {
        if (values.isEmpty()) return block.getId();
        StringJoiner j = new StringJoiner(",", block.getId() + "[", "]");
        values.forEach((p, v) -> j.add(p.getName() + "=" + p.valueName(v)));
        return j.toString();
    }
}
