package dev.watcher;

/**
 * The dream stages as pure rules, free of game state.
 */
public final class DreamRules {
    /** The final stage: later dreams stay at it. */
    public static final int LAST_STAGE = 4;

    /** The figure is only seen within this many degrees of straight ahead. */
    public static final double VIEW_DEGREES = 35.0;
    /** And only within this distance. */
    public static final double VIEW_DISTANCE = 48.0;

    private DreamRules() {}

    /** Maps the completed-dream count to the stage to enact; caps at the final stage. */
    public static int stage(int completedDreams) {
        // Counts below zero still give stage 1; 0 completed gives 1, 3 or more give 4.
        return Math.max(1, Math.min(completedDreams + 1, LAST_STAGE));
    }

    /** Stages before the last end when the player reaches the figure. */
    public static boolean endsOnApproach(int stage) {
        return stage < LAST_STAGE;
    }

    /** Dream length in ticks: five minutes at the final stage, one minute plus fifteen seconds per stage before. */
    public static int lifetimeTicks(int stage) {
        // Stage 1 lasts 1200 ticks, 2 lasts 1500, 3 lasts 1800; the final stage lasts 6000.
        return stage >= LAST_STAGE ? 20 * 60 * 5 : 60 * 20 + 15 * 20 * (stage - 1);
    }

    /** Stages before the last are built neglected. */
    public static boolean neglected(int stage) {
        return stage < LAST_STAGE;
    }

    /** Stages 2 and 3 lose their glass. */
    public static boolean windowsGone(int stage) {
        return stage == 2 || stage == 3;
    }

    /** Stage 3 is built left-right mirrored. */
    public static boolean mirrored(int stage) {
        return stage == 3;
    }

    /** Copy radius around the bed; larger at the final stage. */
    public static int radius(int stage) {
        return stage >= LAST_STAGE ? 40 : 24;
    }

    /**
     * The figure is only watchable when it is both close and roughly ahead, and the player can see
     * it at all. The angle measures off straight on (0 = dead ahead).
     */
    public static boolean sees(double angleDegrees, double distance, boolean clearLine) {
        // Both limits are strict, so exactly 35 degrees or 48 blocks do not count as seen.
        return clearLine && angleDegrees < VIEW_DEGREES && distance < VIEW_DISTANCE;
    }

}
