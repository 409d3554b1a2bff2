package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Cow;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class FigureTest {
    /** Joins and plants trees (two oak logs, leaves on top) in two staggered rings 20 and 36 blocks round the player. */
    private static String[] forest(String... more) {
        List<String> a = new ArrayList<>(List.of("join"));
        // 24 trunks per ring, 15° apart.
        for (int k = 0; k < 24; k++) {
            for (int r : new int[]{20, 36}) {
                long[] t = trunk(k, r);
                a.add("fill " + t[0] + " 64 " + t[1] + " " + t[0] + " 65 " + t[1] + " oak_log");
                a.add("setblock " + t[0] + " 66 " + t[1] + " oak_leaves");
            }
        }
        a.addAll(List.of(more));
        return a.toArray(String[]::new);
    }

    /** The x and z of the k-th forest trunk on the ring of radius r. */
    private static long[] trunk(int k, int r) {
        // The r / 40 offset of a step staggers the rings: 0.5 of a step for r 20 and 0.9 for r 36.
        // For k 0, r 20 the angle is about 0.131 rad, giving trunk 20, 3.
        double angle = Math.PI * (k + r / 40.0) / 12;
        return new long[]{Math.round(r * Math.cos(angle)), Math.round(r * Math.sin(angle))};
    }

    /** Waits until a figure is added; returns the lines printed. */
    private static List<String> appear(Play play) {
        List<String> all = new ArrayList<>();
        // Waits at most 40000 ticks, one at a time, so the caller sees the very tick the figure is
        // added.
        for (int i = 0; i < 40000; i++) {
            all.addAll(play.run("wait 1"));
            if (!Play.matching(all, "added minecraft:mannequin").isEmpty()) return all;
        }
        // fail throws; the return only satisfies the return type.
        return fail("no figure appeared");
    }

    /** The x, y, z of the last figure added in the lines. */
    private static double[] where(List<String> lines) {
        List<String> added = Play.matching(lines, "added minecraft:mannequin");
        assertTrue(!added.isEmpty(), lines.toString());
        return Play.position(added.get(added.size() - 1));
    }

    /** Puts the player at 0 64 0 looking at the head of a figure on the same ground. */
    private static String gazeAt(double[] at) {
        // Yaw 0 faces +Z, hence atan2(-x, z). A figure at 30, 0 gives -90°, facing +X.
        return "tp 0 64 0 " + Math.toDegrees(Math.atan2(-at[0], at[2])) + " 0";
    }

    private static void count(List<String> lines, String text, int n) {
        assertEquals(n, Play.matching(lines, text).size(), lines.toString());
    }

    private static void has(List<String> lines, String line) {
        assertTrue(lines.contains(line), line + " in " + lines);
    }

    private static net.minecraft.class_746 client() {
        return class_310.method_1551().field_1724;
    }

    /** J3: sightings are shown and set with their distance band; 101 is refused. */
    @Test
    void stageCommand() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher stage", "/watcher stage 1", "/watcher stage 5", "/watcher stage 101", "/watcher stage");
            has(lines, "[chat] Sightings: 0. Next watcher appears 32-40 blocks away.");
            has(lines, "[chat] Sightings: 1. Next watcher appears 24-32 blocks away.");
            has(lines, "[chat] {red} Integer must not be more than 100, found 101");
            // Shown twice: once by setting stage 5, once by the final query.
            count(lines, "Sightings: 5. Next watcher appears 11-16 blocks away.", 2);
        }
    }

    /** J4: the phase is set and shown; 5 is refused. */
    @Test
    void phaseCommand() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher phase", "/watcher phase 3", "/watcher phase", "/watcher phase 5");
            has(lines, "[chat] Phase 1 of 4. Dreams completed: 0 of 4.");
            count(lines, "[chat] Phase 3 of 4. Dreams completed: 0 of 4.", 2);
            has(lines, "[chat] {red} Integer must not be more than 4, found 5");
        }
    }

    /** J5: no ending yet; the reset answers. */
    @Test
    void peaceCommand() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher peace", "/watcher peace reset", "/watcher peace");
            count(lines, "[chat] It is not over.", 2);
            has(lines, "[chat] Ending undone and dream progress cleared.");
        }
    }

    /** J6: a figure by a trunk 32-40 blocks off; removed once; none where the band holds no tree. */
    @Test
    void spawnAndClear() {
        try (Play play = new Play()) {
            List<String> lines = play.run(forest("/watcher spawn"));
            double[] at = where(lines);
            long away = Math.round(Math.hypot(at[0], at[2]));
            // The upper bound of 41 allows one block of slack over the 40-block band.
            assertTrue(away >= 32 && away <= 41, lines.toString());
            double trunkAway = Double.MAX_VALUE;
            for (int k = 0; k < 24; k++) {
                long[] t = trunk(k, 36);
                // Trunk centres sit half a block into the block. Only a trunk of the 36 ring
                // within 1.2 blocks counts as the figure's tree.
                double x = t[0] + 0.5, z = t[1] + 0.5;
                if (Math.hypot(x - at[0], z - at[2]) < 1.2) trunkAway = Math.hypot(x, z);
            }
            // The figure must stand at least half a block nearer the player than its trunk.
            assertTrue(Math.hypot(at[0], at[2]) < trunkAway - 0.5, "steps out toward the player: " + lines);
            has(lines, String.format("[chat] Watcher spawned at %d, 64, %d (%d blocks away).", (int) Math.floor(at[0]), (int) Math.floor(at[2]), away));
            // Stage 5 asks for 11-16 blocks, where neither ring of trees lies.
            lines = play.run("/watcher clear", "/watcher clear", "/watcher stage 5", "/watcher spawn");
            count(lines, "removed minecraft:mannequin", 1);
            has(lines, "[chat] Watcher removed.");
            has(lines, "[chat] {red} No watcher to remove.");
            has(lines, "[chat] {red} No suitable tree nearby.");
        }
    }

    /** J7: dark, wake, whiteeyes, stubborn: each by its own search and in its skin, or why not. */
    @Test
    void testKindsBySearch() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "join Alex", "/watcher test dark", "/watcher test wake");
            has(lines, "[chat] {red} No dark spot in sight.");
            has(lines, "[chat] {red} No suitable tree nearby.");
            // A stone roof at y 67 over x 10..30 and z -10..10 makes the dark spot.
            double[] at = where(play.run("fill 10 67 -10 30 67 10 stone", "/watcher test dark"));
            assertTrue(at[0] >= 10 && at[0] <= 30 && at[2] >= -10 && at[2] <= 10, "under the roof");
            at = where(play.run(forest("/watcher test wake")));
            // Under 24 blocks rules out the 36 ring.
            assertTrue(Math.hypot(at[0], at[2]) < 24, "a tree of the 20 ring");
            lines = play.run("/watcher test whiteeyes");
            count(lines, "profile {texture:\"watcher:entity/white_eyes\",model:\"wide\"}", 1);
            // Which skin a spawn wears is left to chance, so up to 60 spawns are tried.
            for (int i = 0; i < 60 && Play.matching(lines, "profile {name:\"Alex\"").isEmpty(); i++) lines = play.run("/watcher spawn");
            count(lines, "profile {name:\"Alex\"", 1);
            lines = List.of();
            for (int i = 0; i < 20 && Play.matching(lines, "added").isEmpty(); i++) lines = play.run("/watcher test stubborn");
            // 58 ticks of gaze are not yet enough; the next tick removes it and counts a sighting.
            lines = play.run(gazeAt(where(lines)), "wait 58");
            count(lines, "removed", 0);
            has(play.run("wait 1", "/watcher stage"), "[chat] Sightings: 1. Next watcher appears 24-32 blocks away.");
        }
    }

    /** J7: encounter, death, echo: behind, at the death point, on an older trail spot, or why not. */
    @Test
    void testKindsByPlayer() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "fill -1 64 -3 1 66 -1 stone", "/watcher test encounter", "/watcher test death", "/watcher test echo");
            has(lines, "[chat] {red} No room behind you.");
            has(lines, "[chat] {red} No death location in this dimension.");
            has(lines, "[chat] {red} Nowhere you stood over a minute ago is 16-48 blocks behind you.");
            // Facing yaw 180, behind is +Z. At join the stone block filled the space behind.
            at(play.run("tp 0 64 0 180 0", "/watcher test encounter"), 0, 64, 2);
            // The death point is the block at 5, 5, and the figure stands at its centre.
            at(play.run("tp 5 64 5", "die", "tp 5 64 30", "/watcher test death"), 5.5, 64, 5.5);
            // The first stay began 1400 ticks, over a minute, before the echo, and it ends 30
            // blocks behind.
            lines = play.run("tp 0 64 0 0 0", "wait 700", "tp 0 64 30", "wait 700", "/watcher test echo");
            has(lines, "[chat] Watcher spawned at 0, 64, 0 (30 blocks away).");
        }
    }

    /** J13: for another joined player (no operator) /watcher fails and changes nothing. */
    @Test
    void notForOtherPlayers() {
        try (Play play = new Play()) {
            List<String> lines = play.run(forest("join Alex", "as Alex /watcher spawn", "as Alex /watcher stage 3", "/watcher stage"));
            // Both of Alex's commands fail.
            count(lines, "[chat] {red} Unknown or incomplete command", 2);
            count(lines, "mannequin", 0);
            has(lines, "[chat] Sightings: 0. Next watcher appears 32-40 blocks away.");
        }
    }

    /** J14: after the cooldown a figure appears out of view, animals stare at it; a 10-tick gaze: gone, one sighting, sanity -2. */
    @Test
    void gazedAtItVanishes() {
        try (Play play = new Play()) {
            play.run(forest("summon cow 3 64 3"));
            double[] at = where(appear(play));
            // z over distance below 0.5 puts the figure more than 60° off the player's +Z facing.
            assertTrue(at[2] / Math.hypot(at[0], at[2]) < 0.5, "out of view of a player facing +Z");
            List<String> lines = play.run(gazeAt(at), "wait 8");
            count(lines, "removed", 0);
            has(lines, "[stopsound] ambient");
            class_1308 cow = (class_1308) class_310.method_1551().serverPlayer().method_51469().getEntities().stream()
                    .filter(e -> e instanceof Cow).findFirst().orElseThrow();
            // The cow's look target must be the figure, within 0.1 blocks in x and z.
            class_243 stare = cow.method_5988().getWanted().orElseThrow();
            assertEquals(at[0], stare.field_1352, 0.1);
            assertEquals(at[2], stare.field_1350, 0.1);
            lines = play.run("wait 1", "/watcher stage", "/watcher sanity");
            count(lines, "removed minecraft:mannequin", 1);
            has(lines, "[chat] Sightings: 1. Next watcher appears 24-32 blocks away.");
            // 20 - 2 = 18.
            has(lines, "[chat] Sanity: 18/20.");
        }
    }

    /** J14: left alone, the figure watches from tick 300 and goes at tick 1200 with a footstep and sanity -1. */
    @Test
    void leftAloneItTimesOut() {
        try (Play play = new Play()) {
            play.run(forest());
            String added = Play.matching(appear(play), "added").get(0);
            play.run("wait 299");
            // 299 ticks after appearing it does not yet watch, and by 1199 it does.
            assertTrue(!Watched.get(client()), "not yet watched at 299");
            List<String> lines = play.run("wait 900");
            int sanity = Sanity.get(client());
            assertTrue(Watched.get(client()) && !lines.contains(added.replace("added", "removed")), lines.toString());
            lines = play.run("wait 1");
            has(lines, added.replace("added", "removed"));
            // Splitting on " at " and " [" leaves the position. "... at 1.0 64.0 2.0 [watcher]"
            // gives "1.0 64.0 2.0".
            count(lines, "step ambient at " + added.split(" at | \\[")[1], 1);
            assertEquals(sanity - 1, Sanity.get(client()));
        }
    }

    /** J14: walking up to the figure makes it vanish, with no sighting. */
    @Test
    void approachedItVanishes() {
        try (Play play = new Play()) {
            play.run(forest());
            double[] at = where(appear(play));
            // Moves the player 80% of the way: from 35 blocks off to 7.
            List<String> lines = play.run("tp " + at[0] * 0.8 + " 64 " + at[2] * 0.8, "/watcher stage");
            count(lines, "removed minecraft:mannequin", 1);
            has(lines, "[chat] Sightings: 0. Next watcher appears 32-40 blocks away.");
        }
    }

    /** J15: six sightings in phase 3: the figure right behind; 4 ticks of looking: sanity -8, marked (phase 4). */
    @Test
    void naturalEncounter() {
        try (Play play = new Play()) {
            play.run("join", "/watcher phase 3", "/watcher stage 6");
            // Facing +Z at join, the figure stands 2 blocks behind, at z -2.
            at(appear(play), 0, 64, -2);
            List<String> lines = play.run("tp 0 64 0 180 0", "wait 2");
            count(lines, "removed", 0);
            // It goes on the third tick of looking; 20 - 8 = 12.
            lines = play.run("wait 1", "/watcher sanity", "/watcher phase");
            count(lines, "removed minecraft:mannequin at 0.0 64.0 -2.0", 1);
            has(lines, "[chat] Sanity: 12/20.");
            has(lines, "[chat] Phase 4 of 4. Dreams completed: 0 of 4.");
        }
    }

    /** J17: the phase follows sightings (three give phase 2) and play time (three days), and reaches the client. */
    @Test
    void phaseFollowsSightingsAndPlayTime() {
        try (Play play = new Play()) {
            play.run(forest());
            for (int i = 0; i < 3; i++) {
                assertEquals(1, Progress.phase(client()));
                List<String> lines = List.of();
                // A spawn may find no tree, so up to 20 tries are made, each at stage 2.
                for (int j = 0; j < 20 && lines.isEmpty(); j++) lines = Play.matching(play.run("/watcher stage 2", "/watcher spawn"), "added");
                play.run(gazeAt(where(lines)), "wait 30");
            }
            assertEquals(2, Progress.phase(client()));
        }
        try (Play play = new Play()) {
            // Three days are 72000 ticks: 71900 is still phase 1, and 200 more cross into phase 2.
            has(play.run("join", "wait 71900", "/watcher phase"), "[chat] Phase 1 of 4. Dreams completed: 0 of 4.");
            assertEquals(1, Progress.phase(client()));
            has(play.run("wait 200", "/watcher phase"), "[chat] Phase 2 of 4. Dreams completed: 0 of 4.");
            assertEquals(2, Progress.phase(client()));
        }
    }

    /** J20: from phase 2, once, a figure at the last death point when the player is 16-40 blocks from it. */
    @Test
    void figureAtTheDeathPoint() {
        try (Play play = new Play()) {
            List<String> lines = play.run("join", "/watcher phase 2", "tp 5 64 5", "die", "tp 5 64 15", "wait 40");
            // Ten blocks from the death point is too close for the figure.
            count(lines, "mannequin", 0);
            at(play.run("tp 5 64 35", "wait 20"), 5.5, 64, 5.5);
            lines = play.run("/watcher clear", "tp 5 64 15", "wait 40", "tp 5 64 35", "wait 40");
            // The single match is the removal by clear: no second figure comes at the death point.
            count(lines, "mannequin", 1);
        }
    }

    /** J26: a stray tagged mannequin goes the next tick, an untagged one stays; leave and quit clear figures. */
    @Test
    void housekeeping() {
        try (Play play = new Play()) {
            List<String> lines = play.run(forest("summon mannequin 5 64 5 watcher", "summon mannequin 6 64 5", "/watcher spawn", "leave"));
            has(lines, "[world] removed minecraft:mannequin at 5.0 64.0 5.0 [watcher]");
            // The stray tagged figure and the spawned one; the untagged mannequin stays.
            count(lines, "removed", 2);
            // The figure is removed just before the leave message.
            String beforeLeaving = lines.get(lines.indexOf("[chat] {yellow} Steve left the game") - 1);
            assertTrue(beforeLeaving.startsWith("[world] removed") && beforeLeaving.contains("profile"), lines.toString());
            play.run("join", "join Alex");
            count(appear(play), "profile {name:\"Alex\"", 1);
            lines = play.run("quit");
            count(lines, "removed minecraft:mannequin", 1);
            count(lines, "profile {name:\"Alex\"", 1);
        }
    }

    private static void at(List<String> lines, double x, double y, double z) {
        double[] at = where(lines);
        // The summed x, y, z distance must be under 0.01.
        assertTrue(Math.abs(at[0] - x) + Math.abs(at[1] - y) + Math.abs(at[2] - z) < 0.01, lines.toString());
    }
}
