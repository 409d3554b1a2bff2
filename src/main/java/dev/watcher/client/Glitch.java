package dev.watcher.client;

import dev.watcher.Progress;
import dev.watcher.Sanity;
import dev.watcher.SanityRules;

import java.util.Random;

import net.minecraft.class_1011;
import net.minecraft.class_11891;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;

public final class Glitch {
    private Glitch() {}

    private static final Random RANDOM = new Random();

    // --- coordinates ---

    private static final float COORDINATE_CHANCE_PER_FRAME = 0.002f;
    private static final long COORDINATE_MILLIS = 60;

    // --- screenshots ---

    private static final float SCREENSHOT_CHANCE = 0.35f;

    // --- the crosshair ---

    /** Only entities within this many blocks pull the crosshair. */
    private static final double DRIFT_RANGE = 64.0;
    /** Degrees off the view line before the crosshair drifts. */
    private static final float DRIFT_DEAD_ZONE = 3.0f;

    private static long coordinatesUntil;
    private static double coordinateX;
    private static double coordinateZ;

    // --- the name tag ---

    private static final float NAME_TAG_CHANCE_PER_TICK = 0.0004f;
    private static final long NAME_TAG_MILLIS = 1200;
    private static long nameUntil;
    /** Last seen name tag poke counter; -1 until it has been read once. */
    private static int namePoke = -1;
    private static int nameTick = -1;

    /** GUI tick the drift was last computed for. */
    private static int driftTick = -1;
    private static int driftX;
    private static int driftY;

    private static boolean lowSanity() {
        class_310 minecraft = class_310.method_1551();
        return minecraft.field_1724 != null
                && Sanity.get(minecraft.field_1724) <= SanityRules.LOW
                && Progress.phase(minecraft.field_1724) >= 3;
    }

    // ===================== coordinates ===========================================================

    public static double debugX(double real) {
        long now = class_156.method_658();
        // A new offset is rolled only after the previous window has ended; debugZ never rolls, it
        // only reads the window opened here.
        if (now >= coordinatesUntil && lowSanity()
                && RANDOM.nextFloat() < COORDINATE_CHANCE_PER_FRAME) {
            coordinatesUntil = now + COORDINATE_MILLIS;
            // Offsets fall between -2000 and +2000 blocks.
            coordinateX = (RANDOM.nextDouble() - 0.5) * 4000;
            coordinateZ = (RANDOM.nextDouble() - 0.5) * 4000;
        }
        // Outside the short window the real value is returned unchanged.
        return now < coordinatesUntil ? real + coordinateX : real;
    }

    public static double debugZ(double real) {
        // Shows the Z offset only while a window opened by debugX is still running.
        return class_156.method_658() < coordinatesUntil ? real + coordinateZ : real;
    }

    // ===================== the crosshair =========================================================

    public static int crosshairDriftX() {
        updateDrift();
        return driftX;
    }

    public static int crosshairDriftY() {
        updateDrift();
        return driftY;
    }

    private static void updateDrift() {
        class_310 minecraft = class_310.method_1551();
        int tick = minecraft.field_1705.method_1738();
        // Both drift getters are called every frame; this keeps the nearest-entity search to once
        // per GUI tick.
        if (tick == driftTick) return; // only recomputed once per GUI tick
        driftTick = tick;
        // Drift is reset first, so every early return leaves a centred crosshair.
        driftX = 0;
        driftY = 0;
        if (minecraft.field_1724 == null || minecraft.field_1687 == null
                || Progress.phase(minecraft.field_1724) < 3) return;

        // Nearest matching entity in range
        class_1297 nearest = null;
        // Squared distance, so no square roots are needed.
        double best = DRIFT_RANGE * DRIFT_RANGE;
        for (class_1297 entity : minecraft.field_1687.method_18112()) {
            if (entity instanceof class_11891 && entity.method_5858(minecraft.field_1724) < best) {
                best = entity.method_5858(minecraft.field_1724);
                nearest = entity;
            }
        }
        if (nearest == null) return;

        double dx = nearest.method_23317() - minecraft.field_1724.method_23317();
        double dy = nearest.method_23320() - minecraft.field_1724.method_23320();
        double dz = nearest.method_23321() - minecraft.field_1724.method_23321();
        // 57.2957763671875 is degrees per radian as a float
        float wantedYaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0f;
        float wantedPitch = (float) -(class_3532.method_15349(dy, Math.hypot(dx, dz)) * 57.2957763671875);

        // The yaw difference is wrapped so that aiming across the wrap-around gives the short way
        // round; pitch is not wrapped.
        float yaw   = class_3532.method_15393(wantedYaw - minecraft.field_1724.method_36454());
        float pitch = wantedPitch - minecraft.field_1724.method_36455();
        // Each axis drifts by one pixel toward the entity, or not at all inside the 3 degree dead
        // zone.
        driftX = yaw > DRIFT_DEAD_ZONE ? 1 : (yaw < -DRIFT_DEAD_ZONE ? -1 : 0);
        driftY = pitch > DRIFT_DEAD_ZONE ? 1 : (pitch < -DRIFT_DEAD_ZONE ? -1 : 0);
    }

    // ===================== name tag ==============================================================

    /** Starts a name tag flash when the server pokes it, or now and then at random outside
     *  first person. */
    public static void tickNameTag() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) return;

        long now = class_156.method_658();
        int poke = Progress.nameTagPoke(minecraft.field_1724);
        // The first reading only sets the baseline, so a counter that is already raised on join
        // causes no flash; a count below the baseline is a new player (rejoined or respawned, the
        // count restarts at 0), so it sets the baseline again.
        if (namePoke < 0 || poke < namePoke) namePoke = poke;

        int tick = minecraft.field_1705.method_1738();
        // At most one random roll per GUI tick, even though this runs more often; no roll in first
        // person.
        boolean random = tick != nameTick && Progress.phase(minecraft.field_1724) >= 3
                && !minecraft.field_1690.method_31044().method_31034()
                && RANDOM.nextFloat() < NAME_TAG_CHANCE_PER_TICK;
        nameTick = tick;

        // A server poke wins over a random flash and lasts 6 s instead of 1.2 s.
        if (poke != namePoke) {
            namePoke = poke;
            nameUntil = now + 6000L;
        } else if (random) {
            nameUntil = now + NAME_TAG_MILLIS;
        }
    }

    public static boolean nameTagActive() {
        return class_156.method_658() < nameUntil;
    }

    /** The entity's name, written backwards. */
    public static class_2561 wrongName(class_1297 entity) {
        return class_2561.method_43470(new StringBuilder(entity.method_5477().getString()).reverse().toString());
    }

    // ===================== screenshots ===========================================================

    /** At low sanity, sometimes paints a dark figure with white eyes into the screenshot. */
    public static void hauntScreenshot(class_1011 image) {
        if (!lowSanity() || RANDOM.nextFloat() >= SCREENSHOT_CHANCE) return;

        int w = image.method_4307();
        int h = image.method_4323();
        // The figure scales with image height; at 1080 pixels one unit is 3 pixels, and it is
        // never less than 1.
        int unit = Math.max(1, h / 360);
        // The figure stands 12 to 30 percent of the width in from either edge, centred by the 8
        // unit shift (half its 16 unit width).
        float side = 0.12f + RANDOM.nextFloat() * 0.18f;
        int x = Math.round(w * (RANDOM.nextBoolean() ? side : 1 - side)) - 8 * unit;
        int y = Math.round(h * 0.56f) - 32 * unit;

        darken(image, x + 4 * unit, y, 8 * unit, 8 * unit);                     // head
        darken(image, x, y + 8 * unit, 16 * unit, 12 * unit);                   // body
        darken(image, x + 4 * unit, y + 20 * unit, 8 * unit, 12 * unit);        // legs
        fill(image, x + 5 * unit, y + 4 * unit, 2 * unit, unit, 0xFFFFFFFF);    // eyes
        fill(image, x + 9 * unit, y + 4 * unit, 2 * unit, unit, 0xFFFFFFFF);
    }

    private static void darken(class_1011 image, int x0, int y0, int w, int h) {
        // Both loops are clamped to the image, so a figure partly off the edge is clipped instead
        // of failing.
        for (int y = Math.max(0, y0); y < Math.min(image.method_4323(), y0 + h); y++) {
            for (int x = Math.max(0, x0); x < Math.min(image.method_4307(), x0 + w); x++) {
                int p = image.method_61940(x, y);
                // Each channel is divided by 8, and the result is always fully opaque.
                int r = ((p >> 16) & 0xFF) / 8;
                int g = ((p >> 8) & 0xFF) / 8;
                int b = (p & 0xFF) / 8;
                image.method_61941(x, y, 0xFF000000 | (r << 16) | (g << 8) | b);
            }
        }
    }

    private static void fill(class_1011 image, int x0, int y0, int w, int h, int color) {
        for (int y = Math.max(0, y0); y < Math.min(image.method_4323(), y0 + h); y++) {
            for (int x = Math.max(0, x0); x < Math.min(image.method_4307(), x0 + w); x++) {
                image.method_61941(x, y, color);
            }
        }
    }
}
