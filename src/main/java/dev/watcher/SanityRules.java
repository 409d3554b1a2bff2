package dev.watcher;

/**
 * The sanity rules — pure, no Minecraft types, unit-testable.
 */
public final class SanityRules {
    private SanityRules() {}

    /** Full sanity. */
    public static final int MAX = 20;

    /** Sanity points per unit of sanity. */
    public static final int POINTS_PER_SANITY = 100;
    /** At or below this, hallucinations start and quitting takes more clicks. */
    public static final int LOW = 6;
    public static final int CRITICAL = 3;
    /** Shake and vignette scale in below this, reaching their cap at zero. */
    public static final int SHAKE_BELOW = 10;
    /** Maximum shake amplitude. */
    public static final float MAX_SHAKE = 2.5f;

    /** Sanity costs per sighting. */
    public static final int SPOTTED_COST = 2;
    public static final int UNSEEN_COST = 1;
    public static final int ENCOUNTER_COST = 8;
    public static final int SLEEP_GAIN = 6;

    /** Cooldown scale at zero sanity; it rises to 1 at full sanity. */
    private static final double MIN_COOLDOWN_SCALE = 0.6;

    public enum Icon { FULL, HALF, EMPTY }

    public static int clamp(int value) {
        return Math.max(0, Math.min(MAX, value));
    }

    /** Shortens a cooldown as sanity falls: 60% of base at zero, 100% at full. */
    public static int scaleCooldown(int baseTicks, int sanity) {
        double scale = MIN_COOLDOWN_SCALE + (1.0 - MIN_COOLDOWN_SCALE) * clamp(sanity) / (double) MAX;
        // E.g. base 1000 at sanity 10 gives scale 0.8, 800 ticks.
        return (int) Math.round(baseTicks * scale);
    }

    // ---- the drain rules -------------------------------------------------------------------------

    /** At or below this light level, sanity drains. */
    private static final int DARK_LIGHT = 3;
    /** At or above this light level, sanity recovers. */
    private static final int BRIGHT_LIGHT = 10;

    /**
     * Per-second change in sanity points. Being watched drains fastest, darkness drains, bright
     * light recovers, anything between holds steady.
     */
    public static int pointsPerSecond(boolean watched, int lightLevel) {
        if (watched) return -10;
        if (lightLevel <= DARK_LIGHT) return -3;
        if (lightLevel >= BRIGHT_LIGHT) return 5;
        return 0;
    }

    /** Shake amplitude below {@link #SHAKE_BELOW}, ramping from 0 to {@link #MAX_SHAKE}. */
    public static float shakeAmplitude(int sanity) {
        int below = SHAKE_BELOW - clamp(sanity);
        if (below <= 0) return 0f;
        // E.g. sanity 5: 5 below, amplitude 1.25.
        return MAX_SHAKE * below / (float) SHAKE_BELOW;
    }

    /** Full while watched; otherwise ramps from 0 to 0.8 below {@link #SHAKE_BELOW}. */
    public static float vignetteStrength(int sanity, boolean watched) {
        if (watched) return 1.0f;
        int below = SHAKE_BELOW - clamp(sanity);
        if (below <= 0) return 0f;
        // E.g. sanity 5 gives 0.4.
        return 0.8f * below / (float) SHAKE_BELOW;
    }

    /** Hallucination chance per second: none above {@link #LOW}, rising from 0.004 to 0.02 at zero. */
    public static float hallucinationChancePerSecond(int sanity) {
        // The raw value is compared, so a negative sanity is clamped to 0 and gives the full 0.02.
        if (sanity > LOW) return 0f;
        return 0.004f + 0.016f * (LOW - clamp(sanity)) / (float) LOW;
    }

    /** How many clicks quitting takes: three at low sanity, otherwise one. */
    public static int quitClicksNeeded(int sanity) {
        return clamp(sanity) <= LOW ? 3 : 1;
    }

    /** The state of icon {@code index}, each icon standing for two points of sanity. */
    public static Icon icon(int index, int sanity) {
        // Icon i covers points 2i+1 and 2i+2; e.g. sanity 5: icons 0 and 1 are full, icon 2 is
        // half, the rest empty.
        int firstOfPair = index * 2 + 1;
        if (firstOfPair < sanity) return Icon.FULL;
        if (firstOfPair == sanity) return Icon.HALF;
        return Icon.EMPTY;
    }
}
