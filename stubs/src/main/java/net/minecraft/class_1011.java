// Stand-in for Minecraft's NativeImage (class_1011): an ARGB pixel image that can be written as PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Pixels sit in a Java array and there is no close method, unlike Minecraft's NativeImage, which
 * holds native memory that must be closed.
 */
public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** getPixel (ARGB). */
    public int method_61940(int x, int y) {
        return pixels[index(x, y)];
    }

    /** setPixel (ARGB). */
    public void method_61941(int x, int y, int argb) {
        pixels[index(x, y)] = argb;
    }

    public void fill(int argb) {
        java.util.Arrays.fill(pixels, argb);
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        }
        return y * width + x;
    }

    public void writeToFile(Path file) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        if (!ImageIO.write(image, "png", file.toFile())) throw new IOException("no PNG writer");
    }
}
