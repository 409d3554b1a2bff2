// Stand-in for Minecraft's CommonComponents (class_5244): shared screen labels.
package net.minecraft;

public final class class_5244 {
    private class_5244() {}

    /** The pause screen's quit label: a local world saves and quits, a server disconnects. */
    public static class_2561 method_71951(boolean local) {
        return class_2561.method_43469(local ? "menu.returnToMenu" : "menu.disconnect");
    }
}
