// Stand-in host: the console's output, one tagged line for each thing the player sees or hears.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();

    private Out() {}

    /** Prints "[tag] text" and keeps it, so a caller can read what was shown. */
    public static synchronized void line(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LINES.add(line);
        System.out.println(line);
    }

    /** The lines shown since the last call, which forgets them. */
    public static synchronized List<String> take() {
        List<String> taken = new ArrayList<>(LINES);
        LINES.clear();
        return taken;
    }
}
