/*
 * Gives NoEscape a chance to veto every button press before the button's own handler runs.
 */
package dev.watcher.mixin;

import dev.watcher.client.NoEscape;

import net.minecraft.class_11907;
import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Vetoes a button press when NoEscape swallows it.
 */
@Mixin(class_4185.class)
public class ButtonMixin {
    @Inject(method = "method_25306", at = @At("HEAD"), cancellable = true)
    private void watcher$noEscape(class_11907 input, CallbackInfo info) {
        if (NoEscape.swallowPress((class_4185) (Object) this)) {
            // Cancelling at the head skips the whole original body, so the press has no effect at
            // all.
            info.cancel();
        }
    }
}
