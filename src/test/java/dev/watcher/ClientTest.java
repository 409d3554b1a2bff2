package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.watcher.client.Consent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * Prefix shared by every drawn sanity icon, so the HUD lines can be filtered down to the bar
     * alone.
     */
    private static final String SANITY_ICON = "texture watcher:textures/gui/sanity.png";

    /** J27: the sanity bar shows right of the hotbar after a change, fades, and gives its height back. */
    @Test
    void sanityBarShowsFadesAndGoes() {
        try (Play play = new Play()) {
            // The wait lets any bar left over from an earlier world end first.
            play.run("join", "wait 110");
            class_2960 bar = class_2960.method_60655("watcher", "sanity_bar");
            // Changing sanity is what brings the bar up.
            List<String> shown = Play.matching(play.run("/watcher sanity 12", "hud"), SANITY_ICON);
            assertEquals(10, shown.size(), shown.toString());
            // The icons run right to left: 242 - 9 × 8 = 170, so the ten icons sit 8 pixels apart.
            assertTrue(shown.get(0).contains("at 242,191 9x9 color #ffffffff uv 0,0"), shown.toString());
            assertTrue(shown.get(9).contains("at 170,191 9x9 color #ffffffff uv 18,0"), shown.toString());
            // While shown, the bar claims 10 more status-bar height than after it goes: 49 against
            // 39.
            assertEquals(49, HudStatusBarHeightRegistry.getHeight(bar));
            List<String> fading = Play.matching(play.run("wait 80", "hud"), SANITY_ICON);
            assertEquals(10, fading.size(), fading.toString());
            // With no "#ff" in the colour, the first icon is no longer fully opaque.
            assertFalse(fading.get(0).contains("#ff"), fading.toString());
            assertTrue(Play.matching(play.run("wait 20", "hud"), SANITY_ICON).isEmpty());
            assertEquals(39, HudStatusBarHeightRegistry.getHeight(bar));
        }
    }

    /** J28, J29, J30: vignette creeping in, shaken HUD and screen buttons, crosshair drawn toward a figure. */
    @Test
    void lowSanityVignetteShakeAndDrift() {
        try (Play play = new Play()) {
            play.run("join", "/watcher phase 3");
            // At full sanity nothing shakes, so the drift shows alone: one pixel left, toward the figure.
            assertTrue(play.run("hud").contains("[hud] fill crosshair at 156,120 9x1 color #ffffffff"));
            List<String> drift = play.run("summon mannequin 10 64 3", "wait 2", "hud");
            // The figure at x 10 draws the crosshair from x 156 to 155.
            assertTrue(drift.contains("[hud] fill crosshair at 155,120 9x1 color #ffffffff"), drift.toString());
            play.run("/watcher clear", "/watcher sanity 4", "wait 10");
            int early = vignetteAlpha(play.run("hud"));
            List<String> later = play.run("wait 40", "hud");
            // The vignette must already show after 10 ticks and be darker 40 ticks later.
            assertTrue(vignetteAlpha(later) > early && early > 0, early + " " + later);
            // A decimal x shows the hotbar drawn at a shaken, fractional offset.
            assertTrue(Play.matching(later, "fill hotbar at ").get(0).matches(".*at \\d+\\.\\d,.*"), later.toString());
            List<String> pause = play.run("screen pause", "hud");
            String quit = Play.matching(pause, "text screen \"There is no escape\"").get(0);
            // The quit button must be off 106,170.
            assertFalse(quit.contains("at 106,170 "), pause.toString());
        }
    }

    private static int vignetteAlpha(List<String> lines) {
        String line = Play.matching(lines, "watcher:textures/gui/vignette.png").get(0);
        // The 7 skips "color #". The next two hex digits are the alpha byte of an #AARRGGBB
        // colour, so "#80ffffff" gives 128.
        return Integer.parseInt(line.substring(line.indexOf("color #") + 7, line.indexOf("color #") + 9), 16);
    }

    /** J32: at low sanity in phase 3 the quit button takes three presses; otherwise one. */
    @Test
    void quitTakesThreePresses() {
        try (Play play = new Play()) {
            play.run("join", "/watcher phase 3", "/watcher sanity 4");
            List<String> lines = play.run("screen pause", "click There is no escape", "click You can't leave",
                    "click It's still watching");
            assertEquals(List.of("[screen] Game Menu buttons: [Back to Game, There is no escape]",
                    "[screen] Game Menu buttons: [Back to Game, You can't leave]",
                    "[screen] Game Menu buttons: [Back to Game, It's still watching]"),
                    Play.matching(lines, "Game Menu"));
            // The title screen comes only after the third press.
            assertTrue(lines.contains("[screen] Minecraft buttons: [Singleplayer, Quit Game]"), lines.toString());
            // Above sanity 6 one press leaves.
            play.run("join", "/watcher sanity 7");
            lines = play.run("screen pause", "click Save and Quit to Title");
            assertTrue(lines.contains("[screen] Minecraft buttons: [Singleplayer, Quit Game]"), lines.toString());
        }
    }

    /** J11, J35: the poked name tag shows backwards in third person for 6 s; a respawn starts no flash. */
    @Test
    void nameTagBackwards() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher test nametag", "key F5", "wait 20");
            List<String> during = play.run("wait 90");
            List<String> after = play.run("wait 20");
            // The respawned player's count restarts at 0: that is no poke. F5 again: back to first person.
            List<String> respawned = play.run("die", "wait 20", "key F5");
            assertTrue(lines.contains("[nametag] evetS"), lines.toString());
            assertTrue(during.isEmpty(), during.toString());
            assertTrue(after.contains("[nametag] (none)"), after.toString());
            assertFalse(respawned.contains("[nametag] evetS"), respawned.toString());
        }
    }

    /** J11, J33: the letter arrives 5 s after the poke: the file opened with consent, else grey chat. */
    @Test
    void letterArrives() throws Exception {
        try (Play play = new Play()) {
            // The chat line comes 95 ticks after the poke and the letter 5 ticks later: 100 ticks,
            // 5 s.
            assertTrue(play.run("join", "/watcher test letter", "wait 95").contains("[chat] The letter arrives in a few seconds."));
            List<String> lines = play.run("wait 5");
            // Both outcomes are valid, depending on the consent saved on this machine.
            if (Consent.allowed()) {
                String open = Play.matching(lines, "[open] ").get(0);
                assertTrue(open.endsWith("behind-the-trees" + File.separator + "Steve.txt"), lines.toString());
                // substring(7) drops the "[open] " prefix, leaving the path.
                assertEquals("Steve,", Files.readAllLines(Path.of(open.substring(7))).get(0));
            } else {
                assertEquals("[chat] {gray} Steve,", lines.get(0));
                assertEquals("[chat] {gray} - Steve", lines.get(lines.size() - 1));
            }
            // A respawn starts the count again at 0, which is no new letter.
            List<String> afterDeath = play.run("die", "wait 110");
            assertTrue(Play.matching(afterDeath, "Steve,").isEmpty() && Play.matching(afterDeath, "[open]").isEmpty(),
                    afterDeath.toString());
        }
    }

    /** J31 (and J33 with consent): a fresh game asks once; Allow is saved, the letter is written and opened. */
    @Test
    void consentAskedOnce(@TempDir Path dir) throws Exception {
        String first = Play.fresh(dir, "click Allow\njoin\n/watcher test letter\nwait 100\n");
        assertTrue(first.contains("[screen] Behind the Trees: please read buttons: [Allow, Don't allow]"), first);
        // The title screen must be listed at least twice: the consent screen comes between.
        assertTrue(first.indexOf("[screen] Minecraft buttons") < first.lastIndexOf("[screen] Minecraft buttons"), first);
        // Allow is kept in the properties file under the run directory.
        assertTrue(Files.readString(dir.resolve("run/config/behind-the-trees.properties")).contains("allow_text_file=true"));
        Path letter = dir.resolve("run/behind-the-trees/Steve.txt");
        assertTrue(first.contains("[open] " + letter.toAbsolutePath()), first);
        assertTrue(Files.readString(letter).contains("The second bed is mine."));
        // A second run in the same directory reads the saved answer and does not ask again.
        String second = Play.fresh(dir, "join\n");
        assertFalse(second.contains("please read"), second);
    }

    /** J34: at low sanity in phase 3, F3 now and then shows X and Z off by up to 2000, Y true. */
    @Test
    void debugPositionGlitches() {
        try (Play play = new Play()) {
            // At night on open ground sanity holds still.
            List<String> lines = play.run("join", "/watcher phase 3", "time 18000", "/watcher sanity 0", "key F3", "wait 4000");
            List<String> debug = Play.matching(lines, "[debug] XYZ: ");
            // The first reading, before any glitch, is the true position.
            assertEquals("[debug] XYZ: 0.000 / 64.000 / 0.000", debug.get(0));
            assertTrue(debug.size() > 2, debug.toString());
            for (String line : debug) {
                // substring(13) drops "[debug] XYZ: ".
                String[] xyz = line.substring(13).split(" / ");
                assertEquals("64.000", xyz[1]);
                // Since the player stands at 0 and 0, an offset of up to 2000 keeps each of X and
                // Z within ±2000.
                assertTrue(Math.abs(Double.parseDouble(xyz[0])) <= 2000 && Math.abs(Double.parseDouble(xyz[2])) <= 2000, line);
            }
            play.run("key F3");
        }
    }

    /** J36: at low sanity in phase 3 some screenshots carry a dark figure with white eyes; at full sanity none. */
    @Test
    void screenshotsHaunted() throws Exception {
        try (Play play = new Play()) {
            play.run("join", "/watcher phase 3");
            // Ten shots at full sanity must all be clean. At low sanity only some are haunted, so
            // 30 shots are taken to catch at least one.
            assertEquals(0, haunted(play, 10));
            play.run("/watcher sanity 4");
            assertTrue(haunted(play, 30) > 0);
        }
    }

    /** Takes screenshots and counts those with both white (eyes) and darkened pixels. */
    private static int haunted(Play play, int shots) throws Exception {
        int count = 0;
        for (int i = 0; i < shots; i++) {
            // substring(13) drops "[screenshot] ", leaving the file path.
            String file = Play.matching(play.run("key F2"), "[screenshot] ").get(0).substring(13);
            BufferedImage image = ImageIO.read(new File(file));
            boolean white = false;
            boolean dark = false;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    white |= rgb == 0xFFFFFFFF;
                    dark |= rgb == 0xFF0F141F;
                }
            }
            // Exact colour matches are needed: an image counts only if both values occur somewhere
            // in it.
            if (white && dark) count++;
        }
        return count;
    }
}
