// Stand-in for Minecraft's Button (class_4185): a widget that runs its action when pressed.
package net.minecraft;

public class class_4185 extends class_339 {
    /** What a press does. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(class_4185 button);
    }

    private final OnPress onPress;

    public class_4185(int x, int y, int width, int height, class_2561 message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** onPress(input): runs the button's action. */
    public void method_25306(class_11907 input) {
        onPress.onPress(this);
    }
}
