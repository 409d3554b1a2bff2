// Stand-in for Minecraft's AbstractWidget (class_339): a labelled box on a screen.
package net.minecraft;

public class class_339 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    /** render(graphics, mouseX, mouseY, partialTick): the box and its centred label. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Always drawn; Minecraft skips invisible widgets and shades hovered ones.
        graphics.method_25294(x, y, x + width, y + height, 0xff6f6f6f);
        graphics.drawCenteredString(message.getString(), x + width / 2, y + (height - 8) / 2, 0xffffffff);
    }
}
