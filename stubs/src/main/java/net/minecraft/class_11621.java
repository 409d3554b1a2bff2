// Stand-in for Minecraft's DebugEntryPosition (class_11621): the F3 screen's position line.
package net.minecraft;

import java.util.Locale;

public class class_11621 {
    /** display: the camera entity's "XYZ: x / y / z" line. */
    public String method_72751(class_1297 camera) {
        double x = camera.method_23317();
        double y = camera.method_23318();
        double z = camera.method_23321();
        return String.format(Locale.ROOT, "XYZ: %.3f / %.3f / %.3f", x, y, z);
    }
}
