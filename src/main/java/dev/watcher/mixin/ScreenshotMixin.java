package dev.watcher.mixin;

import dev.watcher.client.Glitch;

import java.nio.file.Path;

import net.minecraft.Screenshot;
import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Passes each screenshot through Glitch before it is saved, so at low sanity
 * some of them carry the dark figure.
 */
@Mixin(Screenshot.class)
public class ScreenshotMixin {
    @Inject(method = "save", at = @At("HEAD"))
    private static void watcher$haunt(class_1011 image, Path file, CallbackInfo info) {
        // Painted into the grabbed image itself, so the saved file carries the figure.
        Glitch.hauntScreenshot(image);
    }
}
