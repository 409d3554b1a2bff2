/*
 * Drives the console game through Play and checks hallucinations, scripted effects and sanity by
 * the lines the game prints: chat, sound, world and log lines, each found by substring. Each test
 * opens its own Play in try-with-resources, joins, then runs commands and waits counted in ticks.
 * The player stands at 0 64 0 facing +z, so a negative z means behind and x means to the side.
 * Positions are read back with Play.position, and the one helper requires that a line appears
 * exactly once.
 */
package dev.watcher;

import static dev.watcher.Play.matching;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HallucinationTest {
    /** The one line with the text. */
    private static String one(List<String> lines, String text) {
        // This matches by substring, so the text must pick out one line. On failure the message is
        // the whole printed list, which shows what did appear instead.
        List<String> found = matching(lines, text);
        assertEquals(1, found.size(), lines.toString());
        return found.get(0);
    }

    /** A stone room from x -8 to 1 around the player at 0 64 0 with a torch 8 blocks off: light 6, sanity holds. */
    private static final String[] DIM_ROOM = {"fill -9 63 -2 2 67 2 stone", "fill -8 64 -1 1 66 1 air", "setblock -8 64 0 torch"};

    /** J8: a sound behind, a figure at the side that goes by itself, a mob, and a pet that stares. */
    @Test
    void hallucinationCommands() {
        try (Play play = new Play()) {
            play.run("join");
            List<String> lines = play.run("/watcher test hear");
            assertTrue(lines.contains("[chat] Played a sound near you."), lines.toString());
            assertTrue(Play.position(one(lines, "[sound]"))[2] < 0, lines.toString()); // facing +z: behind is -z

            lines = play.run("/watcher test glimpse", "wait 13");
            double[] figure = Play.position(one(lines, "[world] added minecraft:mannequin"));
            // This is the distance in the ground plane only. A figure at 8 64 2 gives hypot(8, 2),
            // about 8.2, which lies in range, and |8| > |2| puts it at the side rather than ahead
            // or behind.
            double away = Math.hypot(figure[0], figure[2]);
            assertTrue(away >= 6 && away <= 12 && Math.abs(figure[0]) > Math.abs(figure[2]), lines.toString());
            assertTrue(lines.contains("[chat] Something is at the edge of your view."), lines.toString());
            // The figure must still be present after 13 ticks. Together with the next line, it
            // must be gone within 13 + 27 = 40 ticks, and it goes without being looked at.
            assertTrue(matching(lines, "removed").isEmpty(), lines.toString());
            assertEquals(1, matching(play.run("wait 27"), "[world] removed minecraft:mannequin").size());

            lines = play.run("/watcher test mob", "wait 38");
            String mob = one(lines, "[world] added minecraft:");
            assertTrue(mob.contains("creeper") || mob.contains("enderman"), mob);
            // The mob outlives 38 ticks and is removed within 38 + 62 = 100 ticks.
            assertTrue(matching(lines, "removed").isEmpty(), lines.toString());
            assertEquals(1, matching(play.run("wait 62"), "[world] removed").size());

            assertTrue(play.run("/watcher test pet").contains("[chat] {red} No standing pet of yours nearby."));
            lines = play.run("summon wolf 3 64 0", "/watcher test pet");
            assertTrue(lines.contains("[chat] Your pet has noticed something."), lines.toString());
        }
    }

    /** J8: a glimpsed figure looked at goes within a few ticks; a door or chest is heard only when out of view. */
    @Test
    void glimpseGoesWhenLookedAtAndFurnitureOnlyOutOfView() {
        try (Play play = new Play()) {
            play.run("join");
            double[] figure = Play.position(one(play.run("/watcher test glimpse"), "added minecraft:mannequin"));
            // This yaw makes the player face the figure, using the look vector (-sin yaw, cos
            // yaw). A figure at x 8, z 0 gives atan2(-8, 0) = -90°, so the look is (1, 0), which
            // is +x, straight at it.
            float yaw = (float) Math.toDegrees(Math.atan2(-figure[0], figure[2]));
            List<String> lines = play.run("tp 0 64 0 " + yaw + " 0", "wait 3");
            assertEquals(1, matching(lines, "removed minecraft:mannequin").size(), lines.toString());

            // The hear command is run forty times. With the chest ahead, at +z, not one run may
            // play a chest sound. With it behind, at -z, at least one run must play it.
            String[] hears = new String[40];
            java.util.Arrays.fill(hears, "/watcher test hear");
            play.run("tp 0 64 0 0 0", "setblock 0 64 5 chest");
            assertTrue(matching(play.run(hears), "chest").isEmpty());
            play.run("setblock 0 64 5 air", "setblock 0 64 -5 chest");
            lines = matching(play.run(hears), "block.chest.open");
            assertFalse(lines.isEmpty());
            // The sound comes from the chest's block centre: block 0 64 -5 plus 0.5 on each axis.
            assertTrue(lines.get(0).endsWith(" at 0.5 64.5 -4.5"), lines.toString());
        }
    }

    /** J9: footstep behind, fake join line, a sign ahead, a torch removed, a door opened; each fails plainly without its block. */
    @Test
    void effectCommands() {
        try (Play play = new Play()) {
            play.run("join");
            List<String> lines = play.run("/watcher test sound");
            assertTrue(lines.contains("[chat] Played a footstep behind you."), lines.toString());
            // This is six blocks straight behind the player at the origin, who faces +z.
            assertTrue(one(lines, "[sound]").endsWith(" at 0.0 64.0 -6.0"), lines.toString());
            // The whole output must be the fake join line, with no confirmation line that would
            // give it away.
            assertEquals(List.of("[chat] {yellow} Steve joined the game"), play.run("/watcher test chat"));

            lines = play.run("/watcher test sign", "look 0 64 3");
            assertTrue(lines.contains("[chat] Sign placed in front of you."), lines.toString());
            assertTrue(one(lines, "0 64 3: minecraft:oak_sign").contains("front:"), lines.toString());

            assertTrue(play.run("/watcher test torch").contains("[chat] {red} No torch within 12 blocks."));
            // Both torches lie within 12 blocks, about 2.2 and 7.1 away. The test expects only the
            // wall torch at 2 64 1 to be gone and the standing torch at 5 64 5 to remain.
            lines = play.run("setblock 5 64 5 torch", "setblock 2 64 1 wall_torch", "/watcher test torch", "look 2 64 1", "look 5 64 5");
            assertTrue(lines.contains("[chat] Removed a torch."), lines.toString());
            assertTrue(lines.contains("[world] 2 64 1: minecraft:air"), lines.toString());
            assertTrue(lines.contains("[world] 5 64 5: minecraft:torch"), lines.toString());

            assertTrue(play.run("/watcher test door").contains("[chat] {red} No closed wooden door within 16 blocks."));
            lines = play.run("setblock 6 64 0 oak_door[half=lower]", "setblock 6 65 0 oak_door[half=upper]", "/watcher test door", "look 6 64 0");
            assertTrue(lines.contains("[chat] Opened a door."), lines.toString());
            assertTrue(one(lines, "6 64 0:").contains("open=true"), lines.toString());
            // The door opened above no longer counts as closed, so a second run finds nothing.
            assertTrue(play.run("/watcher test door").contains("[chat] {red} No closed wooden door within 16 blocks."));
        }
    }

    /** J16: bright light restores a point every 20 seconds, darkness drains it. */
    @Test
    void lightAndDarknessMoveSanity() {
        try (Play play = new Play()) {
            // At 20 ticks a second, 20 seconds is 400 ticks. After the set and 399 waited ticks in
            // daylight, one point is expected back, from 10 to 11.
            play.run("join", "/watcher sanity 10", "wait 399");
            assertTrue(play.run("/watcher sanity").contains("[chat] Sanity: 11/20."));
            // Night plus a sealed stone box, made of a 5×5×5 shell with 3×3×3 air inside, makes
            // darkness. Over 1400 ticks sanity falls from 11 to 9 or 8. Both values are accepted,
            // so the exact drain timing is left open.
            play.run("time 18000", "fill -2 63 -2 2 67 2 stone", "fill -1 64 -1 1 66 1 air", "wait 1400");
            List<String> lines = play.run("/watcher sanity");
            assertTrue(lines.contains("[chat] Sanity: 9/20.") || lines.contains("[chat] Sanity: 8/20."), lines.toString());
        }
    }

    /** J16: no hallucination above 6, hallucinations at 6 without a heartbeat, a heartbeat at 3. */
    @Test
    void lowSanityBringsHallucinationsThenHeartbeat() {
        try (Play play = new Play()) {
            play.run("join");
            play.run(DIM_ROOM);
            // At 7 no hallucination sound may play even in 20000 ticks.
            assertTrue(matching(play.run("/watcher sanity 7", "wait 20000"), "[sound]").isEmpty());
            List<String> lines = play.run("/watcher sanity 6", "wait 20000", "/watcher sanity");
            // Sanity is still 6 afterwards, so the room's light 6 neither drains nor restores it.
            // That keeps the level fixed for the checks that follow.
            assertTrue(lines.contains("[chat] Sanity: 6/20."), lines.toString());
            assertFalse(matching(lines, "[sound]").isEmpty(), lines.toString());
            assertTrue(matching(lines, "heartbeat").isEmpty(), lines.toString());
            // The heartbeat plays at the player's own position, with master as the sound category.
            assertFalse(matching(play.run("/watcher sanity 3", "wait 20000"), "entity.warden.heartbeat master at 0.0 64.0 0.0").isEmpty());
        }
    }

    /** J18: no fake join line before phase 3, even long after its cooldown; one soon after phase 3 starts. */
    @Test
    void fakeJoinComesByItselfFromPhase3() {
        try (Play play = new Play()) {
            play.run("join");
            // 95000 ticks is far past any cooldown, yet phase 2 must still produce no join line.
            List<String> lines = play.run("/watcher phase 2", "wait 95000", "/watcher phase");
            assertTrue(lines.contains("[chat] Phase 2 of 4. Dreams completed: 0 of 4."), lines.toString());
            assertTrue(matching(lines, "joined").isEmpty(), lines.toString());
            lines = play.run("/watcher phase 3", "wait 250");
            // Within 250 ticks of phase 3 there is exactly one fake join and nothing else that
            // matches "joined".
            assertEquals(List.of("[chat] {yellow} Steve joined the game"), matching(lines, "joined"));
        }
    }

    /** J19: after reflect, a placed (BlockItemMixin) or broken block is heard again behind 40-100 ticks later. */
    @Test
    void echoOfPlacedAndBrokenBlocks() {
        try (Play play = new Play()) {
            play.run("join");
            List<String> lines = play.run("/watcher test reflect", "place 2 64 0 stone", "wait 38");
            assertTrue(lines.contains("[chat] Break or place a block, then listen for a few seconds."), lines.toString());
            // Placement is at tick 0, and no echo may come during the first 38 waited ticks.
            assertTrue(matching(lines, "[sound]").isEmpty(), lines.toString());
            // The echo arrives within the next 61 ticks, by tick 99, and more than three blocks
            // behind the player (z < -3).
            assertTrue(Play.position(one(play.run("wait 61"), "[sound] minecraft:block.stone.place blocks"))[2] < -3);

            play.run("/watcher test reflect", "break 2 64 0");
            assertTrue(Play.position(one(play.run("wait 100"), "[sound] minecraft:block.stone.break blocks"))[2] < -3);
        }
    }

    /** J22: the last six chat lines, each cut to 200 characters, are what the book haunting writes. */
    @Test
    void chatLinesAreKept() {
        try (Play play = new Play()) {
            // Seven lines are said. Only the last six may be kept, so "one" drops out, and the
            // 250-character line must be cut to 200. The bed, the night and the sleep set up the
            // home that the book haunting needs.
            play.run("join", "say one", "say two", "say three", "say four", "say five", "say six", "say " + "x".repeat(250),
                    "time 18000", "setblock 2 64 0 red_bed[facing=north,part=foot]", "setblock 2 64 -1 red_bed[facing=north,part=head]",
                    "setblock 0 64 3 chest", "sleep 2 64 -1", "wait 5");
            List<String> lines = play.run("/watcher test book", "look 0 64 3");
            assertTrue(one(lines, "written_book").endsWith("by Steve: two | three | four | five | six | " + "x".repeat(200) + " | I listen."),
                    lines.toString());
        }
    }
}
