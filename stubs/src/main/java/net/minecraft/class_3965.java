// Stand-in for Minecraft's BlockHitResult (class_3965): a ray cast's end at a block, or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 direction;
    private final class_2338 blockPos;
    private final boolean miss;

    /** A hit on the face {@code direction} of the block at {@code pos}. */
    public class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside) {
        // The inside flag is dropped here; Minecraft keeps it for isInside().
        this(false, location, direction, pos);
    }

    private class_3965(boolean miss, class_243 location, class_2350 direction, class_2338 pos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos.method_10062();
    }

    public static class_3965 miss(class_243 location, class_2350 direction, class_2338 pos) {
        return new class_3965(true, location, direction, pos);
    }

    @Override public class_240 method_17783() { return miss ? class_240.field_1333 : class_240.BLOCK; }

    public class_2338 getBlockPos() { return blockPos; }
    public class_2350 getDirection() { return direction; }
}
