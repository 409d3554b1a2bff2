// Stand-in for Minecraft's BedBlock (class_2244): a two-block bed (foot and head) that can be occupied.
package net.minecraft;

public class class_2244 extends HorizontalDirectionalBlock {
    public static final class_2754<class_2742> field_9967 = new class_2754<>("part", java.util.List.of(class_2742.values()));
    public static final class_2746 field_9968 = new class_2746("occupied");

    public class_2244(Props props) { super(props.with(field_9967, field_9968)); }

    /** The foot goes where the player clicked, the head one block further in the player's facing. */
    @Override public class_2680 placementState(class_1750 context) {
        class_2350 facing = context.getHorizontalDirection();
        class_2338 head = context.method_8037().method_10093(facing);
        // The head spot must be air here; Minecraft also accepts a replaceable block there.
        if (!context.method_8045().method_22347(head)) return null;
        return method_9564().method_11657(field_11177, facing).method_11657(field_9967, class_2742.field_12557);
    }

    @Override public void afterPlace(class_1937 level, class_2338 pos, class_2680 state) {
        level.method_8652(pos.method_10093(state.method_11654(field_11177)), state.method_11657(field_9967, class_2742.field_12560), 3);
    }

    @Override public class_2338 partner(class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        return pos.method_10093(state.method_11654(field_9967) == class_2742.field_12560 ? facing.method_10153() : facing);
    }
}
