package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /** J1: the game started as the README starts it loads the mod, and the accessor mixin renames the world once. */
    @Test
    void theGameLoadsTheModAndItsMixins() throws Exception {
        Path base = Path.of(System.getProperty("basedir", "."));
        String cp = base.resolve("target/classes") + File.pathSeparator + base.resolve("target/lib/*");
        Process game = new ProcessBuilder("java", "-javaagent:" + base.resolve("target/watcher-agent.jar"), "-cp", cp,
                "standin.Console").redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write("join\n/watcher test worldname\n/watcher test worldname\n".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        game.getInputStream().transferTo(out);
        assertEquals(0, game.waitFor());
        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("Watcher loaded"), printed);
        assertTrue(printed.contains("[chat] This world is now called \"New World?\"."), printed);
        assertTrue(printed.contains("[chat] {red} Not possible here."), printed);
    }

    /** J2: the local player reads and sets sanity; a value out of range is refused. */
    @Test
    void sanityCommand() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher sanity", "/watcher sanity 5", "/watcher sanity 30");
            assertTrue(lines.contains("[chat] Sanity: 20/20."), lines.toString());
            assertTrue(lines.contains("[chat] Sanity: 5/20."), lines.toString());
            assertTrue(lines.contains("[chat] {red} Integer must not be more than 20, found 30"), lines.toString());
        }
    }
}
