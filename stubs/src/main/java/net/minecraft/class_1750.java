// Stand-in for Minecraft's BlockPlaceContext (class_1750): who places which item where.
package net.minecraft;

public class class_1750 {
    private final class_1657 player;
    private final class_1937 level;
    private final class_2338 pos;
    private final class_1799 stack;

    public class_1750(class_1657 player, class_1937 level, class_2338 pos, class_1799 stack) {
        this.player = player; this.level = level; this.pos = pos.method_10062(); this.stack = stack;
    }

    public class_1657 method_8036() { return player; }
    public class_1937 method_8045() { return level; }
    public class_2338 method_8037() { return pos; }
    public class_1799 getItemInHand() { return stack; }

    public float getYaw() { return player == null ? 0 : player.method_36454(); }

    /** The horizontal direction the player faces: yaw 0 south, 90 west, 180 north, 270 east. */
    public class_2350 getHorizontalDirection() {
        int quarter = Math.floorMod((int) Math.floor(getYaw() / 90.0 + 0.5), 4);
        return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[quarter];
    }
}
