/*
 * Picks a random dark spot near the player that they could stand on. It casts DARK_SPOT_SAMPLES
 * rays from the eye in random, nearly level directions, each reaching to the band's maximum or
 * stopping one block short of what it hits. From each ray's end it looks down up to MAX_DROP
 * blocks for ground, keeps the spot if it is dark enough, and returns one kept spot at random.
 */
package dev.watcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;

/**
 * Finds a dark, standable spot around the player by casting rays in random directions from their eyes.
 */
public final class DarkSpotFinder {
    /** How far below a ray's end to look for ground. */
    private static final int MAX_DROP = 6;

    private DarkSpotFinder() {}

    /** Casts rays around the player's eyes and returns a dark, standable spot, or empty if nothing fits. */
    public static Optional<class_243> find(class_3218 level, class_3222 player, class_5819 random, Escalation.Band band) {
        class_243 eye = player.method_33571();
        // The lower of the two limits applies, so the band can allow closer spots than the config
        // minimum.
        double minimum = Math.min(band.min(), WatcherConfig.DARK_SPOT_MIN_DISTANCE);
        List<class_243> candidates = new ArrayList<>();

        for (int casts = 0; casts < WatcherConfig.DARK_SPOT_SAMPLES; casts++) {
            double angle = random.method_43058() * Math.PI * 2;
            // Pitch falls within ±0.25 radians, about fourteen degrees either side of level.
            double pitch = (random.method_43058() - 0.5) * 0.5;
            class_243 direction = new class_243(Math.cos(pitch) * Math.cos(angle), Math.sin(pitch), Math.cos(pitch) * Math.sin(angle));
            class_243 end = eye.method_1019(direction.method_1021(band.max()));
            class_3965 hit = level.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
            // A hit is pulled back one block so the end lies in open air; a hit at 10 blocks gives
            // reach 9.
            double reach = hit.method_17783() == class_239.class_240.field_1333 ? band.max() : hit.method_17784().method_1022(eye) - 1.0;
            if (reach < minimum) {
                continue;
            }

            class_2338 cast = class_2338.method_49638(eye.method_1019(direction.method_1021(reach)));
            for (int drop = 0; drop <= MAX_DROP; drop++) {
                class_2338 feet = cast.method_10087(drop);
                if (TreeFinder.canStandAt(level, feet)) {
                    if (level.method_22339(feet) <= WatcherConfig.DARK_SPOT_MAX_LIGHT) {
                        candidates.add(class_243.method_24955(feet));
                    }
                    // Only the first standable block below counts; if it is too bright, no lower
                    // block is tried.
                    break;
                }
            }
        }

        if (candidates.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(candidates.get(random.method_43048(candidates.size())));
    }
}
