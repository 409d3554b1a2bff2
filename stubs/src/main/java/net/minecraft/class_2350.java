// Stand-in for Minecraft's Direction (class_2350): the six block faces, with the horizontal Plane.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1), field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) { this.name = name; this.dx = dx; this.dy = dy; this.dz = dz; }

    public String getName() { return name; }
    public int method_10148() { return dx; }
    public int getStepY() { return dy; }
    public int method_10165() { return dz; }

    public class_2350 method_10153() {
        for (class_2350 d : values()) if (d.dx == -dx && d.dy == -dy && d.dz == -dz) return d;
        throw new IllegalStateException();
    }

    /** Clockwise seen from above: north, east, south, west. */
    public class_2350 method_10170() {
        if (dy != 0) throw new IllegalStateException("No clockwise turn for " + name);
        return byStep(-dz, dx);
    }

    public class_2350 method_10160() {
        if (dy != 0) throw new IllegalStateException("No counter-clockwise turn for " + name);
        return byStep(dz, -dx);
    }

    private static class_2350 byStep(int x, int z) {
        for (class_2350 d : values()) if (d.dy == 0 && d.dx == x && d.dz == z) return d;
        throw new IllegalStateException();
    }

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    @Override public String toString() { return name; }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062, VERTICAL;

        public List<class_2350> directions() {
            return this == field_11062 ? List.of(field_11043, field_11034, field_11035, field_11039) : List.of(field_11036, field_11033);
        }
        @Override public Iterator<class_2350> iterator() { return directions().iterator(); }
    }
}
