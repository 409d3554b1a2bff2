// Stand-in for Fabric API's EntitySleepEvents: an entity lies down, gets up, and whether a sleeper lets the night pass.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

/**
 * Only three events are here; Fabric also has others, such as ALLOW_SLEEPING and ALLOW_BED, that
 * can refuse or change sleeping.
 */
public final class EntitySleepEvents {
    public static final Event<StartSleeping> START_SLEEPING = EventFactory.create(listeners -> (entity, pos) -> {
        for (StartSleeping listener : listeners) listener.onStartSleeping(entity, pos);
    });

    public static final Event<StopSleeping> STOP_SLEEPING = EventFactory.create(listeners -> (entity, pos) -> {
        for (StopSleeping listener : listeners) listener.onStopSleeping(entity, pos);
    });

    /** False as soon as any listener refuses. */
    public static final Event<AllowResettingTime> ALLOW_RESETTING_TIME = EventFactory.create(listeners -> player -> {
        for (AllowResettingTime listener : listeners) if (!listener.allowResettingTime(player)) return false;
        return true;
    });

    private EntitySleepEvents() {}

    @FunctionalInterface
    public interface StartSleeping {
        void onStartSleeping(class_1309 entity, class_2338 sleepingPos);
    }

    @FunctionalInterface
    public interface StopSleeping {
        void onStopSleeping(class_1309 entity, class_2338 sleepingPos);
    }

    @FunctionalInterface
    public interface AllowResettingTime {
        boolean allowResettingTime(class_1657 player);
    }
}
