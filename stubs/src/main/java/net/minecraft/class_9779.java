// Stand-in for Minecraft's DeltaTracker (class_9779): how many game ticks one frame covers.
package net.minecraft;

public final class class_9779 {
    private final float ticksPerFrame;

    public class_9779(float ticksPerFrame) {
        this.ticksPerFrame = ticksPerFrame;
    }

    /** The ticks the last frame took (the stand-in renders one frame per tick). */
    public float method_60636() {
        return ticksPerFrame;
    }
}
