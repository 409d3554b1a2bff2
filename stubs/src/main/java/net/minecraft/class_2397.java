// Stand-in for Minecraft's LeavesBlock (class_2397): leaves, which may be marked persistent (placed by hand).
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final class_2746 field_11200 = new class_2746("persistent");

    /**
     * Only persistent is added here; Minecraft's LeavesBlock also has distance and waterlogged.
     */
    public class_2397(Props props) { super(props.with(field_11200)); }

    @Override public class_2680 placementState(class_1750 context) { return method_9564().method_11657(field_11200, true); }
}
