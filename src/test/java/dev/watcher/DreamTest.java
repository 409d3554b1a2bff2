package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DreamTest {
    /** A plank house around 0 64 0 (glass east, door west, torch inside), bed head at 0 64 -1 as home; night. */
    private static final String[] HOUSE = {"join", "fill -4 64 -4 4 67 4 oak_planks", "fill -3 64 -3 3 66 3 air",
            "setblock 4 65 0 glass", "setblock 2 64 2 torch", "setblock 1 64 -2 wheat",
            "setblock 0 64 -1 red_bed[facing=north,part=head]", "setblock 0 64 0 red_bed[facing=north,part=foot]",
            "setblock -4 64 0 oak_door[facing=west,half=lower]", "setblock -4 65 0 oak_door[facing=west,half=upper]",
            "time 1000", "sleep 0 64 -1", "tp 1 64 1", "time 14000"};
    private static final String ONLY_AT_NIGHT = "[actionbar] You can sleep only at night";

    private static List<String> home(Play play, String... actions) {
        play.run(HOUSE);
        return play.run(actions);
    }

    private static void has(List<String> lines, String... texts) {
        // Each text must match at least one line; the order is not checked.
        for (String text : texts) assertFalse(Play.matching(lines, text).isEmpty(), text + " in " + lines);
    }

    /** "tp" next to the last figure added (one block east of it). */
    private static String besideFigure(List<String> lines) {
        List<String> added = Play.matching(lines, "added minecraft:mannequin at ");
        double[] at = Play.position(added.get(added.size() - 1));
        // Ends one block east of the figure, in x.
        return "tp " + (at[0] + 1) + " " + at[1] + " " + at[2];
    }

    /** J23: a night's sleep skips the night and restores 6 sanity; from phase 3 at sanity 6 or less it is refused. */
    @Test
    void sleepSkipsTheNightUnlessSomethingIsWatching() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "/watcher sanity 10", "sleep 0 64 -1", "wait 100", "/watcher sanity", "sleep 0 64 -1");
            // 10 + 6 = 16. The second sleep falls in the morning after the skipped night, so it is
            // refused.
            has(lines, "[chat] Sanity: 16/20.", ONLY_AT_NIGHT);
            play.run("/watcher phase 3", "/watcher sanity 6", "time 14000");
            // Sleep is refused here, so 99 ticks pass with sanity still 6 and the night still on.
            lines = play.run("sleep 0 64 -1", "wait 99", "/watcher sanity", "sleep 0 64 -1", "wait 1");
            has(lines, "[actionbar] {red} You cannot rest. Something is watching.", "[chat] Sanity: 6/20.");
            // Still night, so the refusal is the watching, not the hour.
            assertFalse(lines.contains(ONLY_AT_NIGHT), lines.toString());
        }
    }

    /** J11: the armed bedside watch puts a figure at the foot of the bed at sleep timer 85, briefly. */
    @Test
    void bedsideWatchAtTheFootOfTheBed() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "/watcher test sleep", "sleep 0 64 -1", "wait 83");
            has(lines, "[chat] Sleep in a bed and watch the foot of it as the screen fades.");
            // Nothing appears by tick 83; the figure comes on the next tick.
            assertTrue(Play.matching(lines, "mannequin").isEmpty(), lines.toString());
            lines = play.run("wait 1");
            // The foot is at z 0, so the figure stands in the block beyond it, at z 1.
            has(lines, "[world] added minecraft:mannequin at 0.5 64.0 1.5 [watcher]");
            // The figure is gone again within 20 ticks.
            has(play.run("wait 20"), "[world] removed minecraft:mannequin at 0.5 64.0 1.5");
        }
    }

    /** J12: a dream copies the home without glass, light and crops, takes items and game mode; dreamend wakes. */
    @Test
    void dreamCommandAndDreamEnd() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "give stone 5", "/watcher test dream 2", "look 4 65 0", "look 2 64 2",
                    "look 1 64 -2", "look -4 64 0", "look 0 64 -1", "look 0 55 0", "inventory", "/watcher test dream 1");
            has(lines, "[world] 4 65 0: minecraft:air", "[world] 2 64 2: minecraft:air", "[world] 1 64 -2: minecraft:air",
                    "[world] -4 64 0: minecraft:oak_door[facing=west,half=lower", "[world] 0 64 -1: minecraft:red_bed[facing=north",
                    "[world] 0 55 0: minecraft:barrier", "game mode adventure, effects [minecraft:darkness (endless)]",
                    "[chat] {red} Could not start a dream. Someone may already be dreaming.");
            // No slot 0 in the inventory means the dream took the items.
            assertTrue(Play.matching(lines, "slot 0:").isEmpty(), lines.toString());
            // The second dreamend must be refused.
            lines = play.run("/watcher test dreamend", "/watcher test dreamend", "inventory", "look 4 65 0", "/watcher phase");
            has(lines, "[chat] You wake up.", "[chat] {red} You are not dreaming.", "slot 0: 5 minecraft:stone",
                    "game mode survival, effects []", "[world] 4 65 0: minecraft:glass", "Dreams completed: 0 of 4.");
            // Stage 3 is mirrored about the bed: the east wall with its glass gone is now west, the door east.
            lines = play.run("/watcher test dream 3", "look -4 65 0", "look 4 64 0", "look -4 64 0", "/watcher test dreamend");
            // The door and glass swap sides: the door is now at x 4 facing east, while the solid
            // wall is at x -4 with its glass gone.
            has(lines, "[world] -4 65 0: minecraft:air", "[world] 4 64 0: minecraft:oak_door[facing=east,half=lower",
                    "[world] -4 64 0: minecraft:oak_planks", "[chat] You wake up.");
        }
    }

    /** J24: reaching the figure wakes the player in bed next morning, sanity full; a commanded dream does not count. */
    @Test
    void reachingTheFigureWakesNextMorning() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "give stone 5", "gamemode creative", "/watcher sanity 3", "/watcher test dream 1");
            // Waking puts the player at the bed head, which the F3 line shows.
            lines = play.run(besideFigure(lines), "wait 2", "key F3", "inventory", "/watcher sanity", "/watcher phase", "sleep 0 64 -1");
            // Sanity is full and the mode is back to creative, but a commanded dream adds nothing
            // to the count.
            has(lines, "removed minecraft:mannequin", "[debug] XYZ: 0.500 / 64.600 / -0.500", "slot 0: 5 minecraft:stone",
                    "game mode creative, effects []", "[chat] Sanity: 20/20.", "Dreams completed: 0 of 4.", ONLY_AT_NIGHT);
        }
    }

    /** J24: a dream whose time runs out wakes the player next morning without counting. */
    @Test
    void aDreamRunsOut() {
        try (Play play = new Play()) {
            home(play, "/watcher test dream 1", "wait 1198");
            // After 1198 ticks the dream still holds; one tick later the torch is back.
            List<String> lines = play.run("look 2 64 2", "wait 1", "look 2 64 2", "/watcher phase", "sleep 0 64 -1");
            assertEquals(List.of("[world] 2 64 2: minecraft:air", "[world] 2 64 2: minecraft:torch"),
                    Play.matching(lines, "2 64 2:"), lines.toString());
            has(lines, "removed minecraft:mannequin", "Dreams completed: 0 of 4.", ONLY_AT_NIGHT);
        }
    }

    /** J23, J24: from phase 4 a dream may come by itself in sleep; reaching its figure counts. */
    @Test
    void aDreamComesBySleepAndCounts() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "/watcher phase 4");
            // A dream by itself is left to chance, so up to 30 nights are tried until the player
            // is put in adventure mode.
            for (int night = 0; night < 30 && Play.matching(lines, "game mode adventure").isEmpty(); night++)
                lines = play.run("time 14000", "sleep 0 64 -1", "wait 101", "inventory");
            has(lines, "game mode adventure, effects [minecraft:darkness (endless)]");
            has(play.run(besideFigure(lines), "wait 2", "/watcher phase"), "Phase 4 of 4. Dreams completed: 1 of 4.");
        }
    }

    /** J24: the walk home; the reunion brings peace, a second bed, the letter and the settled world name. */
    @Test
    void theWalkHomeEndsInPeace() {
        try (Play play = new Play()) {
            List<String> lines = home(play, "/watcher test worldname", "/watcher test dream 4", "key F3");
            has(lines, "[chat] This world is now called \"New World?\".", "[debug] XYZ: -21.455 / 64.000 / 16.227");
            lines = play.run(besideFigure(lines), "wait 104", "/watcher peace", "/watcher phase", "look 1 64 -1",
                    "look 1 64 0", "inventory", "wait 110", "/watcher test worldname");
            has(lines, "[chat] It is over for you.", "[chat] It is over for you. Use /watcher peace reset to start again.",
                    "[world] 1 64 -1: minecraft:red_bed[facing=north,occupied=false,part=head]",
                    "[world] 1 64 0: minecraft:red_bed[facing=north,occupied=false,part=foot]",
                    "game mode survival, effects []", "[chat] This world is now called \"New World?\".");
            // Fails only when the letter text is printed while no file is opened.
            assertFalse(Play.matching(lines, "The second bed is mine.").isEmpty()
                    && Play.matching(lines, "[open]").isEmpty(), lines.toString());
            has(play.run("/watcher peace reset", "/watcher peace"), "[chat] Ending undone and dream progress cleared.",
                    "[chat] It is not over.");
        }
    }

    /** J24: the figure walks the recorded trail and, seeing the player for 8 ticks after its grace, throws them back. */
    @Test
    void theFigureThrowsThePlayerBack() {
        try (Play play = new Play()) {
            // The 205 ticks at 0 64 6 lay down the trail the figure later walks.
            List<String> lines = home(play, "tp 0 64 6 0 0", "wait 205", "/watcher test dream 4", "key F3");
            has(lines, "[world] added minecraft:mannequin");
            lines = play.run("tp 0 64 14 180 0", "wait 110");
            // Through the 110 ticks the player is not moved: the only reading is where they were
            // put.
            assertEquals(List.of("[debug] XYZ: 0.000 / 64.000 / 14.000"), Play.matching(lines, "[debug]"), lines.toString());
            lines = play.run("wait 20", "inventory");
            // Thrown back to a fixed point, under blindness.
            has(lines, "[debug] XYZ: -2.638 / 64.000 / -27.692", "effects [minecraft:blindness");
        }
    }

    /** J25: leaving in the middle of a dream and joining again puts the player back in bed with items and game mode. */
    @Test
    void leavingMidDreamIsUndone() {
        try (Play play = new Play()) {
            home(play, "give stone 5", "gamemode creative", "/watcher test dream 1", "leave");
            // Rejoining puts the player back in bed with items and mode, restores the torch, and
            // leaves no dream to end.
            List<String> lines = play.run("join", "key F3", "inventory", "look 2 64 2", "/watcher test dreamend");
            has(lines, "[debug] XYZ: 0.500 / 64.600 / -0.500", "slot 0: 5 minecraft:stone", "game mode creative, effects []",
                    "[world] 2 64 2: minecraft:torch", "[chat] {red} You are not dreaming.");
        }
    }
}
