package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    /** J1: a new game loads the mod through its entrypoints, and the accessor mixin renames the world once. */
    @Test
    void theGameLoadsTheModAndItsMixins(@TempDir Path dir) throws Exception {
        // A new JVM makes the mod load from scratch. The second rename in the input must be
        // refused.
        String printed = Play.fresh(dir, "join\n/watcher test worldname\n/watcher test worldname\n");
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
            // 30 is past the bound of 20, so the argument type refuses it before the command runs.
            assertTrue(lines.contains("[chat] {red} Integer must not be more than 20, found 30"), lines.toString());
        }
    }
}
