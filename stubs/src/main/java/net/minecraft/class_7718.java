// Stand-in for Minecraft's RotationSegment (class_7718): a yaw as one of 16 sign rotations.
package net.minecraft;

public final class class_7718 {
    private class_7718() {}

    /** 0 faces south, 4 west, 8 north, 12 east; rounds to the nearest of the 16 steps. */
    public static int method_45479(float yaw) { return (int) Math.floor(yaw * 16.0F / 360.0F + 0.5F) & 15; }
}
