/*
 * Entry point that wires the mod into the game: onInitialize first calls the init methods of
 * Sanity, Watched, Progress and Dream, then registers handlers that pass server ticks,
 * disconnects, entity loads, sleep, chat and block breaks on to WatcherManager. When the server
 * stops, Dream.abandon runs before WatcherManager.reset, and commands are added through
 * WatcherCommand.register.
 */
package dev.watcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatcherMod implements ModInitializer {
    public static final String MOD_ID = "watcher";
    /**
     * Shared logger named after MOD_ID; the client classes log their file errors through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Sanity.init();
        Watched.init();
        Progress.init();
        Dream.init();

        ServerTickEvents.END_SERVER_TICK.register(WatcherManager::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                WatcherManager.onDisconnect(handler.method_32311()));

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            Dream.abandon(server);
            WatcherManager.reset();
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, level) ->
                WatcherManager.onEntityLoad(entity));

        CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) ->
                WatcherCommand.register(dispatcher));

        EntitySleepEvents.STOP_SLEEPING.register((entity, pos) -> {
            // Only class_3222 sleepers reach WatcherManager; any other entity waking is ignored.
            if (entity instanceof class_3222 player) WatcherManager.onWake(player);
        });
        // Returning false blocks the time reset. Any player that is not a class_3222 always allows
        // it; for a class_3222 the answer comes from WatcherManager.allowNightSkip.
        EntitySleepEvents.ALLOW_RESETTING_TIME.register(player ->
                !(player instanceof class_3222 sp) || WatcherManager.allowNightSkip(sp));
        ServerMessageEvents.CHAT_MESSAGE.register(
                (m, sender, p) -> WatcherManager.recordChat(sender, m.method_44862()));

        EntitySleepEvents.START_SLEEPING.register((entity, pos) -> {
            if (entity instanceof class_3222 player) WatcherManager.onStartSleeping(player);
        });
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, be) -> {
            // Block breaks by anything other than a class_3222 are not forwarded.
            if (player instanceof class_3222 sp)
                WatcherManager.onBlockAction(sp, state.method_26231().method_10595());
        });

        LOGGER.info("Watcher loaded");
    }
}
