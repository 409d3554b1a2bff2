// Stand-in for Minecraft's DoorBlock (class_2323): a two-block door (lower and upper half) that opens.
package net.minecraft;

public class class_2323 extends HorizontalDirectionalBlock {
    public static final class_2754<class_2756> field_10946 = new class_2754<>("half", java.util.List.of(class_2756.values()));
    public static final class_2746 OPEN = new class_2746("open");

    private final boolean wooden;

    public class_2323(Props props, boolean wooden) { super(props.with(field_10946, OPEN)); this.wooden = wooden; }

    /** Doors a hand can open (wooden ones). */
    public static boolean method_24796(class_2680 state) {
        return state.method_26204() instanceof class_2323 door && door.wooden;
    }

    public boolean method_30841(class_2680 state) { return state.method_11654(OPEN); }

    /** Opens or closes the door: both halves. */
    public void method_10033(class_1297 entity, class_1937 level, class_2680 state, class_2338 pos, boolean open) {
        if (!state.method_27852(this) || state.method_11654(OPEN) == open) return;
        class_2338 other = partner(pos, state);
        // No sound or game event here, unlike Minecraft's door.
        level.method_8652(pos, state.method_11657(OPEN, open), 10 | 16);
        class_2680 otherState = level.method_8320(other);
        if (otherState.method_27852(this)) level.method_8652(other, otherState.method_11657(OPEN, open), 10 | 16);
    }

    /** A closed door is a thin panel on the side away from its facing; an open one lies along the side to its right. */
    @Override public class_265 collisionShape(class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        // No hinge property here; the open shape matches a Minecraft door hinged on the left.
        class_2350 side = state.method_11654(OPEN) ? facing.method_10170() : facing.method_10153();
        return switch (side) {
            case field_11043 -> class_265.box(0, 0, 0, 16, 16, 3);
            case field_11035 -> class_265.box(0, 0, 13, 16, 16, 16);
            case field_11039 -> class_265.box(0, 0, 0, 3, 16, 16);
            default -> class_265.box(13, 0, 0, 16, 16, 16);
        };
    }

    @Override public class_265 outlineShape(class_2680 state) { return collisionShape(state); }

    /** The door faces where the player looks; the upper half needs room. */
    @Override public class_2680 placementState(class_1750 context) {
        if (!context.method_8045().method_22347(context.method_8037().method_10084())) return null;
        return method_9564().method_11657(field_11177, context.getHorizontalDirection());
    }

    @Override public void afterPlace(class_1937 level, class_2338 pos, class_2680 state) {
        level.method_8652(pos.method_10084(), state.method_11657(field_10946, class_2756.UPPER), 3);
    }

    @Override public class_2338 partner(class_2338 pos, class_2680 state) {
        return state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
    }
}
