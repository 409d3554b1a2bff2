// Stand-in for Minecraft's GuiGraphics (class_332): a 320x240 GUI that records each draw call
// at the position the current pose gives it.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import standin.Out;

public class class_332 {
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> draws = new ArrayList<>();
    /** Who is drawing now (a HUD element's id path, "screen", "debug"); shown on fill and text lines. */
    private String source = "gui";

    public int method_51421() {
        return WIDTH;
    }

    public int method_51443() {
        return HEIGHT;
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** fill(x1, y1, x2, y2, argb): a solid rectangle between the two corners. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + source + " at " + box(Math.min(x1, x2), Math.min(y1, y2),
            Math.abs(x2 - x1), Math.abs(y2 - y1)) + " color " + hex(color));
    }

    /** blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color). */
    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color) {
        // Pipeline and texture size are ignored; Minecraft divides u,v by the texture size.
        blit(texture, x, y, u, v, width, height, color);
    }

    /** blit with a source region (regionWidth x regionHeight) scaled onto width x height. */
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight,
                             int textureWidth, int textureHeight, int color) {
        // Region size is ignored too, so Minecraft's scaling of the region onto width x height is
        // not recorded.
        blit(texture, x, y, u, v, width, height, color);
    }

    private void blit(class_2960 texture, int x, int y, float u, float v, int width, int height, int color) {
        draws.add("texture " + texture + " at " + box(x, y, width, height) + " color " + hex(color)
            + " uv " + num(u) + "," + num(v));
    }

    public void drawString(String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        draws.add("text " + source + " \"" + text + "\" at " + num(at.x) + "," + num(at.y) + " color " + hex(color));
    }

    public void drawCenteredString(String text, int centerX, int y, int color) {
        // 6 px per character, as an approximation of Minecraft's font.
        drawString(text, centerX - text.length() * 3, y, color);
    }

    private String box(int x, int y, int width, int height) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f());
        Vector2f b = pose.transformPosition(x + width, y + height, new Vector2f());
        return num(a.x) + "," + num(a.y) + " " + num(b.x - a.x) + "x" + num(b.y - a.y);
    }

    private static String num(float value) {
        return value == Math.rint(value) ? Integer.toString(Math.round(value))
            : String.format(Locale.ROOT, "%.1f", value);
    }

    private static String hex(int color) {
        return String.format("#%08x", color);
    }

    /** Prints the frame for the console's `hud` action. */
    public void print() {
        if (draws.isEmpty()) Out.line("hud", "(nothing drawn)");
        for (String draw : draws) Out.line("hud", draw);
    }
}
