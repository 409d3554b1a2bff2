/*
 * Collects the mod's tuning as public static constants in a class that cannot be instantiated, so
 * other code reads them straight from here. All but WAKE_BAND are primitive or String constant
 * expressions, which Java copies into each class that reads them at compile time, so changing one
 * means rebuilding every class that uses it.
 */
package dev.watcher;

/** All the tuning in one place - timings are in ticks (20 per second). */
public final class WatcherConfig {
    /**
     * Private constructor: no instances can be made.
     */
    private WatcherConfig() {}

    public static final int MIN_SPAWN_TICKS = 6000;   // 5 min
    public static final int MAX_SPAWN_TICKS = 16800;  // 14 min
    public static final int MIN_QUIET_TICKS = 2400;   // 2 min
    public static final int MAX_QUIET_TICKS = 6000;   // 5 min
    /**
     * 300 ticks is 15 seconds.
     */
    public static final int VIGNETTE_DELAY_TICKS = 300;
    public static final float AWAY_CHANCE = 0.30f;
    public static final double HOME_NEAR = 16.0;
    public static final double HOME_FAR = 48.0;

    public static final float ECHO_CHANCE = 0.25f;

    public static final int TRAIL_LENGTH = 24;
    public static final int TRAIL_MIN_AGE = 12;

    public static final double DEATH_MIN_DISTANCE = 16.0;
    public static final double DEATH_MAX_DISTANCE = 40.0;

    public static final float RENAME_CHANCE = 0.03f;
    public static final int CHAT_LINES_KEPT = 6;

    public static final float SLEEP_WATCH_CHANCE = 0.20f;
    public static final float REFLECTION_CHANCE = 0.04f;
    public static final float DREAM_CHANCE = 0.34f;

    public static final double HOME_TRAIL_RADIUS = 10.0;
    public static final int HOME_TRAIL_LENGTH = 900;

    public static final int LATE_COOLDOWN_FACTOR = 3;
    public static final float LATE_HALLUCINATION_FACTOR = 0.3f;

    public static final double WRONG_SKIN_MIN_DISTANCE = 16.0;

    public static final double OUT_OF_VIEW_DEGREES = 60.0;

    public static final double GAZE_DEGREES = 8.0;
    /**
     * 10 ticks is half a second.
     */
    public static final int GAZE_HOLD_TICKS = 10;
    public static final double VANISH_DISTANCE = 8.0;
    /**
     * 1200 ticks is 60 seconds, against ENCOUNTER_LIFETIME_TICKS of 200 ticks, or 10 seconds.
     */
    public static final int LIFETIME_TICKS = 1200;

    public static final int COLUMN_SAMPLES = 200;

    /**
     * 24000 ticks make one in-game day, so this is three days: 72000 ticks, or one hour of real
     * time at 20 ticks per second. The L suffix makes the product a long.
     */
    public static final long SIGHTING_MEMORY_TICKS = 24000L * 3;

    /**
     * Not a compile-time constant: the Band is built once when this class initializes, and the
     * same instance is shared by every reader.
     */
    public static final Escalation.Band WAKE_BAND =
            new Escalation.Band(10, 24);
    public static final float WAKE_CHANCE = 0.35f;
    public static final float STUBBORN_CHANCE = 0.10f;
    public static final int STUBBORN_HOLD_TICKS = 60;
    public static final float WRONG_SKIN_CHANCE = 0.15f;
    public static final float DARK_SPOT_CHANCE = 0.40f;
    public static final int DARK_SPOT_SAMPLES = 80;
    public static final int DARK_SPOT_MIN_DISTANCE = 12;
    public static final int DARK_SPOT_MAX_LIGHT = 3;
    public static final float SIGN_CHANCE = 0.04f;
    public static final float TORCH_CHANCE = 0.10f;
    public static final float DOOR_CHANCE = 0.12f;

    public static final double TRACE_VIEW_DEGREES = 70.0;

    /**
     * Two in-game days, 48000 ticks or 40 minutes; MAX_CHAT_TICKS is 108000 ticks, or 90 minutes.
     */
    public static final int MIN_CHAT_TICKS = 24000 * 2;
    public static final int MAX_CHAT_TICKS = 108000;
    public static final int ENCOUNTER_SIGHTINGS = 6;
    public static final float ENCOUNTER_CHANCE = 0.25f;
    public static final double ENCOUNTER_DISTANCE = 2.0;
    public static final double ENCOUNTER_VIEW_DEGREES = 50.0;
    public static final int ENCOUNTER_HOLD_TICKS = 4;
    public static final int ENCOUNTER_LIFETIME_TICKS = 200;

    public static final String ENCOUNTERED_TAG = "watcher_encountered";
}
