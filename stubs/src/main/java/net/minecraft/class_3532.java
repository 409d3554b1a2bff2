// Stand-in for Minecraft's Mth (class_3532): small math helpers.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    /** The angle brought into -180..180. */
    public static float method_15393(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** A random int from min to max, both included. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : min + random.method_43048(max - min + 1);
    }

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
