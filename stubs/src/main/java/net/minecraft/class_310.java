// Stand-in for Minecraft's client (class_310): local player, client level, options, HUD, screens and keys.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;
import standin.Out;

public class class_310 implements Executor {
    private static class_310 instance;

    /** The local player, null outside a world. */
    public class_746 field_1724;
    /** The client level, null outside a world. */
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    /** The client game mode, null outside a world. */
    public class_636 field_1761;

    private final class_9779 deltaTracker = new class_9779(1.0f);
    private final class_897 entityRenderer = new class_897();
    private final class_11621 debugPosition = new class_11621();
    private final class_276 mainRenderTarget = new class_276(class_332.WIDTH, class_332.HEIGHT);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_437 screen;
    private MinecraftServer server;
    private UUID playerId;
    private class_332 lastFrame;
    private String shownNameTag;
    private String shownDebugLine;
    private boolean running = true;

    public static class_310 method_1551() {
        // Created on first call here; Minecraft sets its instance in the constructor.
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Runs the task on the next client tick. */
    @Override
    public void execute(Runnable task) {
        // Always queued here; Minecraft runs the task at once when called on its own thread.
        tasks.add(task);
    }

    /** setScreen: lays the new screen out (firing AFTER_INIT) and shows it; null closes the screen. */
    public void method_1507(class_437 screen) {
        class_437 previous = this.screen;
        // Minecraft calls removed() on the screen being replaced; nothing is called on it here.
        this.screen = screen;
        // Null only closes here; Minecraft opens the title screen instead when no level is loaded.
        if (screen == null) {
            if (previous != null) Out.line("screen", "(none)");
            return;
        }
        screen.init(this, class_332.WIDTH, class_332.HEIGHT);
        // A listener may already have opened another screen, which has printed itself.
        if (this.screen == screen) printScreen(screen);
    }

    private static void printScreen(class_437 screen) {
        Out.line("screen", screen.describe());
        for (String line : screen.bodyLines()) Out.line("screen", "  " + line);
    }

    public class_437 getScreen() {
        return screen;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean isRunning() {
        return running;
    }

    /** Quit Game: the console ends when this is false. */
    public void stop() {
        running = false;
        Out.line("screen", "(game closed)");
    }

    /** The server's player that the local player mirrors, looked up again each time (it may respawn as a new object). */
    public class_3222 serverPlayer() {
        return server == null || playerId == null ? null : server.method_3760().method_14602(playerId);
    }

    /** Singleplayer as Steve. */
    public void startSingleplayer() {
        startSingleplayer("Steve");
    }

    /** Opens the singleplayer world (starting the integrated server the first time) as the named player. */
    public void startSingleplayer(String name) {
        if (server == null) server = new MinecraftServer();
        joinWorld(server, server.join(name));
    }

    /** Becomes the client of this server player: a new client level, local player and game mode; closes the screen. */
    public void joinWorld(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.playerId = player.method_5667();
        field_1761 = new class_636();
        field_1687 = new class_638(player.method_51469());
        field_1724 = new class_746(field_1687, player.method_7334());
        syncPlayer(player);
        method_1507(null);
    }

    /** Leaves the world: the server player disconnects if still there, and the client drops its world. */
    public void leaveWorld() {
        if (field_1724 == null) return;
        class_3222 player = serverPlayer();
        if (player != null) server.leave(player.method_7334().name());
        field_1724 = null;
        field_1687 = null;
        field_1761 = null;
        playerId = null;
        shownNameTag = null;
        shownDebugLine = null;
    }

    /** Quitting: leaves the world, stops the integrated server and forgets it. */
    public void stopServer() {
        leaveWorld();
        if (server != null) server.stop();
        server = null;
    }

    /** One client tick: copy the server player, run queued tasks, END_CLIENT_TICK, GUI ticks +1. */
    public void tickClient() {
        if (field_1724 != null) {
            class_3222 player = serverPlayer();
            if (player == null) {
                // Disconnected by the server.
                leaveWorld();
                method_1507(new class_442());
            } else {
                syncPlayer(player);
            }
        }
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        field_1705.tick();
    }

    private void syncPlayer(class_3222 player) {
        if (player.method_51469() != field_1687.source()) {
            field_1687 = new class_638(player.method_51469());
            field_1724.setLevel(field_1687);
        }
        if (!player.method_7334().equals(field_1724.method_7334())) {
            field_1724 = new class_746(field_1687, player.method_7334());
        }
        field_1761.setLocalMode(player.field_13974.method_14257());
        field_1724.copyFrom(player);
    }

    /** One frame: the HUD (unless hidden), the F3 line, the screen; then the third-person name tag. */
    public void renderFrame() {
        class_332 graphics = new class_332();
        if (field_1724 != null && !field_1690.field_1842) field_1705.render(graphics, deltaTracker);
        String debugLine = null;
        if (field_1724 != null && field_1690.showDebug) {
            debugLine = debugPosition.method_72751(field_1724);
            graphics.setSource("debug");
            graphics.drawString(debugLine, 2, 2, 0xffffffff);
            if (!debugLine.equals(shownDebugLine)) Out.line("debug", debugLine);
        }
        shownDebugLine = debugLine;
        if (screen != null) {
            graphics.setSource("screen");
            screen.render(graphics);
        }
        lastFrame = graphics;

        String nameTag = null;
        if (field_1724 != null && !field_1690.method_31044().method_31034()) {
            class_10017 state = new class_10017();
            entityRenderer.method_62354(field_1724, state, 1.0f);
            if (state.field_53337 != null && state.field_53338 != null) nameTag = state.field_53337.getString();
        }
        if (!Objects.equals(nameTag, shownNameTag)) Out.line("nametag", nameTag == null ? "(none)" : nameTag);
        shownNameTag = nameTag;
    }

    /** getMainRenderTarget. */
    public class_276 method_1522() {
        return mainRenderTarget;
    }

    public class_332 getLastFrame() {
        return lastFrame;
    }

    public void printLastFrame() {
        if (lastFrame == null) Out.line("hud", "(no frame yet)");
        else lastFrame.print();
    }

    /** F1 hide GUI, F2 screenshot, F3 debug screen, F5 first/third person. */
    public void pressKey(String key) {
        switch (key.toUpperCase(java.util.Locale.ROOT)) {
            case "F1" -> {
                field_1690.field_1842 = !field_1690.field_1842;
                Out.line("hud", field_1690.field_1842 ? "gui hidden" : "gui shown");
            }
            case "F2" -> class_318.method_1663(method_1522(), class_318::save);
            case "F3" -> {
                field_1690.showDebug = !field_1690.showDebug;
                if (!field_1690.showDebug && shownDebugLine != null) Out.line("debug", "(closed)");
                shownDebugLine = null;
            }
            case "F5" -> {
                field_1690.setCameraType(field_1690.method_31044().next());
                Out.line("hud", field_1690.method_31044().method_31034() ? "camera first person" : "camera third person");
            }
            default -> Out.line("log", "unknown key " + key);
        }
    }

    /** Presses the current screen's button with that label (ignoring case). */
    public void clickButton(String label) {
        if (screen == null) {
            Out.line("screen", "no screen is open");
            return;
        }
        for (class_339 widget : List.copyOf(screen.widgets())) {
            if (widget instanceof class_4185 button && button.method_25369().getString().equalsIgnoreCase(label)) {
                class_437 before = screen;
                String shown = before.describe();
                button.method_25306(class_11907.NONE);
                // A press that changed the screen's labels but kept the screen shows it again.
                if (screen == before && !before.describe().equals(shown)) printScreen(before);
                return;
            }
        }
        Out.line("screen", "no button \"" + label + "\" on " + screen.getTitle().getString());
    }

    public void openPauseScreen() {
        if (field_1724 == null) Out.line("screen", "not in a world");
        else method_1507(new class_433());
    }

    public void openTitleScreen() {
        method_1507(new class_442());
    }
}
