package dev.watcher.client;

import dev.watcher.Progress;
import dev.watcher.Sanity;
import dev.watcher.SanityRules;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Shakes HUD elements while sanity is low, from phase 3 on. {@link #begin} pushes an offset
 * onto the pose stack and {@link #end} pops it again.
 */
public final class Shake {
    private Shake() {}

    /**
     * Returns true only after pushing; callers must call end exactly when this returns true, or
     * the pose stack becomes unbalanced.
     */
    public static boolean begin(class_332 graphics, int seed) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null
                || Progress.phase(minecraft.field_1724) < 3) return false;

        float amplitude = SanityRules.shakeAmplitude(Sanity.get(minecraft.field_1724));
        if (amplitude <= 0) return false;

        // Layered sine waves with a per-seed phase and speed, so each element moves smoothly
        // and differently from the others.
        double phase = ((seed * 0x9E3779B9L) & 0xFFFF) / 65535.0 * Math.PI * 2;
        double speed = 0.8 + ((seed * 0x85EBCA6BL) >>> 8 & 0xFF) / 255.0 * 0.4;
        double time = class_156.method_658() / 1000.0 * speed;
        // Surge varies slowly between 0.35 and 1, so the shake comes and goes.
        double surge = 0.35 + 0.65 * Math.max(0, Math.sin(time * 0.8 + phase));

        // The weights 0.6 and 0.4 add up to 1, so each offset stays within plus or minus the
        // amplitude.
        float dx = (float) (amplitude * surge
                * (Math.sin(time * 23 + phase) * 0.6 + Math.sin(time * 41.7 + phase * 2) * 0.4));
        float dy = (float) (amplitude * surge
                * (Math.sin(time * 19.3 + phase * 3) * 0.6 + Math.sin(time * 37.1 + phase) * 0.4));

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(dx, dy);
        return true;
    }

    public static void end(class_332 graphics) {
        graphics.method_51448().popMatrix();
    }
}
