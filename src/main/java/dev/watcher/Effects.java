/*
 * Stages one-player scare effects on the server: positional sounds sent only to that player's
 * connection, nearby animal-type mobs turned toward a target, a fake join chat line, a sign with
 * unsettling text, a removed torch, or a door swung open. Every sound helper goes through playTo,
 * and the world-changing methods return false when no fitting block or spot is found, so a caller
 * can fall back to another effect. Each method reads the player's current level and that level's
 * random source; no state is kept between calls.
 */
package dev.watcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2508;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2767;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3988;
import net.minecraft.class_5819;
import net.minecraft.class_7718;
import net.minecraft.class_7923;
import net.minecraft.class_8242;

public final class Effects {
   private static final double STARE_RADIUS = 16;
   /**
    * Picked uniformly by placeSign when neither the coordinates nor the name branch is taken.
    */
   private static final String[] SIGN_WORDS = new String[]{"I SEE YOU", "TURN AROUND", "NOT ALONE", "CLOSER"};

    private Effects() {
    }

    /**
     * Builds one sound packet from the sound's registry entry and sends it on this player's
     * connection alone, so no other player hears it; the seed is drawn from the level's random.
     */
    public static void playTo(class_3222 player, class_3414 sound, class_3419 category, class_243 pos, float volume, float pitch) {
        player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(sound), category, pos.field_1352, pos.field_1351, pos.field_1350, volume, pitch, player.method_51469().method_8409().method_43055()));
    }

    public static void footstep(class_3222 player, class_243 at) {
        class_5819 random = player.method_51469().method_8409();
        class_3414 sound = random.method_43056() ? class_3417.field_14573 : class_3417.field_28559;
        // Volume grows with distance so faraway steps still carry: 36 blocks away gives 3.0, while
        // anything within 12 blocks stays at 1.0. Pitch lands between 0.8 and 1.0.
        float volume = (float)Math.max(1, at.method_1022(player.method_73189()) / 12);
        playTo(player, sound, class_3419.field_15256, at, volume, 0.8F + random.method_43057() * 0.2F);
    }

    public static void playBehind(class_3222 player, class_3414 sound) {
        class_5819 random = player.method_51469().method_8409();
        // Distance is 4 to 8 blocks.
        double behind = 4 + random.method_43058() * 4;
        // The look vector is scaled in x and z only, so the point sits behind the player at their
        // own height. When looking steeply up or down the horizontal part shrinks, so the sound
        // lands close to the player.
        class_243 pos = player.method_73189().method_1020(player.method_5720().method_18805(behind, 0, behind));
        playTo(player, sound, class_3419.field_15245, pos, 1.0F, 0.8F);
    }

    public static void heartbeat(class_3222 player) {
        playTo(player, class_3417.field_38068, class_3419.field_15250, player.method_73189(), 1.0F, 1.0F);
    }

    public static void scare(class_3222 player) {
        playTo(player, class_3417.field_15203, class_3419.field_15250, player.method_73189(), 1.0F, 1.0F);
    }

    /**
     * Each packet carries no sound id, which stops all sounds of that category on this client.
     */
    public static void silence(class_3222 player) {
        player.field_13987.method_14364(new class_2770(null, class_3419.field_15253));
        player.field_13987.method_14364(new class_2770(null, class_3419.field_15256));
    }

    public static void animalsStare(class_3222 player, class_1297 target) {
        // The player's box grown 16 blocks each way, keeping only mobs of the two listed kinds.
        List<class_1308> mobs = player.method_51469().method_8390(class_1308.class, player.method_5829().method_1014(STARE_RADIUS), animal -> animal instanceof class_1429 || animal instanceof class_3988);

        for (class_1308 mob : mobs) {
            // The two 30s cap how far the head may turn per tick in yaw and pitch.
            mob.method_5988().method_6226(target, 30, 30);
        }
    }

    public static void fakeJoin(class_3222 player) {
        // Uses the game's own join-message key filled with the player's own name, and it is shown
        // only to that player.
        class_2561 message = class_2561.method_43469("multiplayer.player.joined", player.method_5476()).method_27692(class_124.field_1054);
        player.method_64398(message);
    }

    public static boolean placeSign(class_3222 player, class_243 pos, class_243 playerFeet) {
        class_3218 level = player.method_51469();
        class_2338 blockPos = class_2338.method_49638(pos);
        // Needs a loaded, empty block whose block below has a sturdy top face; otherwise nothing
        // is placed.
        if (level.method_8477(blockPos) && level.method_22347(blockPos) && level.method_8320(blockPos.method_10074()).method_26206(level, blockPos.method_10074(), class_2350.field_11036)) {
            // atan2 of the z and x offsets, in degrees, minus 90 gives the yaw pointing from the
            // player to the spot; the extra 180 below turns the sign back to face the player. For
            // a spot due south (+z): 90 - 90 = 0, then 180.
            float yaw = (float)(class_3532.method_15349(pos.field_1350 - player.method_23321(), pos.field_1352 - player.method_23317()) * (180.0F / (float)Math.PI)) - 90;
            class_2680 state = class_2246.field_10121.method_9564().method_11657(class_2508.field_11559, class_7718.method_45479(yaw + 180));
            // If no sign tile sits at the spot after the set, nothing is written and false comes
            // back.
            if (level.method_8652(blockPos, state, 3) && level.method_8321(blockPos) instanceof class_2625 sign) {
                class_5819 random = level.method_8409();
                class_8242 front = new class_8242();
                // Text odds: 1/2 the floored feet coordinates, 1/8 the player's name, 3/8 a random
                // word. It always goes on the second line of the front side.
                if (random.method_43056()) {
                    front = front.method_49857(1, class_2561.method_43470(String.format("%d %d %d", class_3532.method_15357(playerFeet.field_1352), class_3532.method_15357(playerFeet.field_1351), class_3532.method_15357(playerFeet.field_1350))));
                } else if (random.method_43048(4) == 0) {
                    front = front.method_49857(1, player.method_5477());
                } else {
                    String word = SIGN_WORDS[random.method_43048(SIGN_WORDS.length)];
                    front = front.method_49857(1, class_2561.method_43470(word));
                }

                sign.method_49840(front, true);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Prefers the torch nearest the feet inside a 21x11x21 box, and view is ignored there. Ties
     * keep the first one scanned. Only when that box holds none does it fall back to a random
     * torch in a wider 25x11x25 box around the player's block, where force and view apply. Returns
     * whether the block was removed.
     */
    public static boolean removeTorch(class_3222 player, class_243 playerFeet, boolean force) {
        class_3218 level = player.method_51469();
        class_2338 center = class_2338.method_49638(playerFeet);
        class_2338 nearest = null;
        double best = Double.MAX_VALUE;

        for(class_2338 pos : class_2338.method_10097(center.method_10069(-10, -5, -10), center.method_10069(10, 5, 10))) {
            if (isTorch(level, pos)) {
                double distance = pos.method_10262(center);
                if (distance < best) {
                    best = distance;
                    // Copied because the loop reuses one mutable position.
                    nearest = pos.method_10062();
                }
            }
        }

        if (nearest == null) {
            List<class_2338> candidates = new ArrayList<>();
            class_2338 around = player.method_24515();

            for(class_2338 pos : class_2338.method_10097(around.method_10069(-12, -5, -12), around.method_10069(12, 5, 12))) {
                // When force is true, any torch qualifies regardless of where the player is
                // looking.
                if (isTorch(level, pos) && (force || isOutOfView(player, pos))) {
                    candidates.add(pos.method_10062());
                }
            }

            if (candidates.isEmpty()) {
                return false;
            }

            nearest = candidates.get(level.method_8409().method_43048(candidates.size()));
        }

        return level.method_8650(nearest, false);
    }

    /**
     * Picks one closed door whose lower half qualifies and opens it. Without force the door
     * must also be more than 5 blocks away, since 25 is a squared distance, and more than 70
     * degrees from the look direction.
     */
    public static boolean openDoor(class_3222 player, boolean force) {
        class_3218 level = player.method_51469();
        List<class_2338> candidates = new ArrayList<>();
        class_2338 around = player.method_24515();

        // 33x13x33 box around the player's block.
        for(class_2338 pos : class_2338.method_10097(around.method_10069(-16, -6, -16), around.method_10069(16, 6, 16))) {
            if (level.method_8477(pos)) {
                class_2680 state = level.method_8320(pos);
                if (state.method_26204() instanceof class_2323 door) {
                    if (class_2323.method_24796(state) && !door.method_30841(state) && state.method_11654(class_2323.field_10946) == class_2756.field_12607 && (force || pos.method_10262(around) > 25 && isOutOfView(player, pos))) {
                        candidates.add(pos.method_10062());
                    }
                }
            }
        }

        if (candidates.isEmpty()) {
            return false;
        } else {
            // Uniform pick among all qualifying doors.
            class_2338 pos = candidates.get(level.method_8409().method_43048(candidates.size()));
            class_2680 state = level.method_8320(pos);
            ((class_2323)state.method_26204()).method_10033(null, level, state, pos, true);
            return true;
        }
    }

    private static boolean isTorch(class_3218 level, class_2338 pos) {
        // Unloaded positions count as no torch, so the scans never read into unloaded chunks.
        if (!level.method_8477(pos)) {
            return false;
        } else {
            class_2680 state = level.method_8320(pos);
            return state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099);
        }
    }

    private static boolean isOutOfView(class_3222 player, class_2338 pos) {
        // Vector from the player's eyes to the block's center. An angle over 70 degrees from the
        // look counts as unseen; a block straight behind gives 180.
        class_243 to = class_243.method_24953(pos).method_1020(player.method_33571());
        class_243 look = player.method_5720();
        return PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350, to.field_1352, to.field_1351, to.field_1350) > 70;
    }
}
