/*
 * Checks home and away hauntings against a fixed plank house built from HOUSE, reading the game's
 * printed lines through Play. The play helper joins, builds the house (sleeping in the bed and
 * then waiting 120 ticks) and then runs a test's actions in one batch, and at fetches the single
 * look line for a block. Away tests teleport between the bed area near 13 64 14 and 13 64 90 and
 * change the facing. They read the snow west of the window and the size of
 * WatcherManager.homeTrail to tell whether anything was recorded or done there.
 */
package dev.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class HauntingTest {
    /**
     * This is matched as a whole line, so each refused home command adds exactly one match.
     */
    private static final String NOT_HERE = "[chat] {red} Not possible here. Home effects need your bed nearby and something to act on.";

    /** A plank house (glass window west, door east), bed head at 13 64 12, two chests, snow west of the window, grass beyond. */
    private static final String[] HOUSE = {"fill 10 64 10 16 66 16 oak_planks", "fill 11 64 11 15 66 15 air",
            "fill 10 67 10 16 67 16 oak_planks", "setblock 10 65 13 glass", "setblock 16 64 13 oak_door[half=lower]",
            "setblock 16 65 13 oak_door[half=upper]", "setblock 13 64 12 red_bed[facing=north,part=head]",
            "setblock 13 64 13 red_bed[facing=north,part=foot]", "setblock 11 64 11 chest", "setblock 15 64 11 chest",
            "give bread 5", "store 11 64 11", "give apple 3", "store 11 64 11", "give coal 7", "store 15 64 11",
            "fill 7 64 11 9 64 15 snow[layers=3]", "time 13000", "sleep 13 64 13", "wait 120"};

    private static List<String> play(Play play, String... actions) {
        play.run("join");
        play.run(HOUSE);
        return play.run(actions);
    }

    /** The line that `look` printed for the block at pos. */
    private static String at(List<String> lines, String pos) {
        List<String> found = Play.matching(lines, "[world] " + pos + ":");
        assertEquals(1, found.size(), lines.toString());
        return found.get(0);
    }

    /** J10: each home haunting changes the house as it says. */
    @Test
    void homeHauntings() {
        try (Play play = new Play()) {
            List<String> lines = play(play, "/watcher test bed", "look 13 64 12", "look 13 64 13", "look 14 64 12",
                    "/watcher test chest", "look 11 64 11", "look 15 64 11", "/watcher test wall",
                    "/watcher test footprints", "look 8 64 13", "look 5 63 13",
                    "say one", "say two", "say three", "/watcher test book", "look 11 64 11",
                    "give wooden_sword", "give iron_pickaxe", "select 1", "/watcher test rename", "inventory",
                    "/watcher test worldname");
            String all = lines.toString();
            assertTrue(lines.contains("[chat] Done: bed."), all);
            // The bed is turned to face west. The head stays at 13 64 12 and the foot moves from
            // 13 64 13 to 14 64 12, east of the head.
            assertEquals("[world] 13 64 12: minecraft:red_bed[facing=west,occupied=false,part=head]", at(lines, "13 64 12"));
            assertEquals("[world] 13 64 13: minecraft:air", at(lines, "13 64 13"));
            assertEquals("[world] 14 64 12: minecraft:red_bed[facing=west,occupied=false,part=foot]", at(lines, "14 64 12"));
            assertTrue(lines.contains("[chat] Done: chest."), all);
            // The chest at 11 64 11 is looked at twice in this batch, first here and later after
            // the book, so get(0) takes the first look.
            String chests = Play.matching(lines, "[world] 11 64 11:").get(0) + at(lines, "15 64 11");
            assertTrue(chests.contains(": 5 minecraft:bread") && chests.contains(": 3 minecraft:apple")
                    && chests.contains(": 7 minecraft:coal")
                    && !chests.endsWith("slots: 0: 5 minecraft:bread, 1: 3 minecraft:apple[world] 15 64 11: minecraft:chest[facing=north] slots: 0: 7 minecraft:coal"), chests);
            assertTrue(lines.contains("[chat] Done: wall."), all);
            // The wall effect drops one oak plank item inside the house, at x and z between 11 and
            // 15 and y 65.5.
            assertTrue(lines.stream().anyMatch(l -> l.matches("\\[world] added minecraft:item at 1[1-5]\\.5 65\\.5 1[1-5]\\.5 \\(1 minecraft:oak_planks\\)")), all);
            assertTrue(lines.contains("[chat] Done: footprints."), all);
            assertEquals("[world] 8 64 13: minecraft:snow[layers=1]", at(lines, "8 64 13"));
            // The footprints thin the snow at 8 64 13 from 3 layers to 1 and turn the grass at 5
            // 63 13 into coarse dirt.
            assertEquals("[world] 5 63 13: minecraft:coarse_dirt", at(lines, "5 63 13"));
            assertTrue(lines.contains("[chat] Done: book."), all);
            assertTrue(Play.matching(lines, "[world] 11 64 11:").get(1)
                    .contains("minecraft:written_book \"Things you said\" by Steve: one | two | three | I listen."), all);
            assertTrue(lines.contains("[chat] Renamed something you are carrying."), all);
            // The new name is either the player's name or text shaped like four digits, two digits
            // and two digits, joined by dashes.
            assertTrue(lines.stream().anyMatch(l -> l.matches("\\[log] slot 0: 1 minecraft:wooden_sword \"(Steve|\\d{4}-\\d\\d-\\d\\d)\"")), all);
            // Slot 1 is the selected, held item, so the pickaxe keeps no name. Only the sword in
            // slot 0 is renamed.
            assertTrue(lines.contains("[log] slot 1: 1 minecraft:iron_pickaxe"), all);
            assertTrue(lines.contains("[chat] This world is now called \"New World?\"."), all);
        }
    }

    /** J10 rules: no bed, no home effect; the book wants three lines and comes once; the held and named items stay; one "?". */
    @Test
    void homeHauntingsRefuseWhatTheyCannotDo() {
        try (Play play = new Play()) {
            // With no house and no bed, each of the three home commands is refused.
            List<String> lines = play.run("join", "/watcher test bed", "/watcher test chest", "/watcher test footprints");
            assertEquals(3, Play.matching(lines, NOT_HERE).size(), lines.toString());
            lines = play.run(HOUSE);
            // The first book has only two lines and is refused; it succeeds once three exist and
            // is refused after that. The first rename has only the held sword and is refused. The
            // second renames the sword once the pickaxe is held, and the third finds nothing left
            // to name. A second worldname is refused, and so is bed after the bed is broken. That
            // gives six refusals in this batch.
            lines = play.run("say one", "say two", "/watcher test book", "say three", "/watcher test book",
                    "/watcher test book", "give wooden_sword", "/watcher test rename", "give iron_pickaxe", "select 1",
                    "/watcher test rename", "/watcher test rename", "inventory", "/watcher test worldname",
                    "/watcher test worldname", "break 13 64 12", "/watcher test bed");
            assertEquals(List.of("[chat] Done: book."), Play.matching(lines, "Done"), lines.toString());
            assertEquals(1, Play.matching(lines, "Renamed").size(), lines.toString());
            assertTrue(lines.contains("[log] slot 1: 1 minecraft:iron_pickaxe"), lines.toString());
            assertEquals(1, Play.matching(lines, "now called").size(), lines.toString());
            assertEquals(6, Play.matching(lines, NOT_HERE).size(), lines.toString());
        }
    }

    /** J21: near home the trail is recorded; far away from phase 2 with home out of view, a haunting happens there. */
    @Test
    void awayHaunting() {
        try (Play play = new Play()) {
            // Near the bed the trail is recorded for 40 ticks. At 13 64 90 with yaw 180 the player
            // faces -z, toward home, and nothing happens. With yaw 0 home is out of view, and the
            // snow thins from 3 layers to 1.
            List<String> lines = play(play, "/watcher phase 2", "tp 13 64 14 0 0", "wait 40",
                    "tp 13 64 90 180 0", "wait 100", "look 8 64 13", "tp 13 64 90 0 0", "wait 100", "look 8 64 13");
            List<String> snow = Play.matching(lines, "[world] 8 64 13:");
            assertEquals(List.of("[world] 8 64 13: minecraft:snow[layers=3]", "[world] 8 64 13: minecraft:snow[layers=1]"), snow);
            // After the 40 ticks spent near home, at least 20 trail entries must exist.
            assertTrue(WatcherManager.homeTrail(class_310.method_1551().serverPlayer()).size() >= 20);
        }
    }

    /** Four walks from home to 77 blocks away, facing away, with time to roll. */
    private static String[] trips(String phase) {
        List<String> actions = new ArrayList<>(List.of("/watcher phase " + phase));
        // Each round records trail near home for 40 ticks, then stands 77 blocks south facing away
        // for 60 ticks. Four rounds give the away haunting several chances.
        for (int i = 0; i < 4; i++) actions.addAll(List.of("tp 13 64 14 0 0", "wait 40", "tp 13 64 90 0 0", "wait 60"));
        actions.addAll(List.of("look 8 64 13", "look 9 64 13"));
        return actions.toArray(String[]::new);
    }

    /** J21 rules: nothing is recorded far from home; no haunting before phase 2 or from phase 4. */
    @Test
    void awayHauntingNeedsItsPhase() {
        try (Play play = new Play()) {
            play(play, "tp 13 64 14 0 0", "wait 40", "tp 13 64 90 0 0");
            int trail = WatcherManager.homeTrail(class_310.method_1551().serverPlayer()).size();
            play.run("wait 100");
            // Standing far from home for 100 ticks must add nothing to the trail.
            assertEquals(trail, WatcherManager.homeTrail(class_310.method_1551().serverPlayer()).size());
            // In phase 1 and in phase 4, four full trips must leave both snow blocks at 3 layers.
            for (String phase : new String[] {"1", "4"}) {
                List<String> lines = play.run(trips(phase));
                assertEquals("[world] 8 64 13: minecraft:snow[layers=3]", at(lines, "8 64 13"));
                assertEquals("[world] 9 64 13: minecraft:snow[layers=3]", at(lines, "9 64 13"));
            }
        }
    }
}
