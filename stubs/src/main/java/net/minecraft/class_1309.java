// Stand-in for Minecraft's LivingEntity (class_1309): mob effects and sleeping in a bed.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<MobEffect>, class_1293> effects = new LinkedHashMap<>();
    private class_2338 sleepingPos;

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Replaces any instance of the same effect and always returns true; Minecraft merges with it
     * and may refuse.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean method_6016(class_6880<MobEffect> effect) { return effects.remove(effect) != null; }
    public List<class_1293> getActiveEffects() { return new ArrayList<>(effects.values()); }
    public void removeAllEffects() { effects.clear(); }
    /** One tick of every effect; the ones that ran out are removed. */
    public void tickEffects() { effects.values().removeIf(e -> !e.tick()); }

    public boolean method_6113() { return sleepingPos != null; }
    public Optional<class_2338> method_18398() { return Optional.ofNullable(sleepingPos); }

    /** Lies down on the bed at pos: the bed becomes occupied, the pose is SLEEPING; fires START_SLEEPING. */
    public void startSleeping(class_2338 pos) {
        class_1937 level = method_73183();
        setBedOccupied(level, pos, true);
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
        method_18380(class_4050.SLEEPING);
        sleepingPos = pos.method_10062();
        EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(this, sleepingPos);
    }

    /** Gets up on top of the bed: the bed is freed, the pose is STANDING; fires STOP_SLEEPING. */
    public void stopSleeping() {
        if (sleepingPos == null) return;
        class_2338 pos = sleepingPos;
        setBedOccupied(method_73183(), pos, false);
        sleepingPos = null;
        method_18380(class_4050.STANDING);
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5625, pos.method_10260() + 0.5);
        EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, pos);
    }

    private static void setBedOccupied(class_1937 level, class_2338 pos, boolean occupied) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof class_2244)
            level.method_8652(pos, state.method_11657(class_2244.field_9968, occupied), 3);
    }
}
