package dev.watcher;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5819;

/**
 * A figure walking a looping path around the bed in the dream world: the recorded path when it is
 * long enough, otherwise a generated routine among the floors near the bed. If it looks at the
 * player long enough, the player is sent back to a far retreat; once the player gets close enough
 * the reunion plays and the homecoming ends.
 */
final class Homecoming {
    private static final int QUIET = 18;
    /** Walking speed in blocks per tick. */
    private static final double WALK_SPEED = 0.22;
    private static final float TURN_SPEED = 12f;
    private static final int SEEN_TICKS = 8;
    private static final int GRACE_TICKS = 40;
    private static final int GLANCE_TICKS = 50;

    /** Closer than this the reunion starts, even through a wall. */
    private static final double REUNION_REACH = 2.5;
    /** Closer than this the reunion starts when the line between them is clear. */
    private static final double REUNION_SIGHT = 5.0;
    /** Reunion tick at which the player is blinded. */
    private static final int REUNION_FADE_AT = 60;
    private static final int REUNION_TICKS = 100;
    /** Minimum recorded waypoints to walk the recording instead of a generated routine. */
    private static final int MIN_RECORDED = 100;

    private final class_3218 dream;
    private final class_1309 figure;

    /** Trail waypoints {@code [x, y, z, yaw, pitch]}, walked in order. */
    private final List<double[]> path;
    /** Spots beside tree trunks, sorted farthest from the house first. */
    private final List<class_243> retreats;
    private final class_243 house;

    private int index;
    private int seenTicks;
    private int grace = 120;
    private int glanceIn = 200;
    private int glanceTicks;
    private float glanceYaw;
    private int reunion;

    enum Result { CONTINUE, HOME }

    private Homecoming(class_3218 dream, class_1309 figure, List<double[]> path, List<class_243> retreats, class_243 house) {
        this.dream = dream;
        this.figure = figure;
        this.path = path;
        this.retreats = retreats;
        this.house = house;
    }

    /** null when the figure could not be created. */
    static Homecoming begin(class_3218 real, class_3218 dream, class_3222 player, class_2338 bed,
                            List<double[]> recorded, int radius) {
        class_5819 random = dream.method_8409();
        // A recording shorter than the minimum is ignored entirely and replaced with a routine;
        // the routine always has at least one stop, so path.get(0) below never fails.
        List<double[]> path = recorded.size() >= MIN_RECORDED
            ? recorded : routine(real, dream, bed, random);

        List<class_243> retreats = findRetreats(dream, bed, radius);
        // Fewer than three retreats plants cover trees, which appends to the same list; planting
        // can still add nothing, hence the fallback below.
        if (retreats.size() < 3) plantCover(dream, bed, retreats);
        if (retreats.isEmpty()) {
            // Last resort: a spot radius - 6 blocks from the bed along one fixed direction, so
            // start() and throwBack always have an element.
            retreats.add(class_243.method_24955(
                bed.method_10079(class_2350.field_11043, radius - 6)));
        }
        class_243 house = class_243.method_24955(bed);
        // Sorted farthest first, so start() returns the retreat farthest from the house.
        retreats.sort(Comparator.comparingDouble((class_243 p) -> p.method_1025(house)).reversed());

        double[] first = path.get(0);
        class_1309 figure = WatcherManager.createFigure(dream, player,
            new class_243(first[0], first[1], first[2]), /* whiteEyes */ false);
        if (figure == null) return null;
        // Body, head and yaw are all set so the figure does not visibly snap from a default facing
        // on its first tick.
        figure.method_36456((float) first[3]);
        figure.method_5636((float) first[3]);
        figure.method_5847((float) first[3]);
        return new Homecoming(dream, figure, path, retreats, house);
    }

    class_243 start() { return retreats.get(0); }

    float yawToHouse(class_243 from) {
        // Converts the atan2 result from radians to degrees and subtracts 90 so the yaw points
        // toward the house. The same formula is used for glances and routine facing.
        return (float) (class_3532.method_15349(house.field_1350 - from.field_1350, house.field_1352 - from.field_1352) * 57.2957763671875) - 90f;
    }

    class_1309 figure() { return figure; }

    Result tick(class_3222 player) {
        // A removed figure ends the homecoming rather than ticking a dead entity.
        if (figure.method_31481()) return Result.HOME; // the figure was removed

        // ── the reunion ───────────────────────────────────────────────────────────────────────────
        // The figure faces the player, blinds them partway through, then the homecoming ends.
        if (reunion > 0) {
            WatcherManager.face(figure, player);
            // The reunion counter runs 1..REUNION_TICKS; blindness lands once at tick 60 and lasts
            // 80 ticks, past the end at tick 100.
            if (++reunion == REUNION_FADE_AT) {
                player.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false));
            }
            return reunion >= REUNION_TICKS ? Result.HOME : Result.CONTINUE;
        }

        double d = figure.method_5739(player);
        boolean clear = clearLine(player);
        // Checked before grace and movement, so reaching the figure always wins over being seen on
        // the same tick.
        if (d < REUNION_REACH || (d < REUNION_SIGHT && clear)) {
            // The return here skips movement and the sight check for this tick.
            reunion = 1;
            return Result.CONTINUE;
        }

        move(player);
        // During grace the figure keeps walking but cannot see; grace starts at 120 and is reset
        // to GRACE_TICKS after each throw-back.
        if (grace > 0) { grace--; return Result.CONTINUE; }

        // ── it sees the player ────────────────────────────────────────────────────────────────────
        // Seen for several ticks in a row, the player is thrown back to a far retreat.
        class_243 look = figure.method_5720();
        class_243 toYou = player.method_33571().method_1020(figure.method_33571());
        var angle = PeekMath.angleDegrees(look.field_1352, look.field_1351, look.field_1350,
            toYou.field_1352, toYou.field_1351, toYou.field_1350);
        if (DreamRules.sees(angle, d, clear)) {
            // seenTicks must reach SEEN_TICKS on consecutive ticks; any tick without a sighting
            // resets it to 0.
            if (++seenTicks >= SEEN_TICKS) throwBack(player);
        } else {
            seenTicks = 0;
        }
        return Result.CONTINUE;
    }

    private void move(class_3222 player) {
        class_5819 random = dream.method_8409();

        // While glancing, the figure stands still and turns at most 10 degrees per tick, pitch
        // level, and the path index does not advance.
        if (glanceTicks > 0) {
            glanceTicks--;
            turnToward(glanceYaw, 10f);
            figure.method_36457(0f);
            return;
        }
        // The next glance comes 160 to 279 ticks later. The glance aims at the player's yaw with
        // up to ±30 degrees of random error, so it does not always look straight at them.
        if (--glanceIn <= 0) {
            glanceIn = 160 + random.method_43048(120);
            glanceTicks = GLANCE_TICKS;
            class_243 t = figure.method_73189();
            glanceYaw = (float) (class_3532.method_15349(
                player.method_23321() - t.field_1350, player.method_23317() - t.field_1352)
                * 57.2957763671875) - 90f
                + (random.method_43057() - 0.5f) * 60f;
            return;
        }

        double[] wp = path.get(index);
        class_243 pos = figure.method_73189();
        class_243 delta = new class_243(wp[0] - pos.field_1352, wp[1] - pos.field_1351, wp[2] - pos.field_1350);
        double len = delta.method_1033();
        // Within 0.05 blocks of a waypoint it advances, wrapping to loop the path; that tick it
        // does not move, only turns.
        if (len < 0.05) {
            index = (index + 1) % path.size();
        } else {
            // Capped at the remaining distance, so the figure never overshoots a waypoint.
            double step = Math.min(len, WALK_SPEED);
            figure.method_5814(pos.field_1352 + delta.field_1352 / len * step,
                pos.field_1351 + delta.field_1351 / len * step,
                pos.field_1350 + delta.field_1350 / len * step);
        }
        turnToward((float) wp[3], TURN_SPEED);
        figure.method_36457((float) wp[4]);
    }

    private void turnToward(float targetYaw, float maxTurn) {
        float old = figure.method_36454();
        // method_15393 wraps the difference into a half-turn range, so the turn takes the short
        // way round; e.g. from 170 to -170 the figure turns +20, not -340.
        float newYaw = old + class_3532.method_15363(class_3532.method_15393(targetYaw - old), -maxTurn, maxTurn);
        figure.method_36456(newYaw);
        figure.method_5636(newYaw);
        figure.method_5847(newYaw);
    }

    private boolean clearLine(class_3222 player) {
        // The ray checks block collision shapes only and ignores fluids, so water does not block
        // the line; a miss means clear.
        return dream.method_17742(new class_3959(figure.method_33571(), player.method_33571(),
            class_3959.class_3960.field_23142, class_3959.class_242.field_1348, figure)).method_17783()
            == class_239.class_240.field_1333;
    }

    /** Briefly blinds the player and teleports them to the retreat farthest from the figure,
     *  facing the house, then restarts the grace period. */
    private void throwBack(class_3222 player) {
        class_243 t = figure.method_73189();
        // Picks the retreat farthest from the figure's current position, not from the house, so
        // the player lands away from it.
        class_243 spot = retreats.get(0);
        for (class_243 r : retreats) {
            if (r.method_1025(t) > spot.method_1025(t)) spot = r;
        }
        player.method_6092(new class_1293(class_1294.field_5919, 30, 0, false, false));
        player.method_48105(dream, spot.field_1352, spot.field_1351, spot.field_1350, Set.of(),
            yawToHouse(spot), 0f, false);
        seenTicks = 0;
        grace = GRACE_TICKS;
    }

    // ==================================================================================================
    //  No recording: a looping routine between up to five random indoor floor spots near the bed.
    // ==================================================================================================

    private static List<double[]> routine(class_3218 real, class_3218 dream, class_2338 bed, class_5819 random) {
        List<class_2338> floors = new ArrayList<>();
        for (class_2338 p : class_2338.method_10097(bed.method_10069(-7, -1, -7), bed.method_10069(7, 1, 7))) {
            // Only floors the real world cannot see the sky from, so stops are indoors; a 15×3×15
            // box around the bed.
            if (TreeFinder.canStandAt(dream, p) && !real.method_8311(p)) floors.add(p.method_10062());
        }
        List<class_243> stops = new ArrayList<>();
        for (int i = 0; i < 5 && !floors.isEmpty(); i++) {
            // Removing the chosen floor means no stop is picked twice.
            stops.add(class_243.method_24955(floors.remove(random.method_43048(floors.size()))));
        }
        // No standable floor falls back to the block above the bed, a single-stop loop.
        if (stops.isEmpty()) stops.add(class_243.method_24955(bed.method_10084()));

        List<double[]> path = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            class_243 a = stops.get(i);
            class_243 b = stops.get((i + 1) % stops.size());
            float yaw = (float) (class_3532.method_15349(b.field_1350 - a.field_1350, b.field_1352 - a.field_1352) * 57.2957763671875) - 90f;
            // At each stop the figure stands for 40 waypoints while its yaw sweeps 4 degrees per
            // waypoint, 160 degrees in all, so it looks around before walking on.
            for (int dwell = 0; dwell < 40; dwell++) {
                path.add(new double[]{a.field_1352, a.field_1351, a.field_1350, yaw + dwell * 4f, 0f});
            }
            // One waypoint per ~0.2 blocks; e.g. 3 blocks gives 15 steps, ending exactly on b,
            // with at least one step even when a equals b.
            int steps = Math.max(1, (int) (a.method_1022(b) / 0.20));
            for (int s = 1; s <= steps; s++) {
                double t = s / (double) steps;
                path.add(new double[]{
                    class_3532.method_16436(t, a.field_1352, b.field_1352),
                    class_3532.method_16436(t, a.field_1351, b.field_1351),
                    class_3532.method_16436(t, a.field_1350, b.field_1350),
                    yaw, 0f});
            }
        }
        return path;
    }

    // ==================================================================================================
    //  Retreats: standing spots beside tree trunks at least 14 blocks from the bed, at most twelve.
    // ==================================================================================================

    private static List<class_243> findRetreats(class_3218 dream, class_2338 bed, int radius) {
        List<class_243> out = new ArrayList<>();
        class_2338.class_2339 m = new class_2338.class_2339();
        int r = radius - 3;
        // The scan stops once twelve retreats are found, so spots nearer the -x, -z corner are
        // favoured.
        for (int dx = -r; dx <= r && out.size() < 12; dx++) {
            for (int dz = -r; dz <= r && out.size() < 12; dz++) {
                double horizontal = Math.hypot(dx, dz);
                // Only an annulus from 14 blocks out to radius - 3; a radius below 17 yields
                // nothing.
                if (horizontal < 14 || horizontal > r) continue;
                // Scanning down from 10 above the bed finds the top of the log column first; the
                // break takes at most one trunk per column.
                for (int y = bed.method_10264() + 10; y >= bed.method_10264() - 6; y--) {
                    m.method_10103(bed.method_10263() + dx, y, bed.method_10260() + dz);
                    if (!dream.method_8320(m).method_26164(class_3481.field_15475)) continue;
                    class_2680 below = dream.method_8320(m.method_10074());
                    // A trunk counts only when it stands on a solid non-log block with two more
                    // logs above it, which excludes floating or short logs.
                    boolean onEarth = !below.method_26164(class_3481.field_15475)
                        && below.method_26206(dream, m.method_10074(), class_2350.field_11036);
                    if (onEarth
                        && dream.method_8320(m.method_10084()).method_26164(class_3481.field_15475)
                        && dream.method_8320(m.method_10086(2)).method_26164(class_3481.field_15475)) {
                        addRetreat(dream, out, m.method_10062(), bed);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** A standing spot beside the trunk on the side facing away from the bed; skipped when it is
     *  within four blocks of an existing spot. */
    private static void addRetreat(class_3218 dream, List<class_243> out, class_2338 trunk, class_2338 bed) {
        double sx = trunk.method_10263() - bed.method_10263();
        double sz = trunk.method_10260() - bed.method_10260();
        // Guards the division when the trunk is directly over the bed.
        double len = Math.max(1e-6, Math.hypot(sx, sz));
        // 1.2 blocks past the trunk centre on the side away from the bed, so the trunk stands
        // between the spot and the house.
        double x = trunk.method_10263() + 0.5 + sx / len * 1.2;
        double z = trunk.method_10260() + 0.5 + sz / len * 1.2;
        // Tries feet level, then one below, then one above; the first standable height is kept.
        for (int y : new int[]{0, -1, 1}) {
            class_2338 feet = class_2338.method_49637(x, trunk.method_10264() + y, z);
            if (!TreeFinder.canStandAt(dream, feet)) continue;
            class_243 spot = new class_243(x, feet.method_10264(), z);
            // A squared distance of 16 means within four blocks.
            for (class_243 o : out) if (o.method_1025(spot) < 16) return;
            out.add(spot);
            return;
        }
    }

    /** Plants six small trees in a ring 26 blocks around the bed and adds retreats beside them. */
    private static void plantCover(class_3218 dream, class_2338 bed, List<class_243> out) {
        class_2680 trunk = class_2246.field_10431.method_9564();
        class_2680 leaf = class_2246.field_10503.method_9564()
            .method_11657(class_2397.field_11200, true);
        for (int i = 0; i < 6; i++) {
            // Sixty degrees apart, offset by 0.4 radians.
            double angle = i * Math.PI / 3 + 0.4;
            int cx = bed.method_10263() + (int) Math.round(Math.cos(angle) * 26);
            int cz = bed.method_10260() + (int) Math.round(Math.sin(angle) * 26);
            for (int y = bed.method_10264() + 8; y >= bed.method_10264() - 6; y--) {
                class_2338 p = new class_2338(cx, y, cz);
                // Needs a solid top face with two air blocks above; the five-log trunk may still
                // replace blocks higher up.
                if (!dream.method_8320(p).method_26206(dream, p, class_2350.field_11036)
                    || !dream.method_22347(p.method_10084()) || !dream.method_22347(p.method_10086(2))) continue;
                class_2338 base = p.method_10084();
                // Flag 18 updates clients and skips neighbour updates, so the placed blocks do not
                // trigger physics.
                for (int h = 0; h < 5; h++) dream.method_8652(base.method_10086(h), trunk, QUIET);
                for (class_2338 l : class_2338.method_10097(base.method_10069(-2, 3, -2), base.method_10069(2, 5, 2))) {
                    // Leaves only fill air, so existing blocks are never overwritten.
                    if (dream.method_22347(l)) dream.method_8652(l, leaf, QUIET);
                }
                addRetreat(dream, out, base, bed);
                break;
            }
        }
    }
}
