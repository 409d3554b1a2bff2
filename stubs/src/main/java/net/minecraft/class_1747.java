// Stand-in for Minecraft's BlockItem (class_1747): an item that places its block.
package net.minecraft;

public class class_1747 extends Item {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(block.getItemId(), block instanceof class_2244 ? 1 : block instanceof class_2508 ? 16 : 64);
        this.block = block;
    }

    public class_2248 getBlock() { return block; }

    /** Sets the block at the clicked position when that is free (air or a single snow layer). */
    public class_1269 method_7712(class_1750 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 there = level.method_8320(pos);
        // Only air and one snow layer count as free; Minecraft also replaces blocks such as tall
        // grass.
        boolean replaceable = there.method_26215()
                || there.method_27852(class_2246.field_10477) && there.method_11654(class_2488.field_11518) == 1;
        if (!level.method_8477(pos) || !replaceable || context.getItemInHand().method_7960()) return class_1269.FAIL;
        class_2680 state = block.placementState(context);
        if (state == null || !level.method_8652(pos, state, 11)) return class_1269.FAIL;
        block.afterPlace(level, pos, state);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_68878()) context.getItemInHand().shrink(1);
        return class_1269.SUCCESS;
    }
}
