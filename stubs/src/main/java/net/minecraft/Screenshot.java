// Stand-in for Minecraft's Screenshot: grabs the frame (the sky colour) and saves it under screenshots/.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import standin.Out;

public final class Screenshot {
    private Screenshot() {}

    static final int DAY_SKY = 0xff78a7ff;
    static final int NIGHT_SKY = 0xff0a0c1c;

    /** F2: the frame as an image, saved as the next free name. */
    public static void grab(class_310 minecraft) {
        class_1011 image = new class_1011(class_332.WIDTH, class_332.HEIGHT);
        class_638 level = minecraft.field_1687;
        image.fill(level == null ? 0xff000000 : level.method_23886() ? NIGHT_SKY : DAY_SKY);
        Path folder = FabricLoader.getInstance().getGameDir().resolve("screenshots");
        String base = "screenshot-" + class_156.method_658();
        Path file = folder.resolve(base + ".png");
        for (int i = 1; Files.exists(file); i++) file = folder.resolve(base + "_" + i + ".png");
        save(image, file);
    }

    public static void save(class_1011 image, Path file) {
        try {
            Files.createDirectories(file.getParent());
            image.writeToFile(file);
            Out.line("screenshot", file.toString());
        } catch (IOException e) {
            Out.line("log", "Couldn't save screenshot: " + e.getMessage());
        }
    }
}
