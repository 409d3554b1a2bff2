// Stand-in for Minecraft's InputWithModifiers (class_11907): the key or click that presses a button.
package net.minecraft;

public interface class_11907 {
    /** A press without Shift, Control or Alt held. */
    class_11907 NONE = () -> 0;

    /** The modifier keys held, as GLFW bits. */
    int modifiers();
}
