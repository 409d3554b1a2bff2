// Stand-in for Minecraft's SignText (class_8242): the four lines of one side of a sign (immutable).
package net.minecraft;

import java.util.Arrays;
import java.util.StringJoiner;

public final class class_8242 {
    /**
     * Raw lines only; Minecraft's SignText also keeps filtered lines, colour and glow.
     */
    private final class_2561[] messages;

    public class_8242() {
        messages = new class_2561[4];
        Arrays.fill(messages, class_2561.method_43470(""));
    }

    private class_8242(class_2561[] messages) { this.messages = messages; }

    /** A copy with line {@code line} (0..3) set. */
    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] copy = messages.clone();
        copy[line] = message;
        return new class_8242(copy);
    }

    public class_2561 getMessage(int line) { return messages[line]; }

    @Override public boolean equals(Object o) { return o instanceof class_8242 t && Arrays.equals(t.messages, messages); }
    @Override public int hashCode() { return Arrays.hashCode(messages); }

    /** The four lines as text, joined by " | ". */
    @Override public String toString() {
        StringJoiner j = new StringJoiner(" | ");
        for (class_2561 m : messages) j.add(m.getString());
        return j.toString();
    }
}
