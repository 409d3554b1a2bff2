// Stand-in for Minecraft's Options (class_315): hide GUI, camera type and the F3 screen.
package net.minecraft;

public class class_315 {
    /** hideGui (F1). */
    public boolean field_1842;
    /** Whether the F3 debug screen is open. */
    public boolean showDebug;
    private class_5498 cameraType = class_5498.FIRST_PERSON;

    public class_5498 method_31044() {
        return cameraType;
    }

    public void setCameraType(class_5498 cameraType) {
        this.cameraType = cameraType;
    }
}
