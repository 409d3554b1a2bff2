/*
 * Maps a sighting count to a distance band and forgets sightings after a quiet spell.
 */
package dev.watcher;

public final class Escalation {
    public record Band(int min, int max) {
    }

    private static final Band[] BANDS = new Band[]{new Band(32, 40), new Band(24, 32), new Band(16, 24), new Band(11, 16)};

    private Escalation() {
    }

    public static Band band(int sightings) {
        // Clamps the count to 0..3: 0 gives 32-40, 5 gives 11-16.
        return BANDS[Math.max(0, Math.min(sightings, BANDS.length - 1))];
    }

    public static int decayed(int sightings, long lastSighting, long now) {
        return now - lastSighting > WatcherConfig.SIGHTING_MEMORY_TICKS ? 0 : sightings;
    }
}
