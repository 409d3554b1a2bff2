// Stand-in for Minecraft's Screenshot (class_318): grabs the frame (the sky colour) and saves it under screenshots/.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;
import standin.Out;

public final class class_318 {
    private class_318() {}

    static final int DAY_SKY = 0xff78a7ff;
    static final int NIGHT_SKY = 0xff0a0c1c;

    /** takeScreenshot: reads the render target's frame into an image and hands it to the callback. */
    public static void method_1663(class_276 target, Consumer<class_1011> callback) {
        class_1011 image = new class_1011(target.width, target.height);
        class_638 level = class_310.method_1551().field_1687;
        image.fill(level == null ? 0xff000000 : level.method_23886() ? NIGHT_SKY : DAY_SKY);
        callback.accept(image);
    }

    /** F2: saves the image as the next free name under screenshots/. */
    public static void save(class_1011 image) {
        Path folder = FabricLoader.getInstance().getGameDir().resolve("screenshots");
        // Minecraft uses the bare date and counts repeats from _2; this adds a prefix and starts
        // from _1.
        String base = "screenshot-" + class_156.method_658();
        Path file = folder.resolve(base + ".png");
        for (int i = 1; Files.exists(file); i++) file = folder.resolve(base + "_" + i + ".png");
        try {
            Files.createDirectories(folder);
            image.writeToFile(file);
            Out.line("screenshot", file.toString());
        } catch (IOException e) {
            Out.line("log", "Couldn't save screenshot: " + e.getMessage());
        }
    }
}
