// Stand-in for Minecraft's Mirror (class_2415): flipping a block state across an axis.
package net.minecraft;

public enum class_2415 {
    NONE, LEFT_RIGHT, field_11301;

    /** FRONT_BACK (field_11301) swaps east and west; LEFT_RIGHT swaps north and south. */
    public class_2350 mirror(class_2350 d) {
        if (this == field_11301 && d.method_10148() != 0) return d.method_10153();
        if (this == LEFT_RIGHT && d.method_10165() != 0) return d.method_10153();
        return d;
    }

    /** A rotation of count steps (0 = south, count/4 = west), mirrored the same way. */
    public int mirror(int rotation, int count) {
        return switch (this) {
            case field_11301 -> Math.floorMod(count - rotation, count);
            case LEFT_RIGHT -> Math.floorMod(count / 2 - rotation, count);
            default -> rotation;
        };
    }
}
