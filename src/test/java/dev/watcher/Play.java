package dev.watcher;

import java.util.ArrayList;
import java.util.List;

import standin.Console;
import standin.Out;

/** Plays the console game in this JVM, as a player would, and collects what it prints. */
final class Play implements AutoCloseable {
    private final Console console = new Console();

    Play() {
        Out.take();
    }

    /** Plays the actions and returns the lines they printed. */
    List<String> run(String... actions) {
        for (String action : actions) console.run(action);
        return Out.take();
    }

    /** The printed lines that contain the text. */
    static List<String> matching(List<String> lines, String text) {
        List<String> found = new ArrayList<>();
        for (String line : lines) if (line.contains(text)) found.add(line);
        return found;
    }

    @Override
    public void close() {
        console.run("quit");
        Out.take();
    }
}
