package dev.watcher;

/**
 * The Watcher's phases, reached by time played or by sightings, whichever comes first.
 */
public final class Phases {

    /** Ticks per Minecraft day. */
    private static final int DAY = 24_000;

    /** Entry ticks of phases 1..4. */
    private static final int[] START_TICKS = {0, DAY * 3, DAY * 7, DAY * 12};
    /** Sightings that unlock phases 1..4. */
    private static final int[] START_SIGHTINGS = {0, 3, 7, 12};

    private Phases() {}

    /** The phase implied by {@code playTicks} and {@code sightings}, monotone in both. */
    public static int of(int playTicks, int sightings) {
        int phase = 1;
        for (int p = 1; p < START_TICKS.length; p++) {
            // Either threshold suffices; e.g. 5 sightings at day 1 give phase 2, and 12 sightings
            // give phase 4 regardless of time.
            if (playTicks >= START_TICKS[p] || sightings >= START_SIGHTINGS[p]) phase = p + 1;
        }
        return phase;
    }

    /** The entry ticks of {@code phase}, clamped to the known phases. */
    public static int ticksFor(int phase) {
        // Phase 0 or below maps to phase 1's 0 ticks; above 4 maps to day 12.
        return START_TICKS[Math.max(1, Math.min(phase, START_TICKS.length)) - 1];
    }

    /** At phase 1 or below the sightings are capped at one; otherwise they are left as they are. */
    public static int cappedSightings(int phase, int sightings) {
        // A player put back at phase 1 keeps at most one sighting, so the sightings alone cannot
        // lift them to phase 2.
        return phase <= 1 ? Math.min(sightings, 1) : sightings;
    }
}
