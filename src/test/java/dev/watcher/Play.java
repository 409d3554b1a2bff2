package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Console;
import standin.Out;

/** Plays the console game in this JVM, as a player would, and collects what it prints. */
final class Play implements AutoCloseable {
    private final Console console = new Console();

    Play() {
        // Drops what was printed before, so the first run returns only its own lines.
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

    /** The X, Y, Z printed after " at " in a line. */
    static double[] position(String line) {
        // "[sound] x at 0.0 64.0 -6.0" gives 0, 64, -6; words after the third are ignored.
        String[] w = line.substring(line.indexOf(" at ") + 4).split(" ");
        return new double[]{Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2])};
    }

    /** Runs the console game in a new JVM (with this JVM's agent and class path) in the folder; what it printed. */
    static String fresh(Path dir, String input) throws Exception {
        List<String> command = new ArrayList<>(List.of("java"));
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            // Only agent flags are carried over, so the child loads the same agents; other JVM
            // options are not.
            if (arg.startsWith("-javaagent")) command.add(arg);
        }
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Console"));
        Process game = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream after the lines ends the child's input.
        try (OutputStream in = game.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test with the output, stderr included, as its message.
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    @Override
    public void close() {
        // Ends the game and drops leftover output, so the next Play starts empty.
        console.run("quit");
        Out.take();
    }
}
