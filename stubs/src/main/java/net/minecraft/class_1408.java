// Stand-in for Minecraft's PathNavigation (class_1408): where a mob is walking to, if anywhere.
package net.minecraft;

import java.util.Optional;

public class class_1408 {
    private class_243 target;

    /**
     * Always succeeds here; no path is computed.
     */
    public boolean moveTo(double x, double y, double z) {
        target = new class_243(x, y, z);
        return true;
    }
    public Optional<class_243> getTarget() { return Optional.ofNullable(target); }
    public boolean isDone() { return target == null; }
    public void method_6340() { target = null; }
}
