/*
 * Picks a standing spot beside a tree trunk at a random distance band around the player, for use
 * as a peek position. find draws random columns within the band and has findTrunkBase accept a
 * column only when it holds a log run of at least two blocks on solid, non-leaf ground with leaves
 * near its top. findPeekSpot then asks PeekMath for a position beside the trunk and checks it with
 * canStandAt. Each spot is sorted by its angle from the player's view, and the returned spot comes
 * from the out-of-view group whenever that group is not empty.
 */
package dev.watcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5819;

/** Finds a spot to peek from around a nearby tree. */
public final class TreeFinder {
    /**
     * Half-height of the log search window, so a column is scanned across 25 blocks, from centerY
     * - 12 to centerY + 12.
     */
    private static final int VERTICAL_RANGE = 12;
    /**
     * Order in which foot heights are tried: the trunk base level, then one block lower, then one
     * block higher.
     */
    private static final int[] FEET_OFFSETS = {0, -1, 1};

    private TreeFinder() {
    }

    /**
     * Samples columns in the band around the player and returns a spot to stand at. Prefers spots
     * outside the player's view. {@code Optional.empty()} if nothing is usable.
     */
    public static Optional<class_243> find(class_3218 level, class_3222 player, class_5819 random,
            Escalation.Band band) {
        List<class_243> outsideView = new ArrayList<>();
        List<class_243> insideView = new ArrayList<>();
        class_243 eye = player.method_33571();
        class_243 view = player.method_5720();

        for (int i = 0; i < WatcherConfig.COLUMN_SAMPLES; i++) {
            // Angle and distance are both drawn uniformly, e.g. a band of 20 to 40 with a draw of
            // 0.25 gives a distance of 25.
            double angle = random.method_43058() * Math.PI * 2.0;
            double distance = band.min()
                    + random.method_43058() * (band.max() - band.min());
            // Math.floor rather than a plain cast, so negative coordinates land on the right
            // block: -3.2 becomes -4, where a cast would give -3.
            int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
            class_2338 trunkBase = findTrunkBase(level, x, z, player.method_31478());
            if (trunkBase == null) {
                continue;
            }

            // A random boolean decides which side of the trunk is tried first.
            class_243 spot = findPeekSpot(level, player, trunkBase, random.method_43056());
            if (spot == null) {
                continue;
            }

            class_243 toSpot = spot.method_1020(eye);
            // Angle between the view vector and the eye-to-spot vector; only angles strictly above
            // OUT_OF_VIEW_DEGREES count as outside the view.
            double angleToTree = PeekMath.angleDegrees(view.field_1352, view.field_1351, view.field_1350,
                    toSpot.field_1352, toSpot.field_1351, toSpot.field_1350);
            (angleToTree > WatcherConfig.OUT_OF_VIEW_DEGREES ? outsideView : insideView).add(spot);
        }

        // In-view spots are used only when no sampled spot was outside the view, and an empty
        // result means every sample was rejected.
        var pick = outsideView.isEmpty() ? insideView : outsideView;
        if (pick.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(pick.get(random.method_43048(pick.size())));
    }

    /** Finds the lowest log at this column if it stands on solid ground. */
    private static class_2338 findTrunkBase(class_3218 level, int x, int z, int centerY) {
        class_2338.class_2339 cursor = new class_2338.class_2339(x, centerY, z);
        if (!level.method_8477(cursor)) {
            return null;
        }

        int top = Integer.MIN_VALUE;
        // Scanning from the top down, so the highest log inside the window is found first and
        // lower trunks in the same column are ignored.
        for (int dy = VERTICAL_RANGE; dy >= -VERTICAL_RANGE; dy--) {
            if (isLog(level, cursor.method_33098(centerY + dy))) {
                top = centerY + dy;
                break;
            }
        }
        if (top == Integer.MIN_VALUE) {
            return null;
        }

        // The run is then followed past the window in both directions, e.g. player at y 64 with
        // logs at 62 to 68 gives top 68 and bottom 62, a height of 7.
        while (isLog(level, cursor.method_33098(top + 1))) {
            top++;
        }
        int bottom = top;
        while (isLog(level, cursor.method_33098(bottom - 1))) {
            bottom--;
        }
        // Single-log columns are rejected.
        if (top - bottom + 1 < 2) {
            return null;
        }

        // The cursor now sits one block below the trunk, and that same position is passed to the
        // top-face solidity check; ground tagged as leaves is rejected.
        class_2680 ground = level.method_8320(cursor.method_33098(bottom - 1));
        if (ground.method_26164(class_3481.field_15503)
                || !ground.method_26206(level, cursor, class_2350.field_11036)) {
            return null;
        }
        if (!hasLeaves(level, x, top, z)) {
            return null;
        }
        return new class_2338(x, bottom, z);
    }

    /** Leaves within reach of the crown: directly above or one step out at the top. */
    private static boolean hasLeaves(class_3218 level, int x, int top, int z) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // Checks up to three blocks straight above the top log.
        for (int dy = 1; dy <= 3; dy++) {
            if (level.method_8320(cursor.method_10103(x, top + dy, z))
                    .method_26164(class_3481.field_15503)) {
                return true;
            }
        }
        // Then the four horizontal neighbours at the height of the top log.
        for (class_2350 side : class_2350.class_2353.field_11062) {
            cursor.method_10103(x + side.method_10148(), top, z + side.method_10165());
            if (level.method_8477(cursor) && level.method_8320(cursor).method_26164(class_3481.field_15503)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries both sides of the trunk, the preferred one first; {@code null} if neither has room
     * to stand.
     */
    private static class_243 findPeekSpot(class_3218 level, class_3222 player, class_2338 trunkBase,
            boolean leftFirst) {
        // Tries the preferred side first, then the other; within a side the first foot height that
        // passes wins.
        for (boolean left : new boolean[]{leftFirst, !leftFirst}) {
            PeekMath.XZ xz = PeekMath.peekPosition(player.method_23317(), player.method_23321(),
                    trunkBase.method_10263() + 0.5, trunkBase.method_10260() + 0.5, left);
            for (int dy : FEET_OFFSETS) {
                class_2338 feet = class_2338.method_49637(xz.x(), trunkBase.method_10264() + dy, xz.z());
                if (canStandAt(level, feet)) {
                    // The spot keeps the exact x and z from PeekMath but takes its height from the
                    // integer feet block.
                    return new class_243(xz.x(), feet.method_10264(), xz.z());
                }
            }
        }
        return null;
    }

    /** Solid ground below, air at foot and head level. */
    static boolean canStandAt(class_3218 level, class_2338 feet) {
        if (!level.method_8477(feet)) {
            return false;
        }
        class_2338 below = feet.method_10074();
        class_2338 head = feet.method_10084();
        // Needs a solid upward face on the block below and empty collision shapes at both the feet
        // and the head block.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036)
                && level.method_8320(feet).method_26220(level, feet).method_1110()
                && level.method_8320(head).method_26220(level, head).method_1110();
    }

    private static boolean isLog(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_26164(class_3481.field_15475);
    }
}
