// Stand-in for Minecraft's RenderTarget (class_276): the frame's size; the stand-in keeps no pixels in it.
package net.minecraft;

public class class_276 {
    public final int width;
    public final int height;

    public class_276(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
