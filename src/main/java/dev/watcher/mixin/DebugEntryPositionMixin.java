package dev.watcher.mixin;

import dev.watcher.client.Glitch;

import net.minecraft.class_11621;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Passes the X and Z read by the debug position entry through Glitch, so the
 * shown position can be wrong while Y stays true.
 */
@Mixin(class_11621.class)
public class DebugEntryPositionMixin {
    @Redirect(method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_23317()D"))
    private double watcher$wrongX(class_1297 entity) {
        // Only X and Z reads in this method are redirected, so Y is shown unaltered.
        return Glitch.debugX(entity.method_23317());
    }

    @Redirect(method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_23321()D"))
    private double watcher$wrongZ(class_1297 entity) {
        return Glitch.debugZ(entity.method_23321());
    }
}
