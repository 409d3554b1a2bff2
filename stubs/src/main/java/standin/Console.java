// Stand-in host: the console game. Starts the stand-in client with the mod loaded and plays the actions read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import standin.loader.Entrypoints;

public final class Console {
    private final class_310 client = class_310.method_1551();
    private boolean running = true;

    /** Loads the mod and opens the title screen. */
    public Console() {
        Entrypoints.launch();
        client.openTitleScreen();
        tick();
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; console.running && (line = in.readLine()) != null; ) console.run(line);
        if (console.running) console.run("quit");
    }

    public boolean running() {
        return running;
    }

    /** One game tick: the clock moves 50 ms, the server ticks, then the client ticks and renders a frame. */
    public void tick() {
        class_156.advanceClock(50);
        // The server ticks on this same thread just before the client, whereas the game's
        // integrated server runs on its own thread.
        if (client.getServer() != null) client.getServer().tickServer();
        client.tickClient();
        // Exactly one frame is rendered per tick, whereas the game renders frames independently of
        // its 20 ticks per second.
        client.renderFrame();
        if (!client.isRunning()) quit();
    }

    /** Plays one action; each action but wait takes one tick. */
    public void run(String line) {
        int comment = line.indexOf('#');
        String text = (comment >= 0 ? line.substring(0, comment) : line).trim();
        if (text.isEmpty() || !running) return;
        try {
            if (act(text)) tick();
        } catch (RuntimeException e) {
            Out.line("log", "cannot do \"" + text + "\": " + e);
        }
    }

    private boolean act(String text) {
        if (text.startsWith("/")) {
            server().runCommand(player(), text);
            return true;
        }
        String[] w = text.split("\\s+");
        String rest = text.substring(w[0].length()).trim();
        switch (w[0]) {
            case "join" -> {
                String name = w.length > 1 ? w[1] : "Steve";
                if (client.field_1724 == null) client.startSingleplayer(name);
                else server().join(name);
            }
            case "leave" -> {
                if (w.length == 1 || w[1].equals(player().method_7334().name())) {
                    client.leaveWorld();
                    client.openTitleScreen();
                } else {
                    server().leave(w[1]);
                }
            }
            case "as" -> server().runCommand(server().method_3760().getPlayerByName(w[1]), rest.substring(w[1].length()).trim());
            case "say" -> server().chat(player(), rest);
            case "wait" -> {
                for (int i = Integer.parseInt(w[1]); i > 0 && running; i--) tick();
                return false;
            }
            case "tp" -> {
                class_3222 p = player();
                float yaw = w.length > 5 ? Float.parseFloat(w[4]) : p.method_36454();
                float pitch = w.length > 5 ? Float.parseFloat(w[5]) : p.method_36455();
                p.method_5808(num(w[1]), num(w[2]), num(w[3]), yaw, pitch);
            }
            case "setblock" -> level().method_8652(pos(w, 1), class_2246.parseState(w[4]), 3);
            case "fill" -> {
                class_2680 state = class_2246.parseState(w[7]);
                for (class_2338 p : class_2338.method_10097(pos(w, 1), pos(w, 4))) level().method_8652(p, state, 3);
            }
            case "summon" -> summon(w);
            case "give" -> {
                Item item = class_1802.byId(w[1]);
                if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                player().method_31548().add(new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
            }
            case "select" -> player().method_31548().setSelectedSlot(Integer.parseInt(w[1]));
            case "store" -> {
                class_1661 inventory = player().method_31548();
                class_1263 box = (class_1263) level().method_8321(pos(w, 1));
                int slot = 0;
                while (!box.method_5438(slot).method_7960()) slot++;
                box.method_5447(slot, inventory.getSelectedItem());
                inventory.method_5447(inventory.method_67532(), class_1799.field_8037);
            }
            case "break" -> player().breakBlock(pos(w, 1));
            case "place" -> {
                Item item = class_2246.byId(w[4]).asItem();
                ((class_1747) item).method_7712(new class_1750(player(), level(), pos(w, 1), new class_1799(item)));
            }
            case "sleep" -> player().startSleepInBed(pos(w, 1));
            case "die" -> player().die();
            case "gamemode" -> player().method_7336(class_1934.byName(w[1]));
            case "time" -> level().method_29199(Long.parseLong(w[1]));
            case "screen" -> {
                if (w[1].equals("pause")) client.openPauseScreen();
                else client.openTitleScreen();
            }
            case "click" -> client.clickButton(rest);
            case "key" -> client.pressKey(w[1]);
            case "look" -> Out.line("world", w[1] + " " + w[2] + " " + w[3] + ": " + level().describe(pos(w, 1)));
            case "inventory" -> {
                class_1661 inventory = player().method_31548();
                for (int i = 0; i < inventory.method_5439(); i++)
                    if (!inventory.method_5438(i).method_7960()) Out.line("log", "slot " + i + ": " + inventory.method_5438(i));
                Out.line("log", "selected slot " + inventory.method_67532());
                Out.line("log", "game mode " + player().getGameType() + ", effects " + player().getActiveEffects());
            }
            case "hud" -> {
                client.printLastFrame();
                return false;
            }
            case "quit" -> {
                quit();
                return false;
            }
            default -> Out.line("log", "unknown action: " + text);
        }
        return true;
    }

    private void summon(String[] w) {
        class_1297 entity = class_1299.byId(w[1]).method_5883(level(), class_3730.field_16462);
        entity.method_5808(num(w[2]), num(w[3]), num(w[4]), 0, 0);
        if (w.length > 5) entity.method_5780(w[5]);
        if (entity instanceof class_1321 pet) pet.setOwner(player());
        level().method_8649(entity);
    }

    private void quit() {
        if (!running) return;
        running = false;
        client.stopServer();
        Out.line("log", "game closed");
    }

    private MinecraftServer server() {
        if (client.getServer() == null) throw new IllegalStateException("no world is open (use join)");
        return client.getServer();
    }

    private class_3222 player() {
        class_3222 player = client.serverPlayer();
        if (player == null) throw new IllegalStateException("not in a world (use join)");
        return player;
    }

    private class_3218 level() {
        return player().method_51469();
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static class_2338 pos(String[] w, int from) {
        int[] c = Arrays.stream(w, from, from + 3).mapToInt(Integer::parseInt).toArray();
        return new class_2338(c[0], c[1], c[2]);
    }
}
