package dev.watcher.mixin;

import dev.watcher.client.Glitch;

import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_318;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Passes each screenshot through Glitch before it is saved, so at low sanity
 * some of them carry the dark figure.
 */
@Mixin(class_318.class)
public class ScreenshotMixin {
    /**
     * Replaces the callback argument at the head of the method, so every use of it in the body
     * gets the wrapper that paints first and saves second.
     */
    @ModifyVariable(method = "method_1663", at = @At("HEAD"), argsOnly = true)
    private static Consumer<class_1011> watcher$haunt(Consumer<class_1011> callback) {
        // Painted into the grabbed image itself before the callback saves it, so the file carries the figure.
        return image -> {
            Glitch.hauntScreenshot(image);
            callback.accept(image);
        };
    }
}
