// Stand-in for Minecraft's SnowLayerBlock (class_2488): 1 to 8 layers of snow; one layer has no collision.
package net.minecraft;

public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = new class_2758("layers", 1, 8);

    public class_2488(Props props) { super(props.with(field_11518)); }

    @Override public class_265 collisionShape(class_2680 state) {
        return class_265.box(0, 0, 0, 16, (state.method_11654(field_11518) - 1) * 2, 16);
    }

    @Override public class_265 outlineShape(class_2680 state) {
        return class_265.box(0, 0, 0, 16, state.method_11654(field_11518) * 2, 16);
    }
}
