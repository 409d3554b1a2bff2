// Stand-in for Minecraft's StandingSignBlock (class_2508): a sign on the ground, turned in 16 steps.
package net.minecraft;

public class class_2508 extends class_2248 {
    public static final class_2758 field_11559 = new class_2758("rotation", 0, 15);

    /**
     * Only rotation is added; Minecraft's sign also has waterlogged.
     */
    public class_2508(Props props) { super(props.with(field_11559)); }

    /** The sign's face turns back toward the player who places it. */
    @Override public class_2680 placementState(class_1750 context) {
        return method_9564().method_11657(field_11559, class_7718.method_45479(context.getYaw() + 180));
    }

    @Override public class_2680 mirror(class_2680 state, class_2415 mirror) {
        return state.method_11657(field_11559, mirror.mirror(state.method_11654(field_11559), 16));
    }
}
