// Stand-in for Minecraft's Util (class_156): the game clock and the platform's "open this file".
package net.minecraft;

import java.nio.file.Path;
import standin.Out;

public final class class_156 {
    private static volatile long clock;
    private static final class_158 PLATFORM = new class_158();

    private class_156() {}

    /** The game clock in milliseconds; the console's tick loop moves it on by 50 each tick. */
    public static long method_658() { return clock; }

    public static synchronized void advanceClock(long ms) { clock += ms; }

    public static class_158 method_668() { return PLATFORM; }

    /** The operating system; there is no desktop here, so opening shows the path. */
    public static final class class_158 {
        public void method_60932(Path path) { Out.line("open", path.toString()); }
    }
}
