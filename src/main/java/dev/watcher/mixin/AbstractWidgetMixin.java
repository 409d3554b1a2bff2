/*
 * Wraps each widget render in a shake, using a per-instance flag to carry whether the head step
 * pushed a pose through to the return step.
 */
package dev.watcher.mixin;

import dev.watcher.client.Shake;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets a widget's whole render be shaken. The pose is popped back at the
 * method's return, so the outer shake stays balanced.
 */
@Mixin(class_339.class)
public class AbstractWidgetMixin {
    /**
     * Set only when Shake.begin reports a push, so the end step never pops a pose that was not
     * pushed.
     */
    @Unique
    private boolean watcher$shaking;

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void watcher$beginShake(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo info) {
        class_339 self = (class_339) (Object) this;
        // The seed comes from the widget's coordinates, so one spot keeps one seed; for example 10
        // and 20 give 10*31 + 20*17 = 650.
        watcher$shaking = Shake.begin(graphics, self.method_46426() * 31 + self.method_46427() * 17);
    }

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void watcher$endShake(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo info) {
        if (watcher$shaking) {
            watcher$shaking = false;
            Shake.end(graphics);
        }
    }
}
