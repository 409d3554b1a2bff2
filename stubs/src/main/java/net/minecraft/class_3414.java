// Stand-in for Minecraft's SoundEvent (class_3414): a sound named by its id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public record class_3414(class_2960 location) {
    private static final Map<class_2960, class_3414> SOUNDS = new ConcurrentHashMap<>();

    /** The one sound event for this id ("block.stone.step" is in the minecraft namespace). */
    public static class_3414 of(String id) { return SOUNDS.computeIfAbsent(class_2960.parse(id), class_3414::new); }

    @Override public String toString() { return location.toString(); }
}
