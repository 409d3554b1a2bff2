// Stand-in for Minecraft's HorizontalDirectionalBlock: a block with a horizontal facing (placed facing the player).
package net.minecraft;

import java.util.List;

public class HorizontalDirectionalBlock extends class_2248 {
    public static final class_2754<class_2350> field_11177 = new class_2754<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    public HorizontalDirectionalBlock(Props props) { super(props.with(field_11177)); }

    @Override public class_2680 placementState(class_1750 context) {
        return method_9564().method_11657(field_11177, context.getHorizontalDirection().method_10153());
    }
}
