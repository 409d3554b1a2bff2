// Stand-in for Minecraft's VoxelShape (class_265): a block's shape as one box inside the cell (or nothing).
package net.minecraft;

public final class class_265 {
    public static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);
    public static final class_265 FULL = new class_265(0, 0, 0, 1, 1, 1);

    private final double x0, y0, z0, x1, y1, z1;

    private class_265(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.x0 = x0; this.y0 = y0; this.z0 = z0; this.x1 = x1; this.y1 = y1; this.z1 = z1;
    }

    /** A box given in sixteenths of a block, as Minecraft's Block.box. */
    public static class_265 box(double x0, double y0, double z0, double x1, double y1, double z1) {
        // An inverted box gives EMPTY here; Minecraft's Shapes.box throws IllegalArgumentException
        // for it.
        return x0 >= x1 || y0 >= y1 || z0 >= z1 ? EMPTY : new class_265(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
    }

    public boolean method_1110() { return x0 >= x1 || y0 >= y1 || z0 >= z1; }

    public boolean isFull() { return x0 == 0 && y0 == 0 && z0 == 0 && x1 == 1 && y1 == 1 && z1 == 1; }

    /** Whether the point, given relative to the cell's corner (0..1 each), lies in the shape. */
    public boolean contains(double x, double y, double z) {
        return x >= x0 && x <= x1 && y >= y0 && y <= y1 && z >= z0 && z <= z1;
    }

    @Override public String toString() { return method_1110() ? "empty" : isFull() ? "full" : "partial"; }
}
