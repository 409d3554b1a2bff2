// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head toward a point, limited per call.
package net.minecraft;

import java.util.Optional;

public class class_1333 {
    private final class_1308 mob;
    private class_243 wanted;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_6226(class_1297 target, float maxYRot, float maxXRot) {
        method_6230(target.method_23317(), target.method_23320(), target.method_23321(), maxYRot, maxXRot);
    }

    /** Turns the head yaw and the pitch toward the point, each by at most the given degrees. */
    public void method_6230(double x, double y, double z, float maxYRot, float maxXRot) {
        wanted = new class_243(x, y, z);
        class_243 eye = mob.method_33571();
        double dx = x - eye.field_1352, dy = y - eye.field_1351, dz = z - eye.field_1350;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        mob.method_5847(turn(mob.getYHeadRot(), yaw, maxYRot));
        mob.method_36457(turn(mob.method_36455(), pitch, maxXRot));
    }

    public Optional<class_243> getWanted() { return Optional.ofNullable(wanted); }

    private static float turn(float from, float to, float max) {
        return from + class_3532.method_15363(class_3532.method_15393(to - from), -max, max);
    }
}
