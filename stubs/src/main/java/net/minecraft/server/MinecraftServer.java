// Stand-in for Minecraft's integrated MinecraftServer: levels, players joining and leaving, ticks, commands, chat.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import standin.Out;

public class MinecraftServer {
    /** What is kept of a player who left, by name, until they join again. */
    private record Saved(class_5321<class_1937> level, class_243 pos, float yaw, float pitch, List<class_1799> items,
                         int selected, class_1934 gameType, Set<String> tags, class_3222.RespawnConfig respawn,
                         Optional<class_4208> lastDeath, Map<AttachmentType<?>, class_2520> attachments) {}

    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final Map<String, Saved> saved = new HashMap<>();
    private final class_31 worldData;
    private String host;
    private int tickCount;

    /** The overworld (superflat) plus an empty level for each data/NS/dimension/NAME.json on the class path. */
    public MinecraftServer() {
        // The overworld here is always superflat and each dimension JSON becomes an empty level,
        // whereas the game generates both from their generator settings.
        addLevel("minecraft:overworld", true);
        for (String id : findDimensions()) addLevel(id, false);
        worldData = new class_31(new class_1940("New World", class_1934.SURVIVAL, false, class_1267.NORMAL, true,
                new class_1928(), new class_7712()));
        CommandRegistrationCallback.EVENT.invoker().register(commands, method_30002().method_30349(), class_2170.Selection.INTEGRATED);
    }

    private void addLevel(String id, boolean superflat) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.parse(id));
        levels.putIfAbsent(key, new class_3218(this, key, superflat));
    }

    private static Set<String> findDimensions() {
        Set<String> ids = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path.resolve("data"))) {
                    try (Stream<Path> files = Files.walk(path.resolve("data"))) {
                        files.forEach(f -> addDimension(ids, path.relativize(f).toString().replace('\\', '/')));
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        jar.stream().forEach(e -> addDimension(ids, e.getName()));
                    }
                }
            } catch (IOException e) {
                Out.line("log", "cannot read " + entry + ": " + e);
            }
        }
        return ids;
    }

    private static void addDimension(Set<String> ids, String file) {
        String[] p = file.split("/");
        if (p.length == 4 && p[0].equals("data") && p[2].equals("dimension") && p[3].endsWith(".json"))
            ids.add(p[1] + ":" + p[3].substring(0, p[3].length() - 5));
    }

    public class_3324 method_3760() { return playerList; }
    public int method_3780() { return tickCount; }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public class_3218 method_30002() { return levels.values().iterator().next(); }
    public Collection<class_3218> getLevels() { return Collections.unmodifiableCollection(levels.values()); }
    public boolean method_3724() { return true; }
    public class_5219 method_27728() { return worldData; }
    public CommandDispatcher<class_2168> getCommands() { return commands; }

    /**
     * A player joins: the first one ever is the host (permission 4), others get 0. A new player
     * stands at 0 64 0 in the overworld; one who was here before gets back what they had.
     */
    public class_3222 join(String name) {
        class_3222 online = playerList.getPlayerByName(name);
        // Joining with a name that is already online returns the same player, unlike the game,
        // which disconnects the older connection.
        if (online != null) return online;
        if (host == null) host = name;
        GameProfile profile = GameProfile.offline(name);
        // Player data is kept only in memory and keyed by name, unlike the game, which writes it
        // to the world's playerdata files by UUID.
        Saved s = saved.remove(name);
        class_3218 level = s != null && levels.containsKey(s.level()) ? levels.get(s.level()) : method_30002();
        class_3222 player = new class_3222(this, level, profile, name.equals(host) ? 4 : 0);
        // New players start at 0 64 0 rather than at the world spawn the game uses.
        if (s == null) player.method_5808(0, 64, 0, 0, 0);
        else restore(player, s);
        level.addEntityQuietly(player);
        playerList.add(player);
        playerList.broadcastSystemMessage(class_2561.method_43469("multiplayer.player.joined", name).method_27692(class_124.field_1054));
        return player;
    }

    /** A player disconnects: DISCONNECT fires first, then their data is kept and they are removed. */
    public void leave(String name) {
        class_3222 player = playerList.getPlayerByName(name);
        if (player == null) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        saved.put(name, save(player));
        remove(player);
        // This is fixed English text, while the game sends the translatable key
        // multiplayer.player.left.
        playerList.broadcastSystemMessage(class_2561.method_43470(name + " left the game").method_27692(class_124.field_1054));
    }

    private void remove(class_3222 player) {
        playerList.remove(player);
        player.method_73183().removeEntity(player);
        player.setRemoved();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Saved save(class_3222 p) {
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < p.method_31548().method_5439(); i++) items.add(p.method_31548().method_5438(i).method_7972());
        Map<AttachmentType<?>, class_2520> attachments = new LinkedHashMap<>();
        p.attachmentMap().forEach((type, value) -> {
            Codec codec = type.codec();
            if (type.isPersistent() && codec != null)
                codec.encodeStart(class_2509.field_11560, value).result().ifPresent(tag -> attachments.put(type, (class_2520) tag));
        });
        // Health, experience and active effects are not kept, so a player who rejoins loses them;
        // the game saves these too.
        return new Saved(p.method_51469().method_27983(), p.method_73189(), p.method_36454(), p.method_36455(), items,
                p.method_31548().method_67532(), p.getGameType(), new LinkedHashSet<>(p.method_5752()), p.method_67564(),
                p.method_43122(), attachments);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(class_3222 p, Saved s) {
        p.method_5808(s.pos().field_1352, s.pos().field_1351, s.pos().field_1350, s.yaw(), s.pitch());
        for (int i = 0; i < s.items().size(); i++) p.method_31548().method_5447(i, s.items().get(i));
        p.method_31548().setSelectedSlot(s.selected());
        p.setGameType(s.gameType());
        p.method_5752().addAll(s.tags());
        p.setRespawnConfig(s.respawn());
        s.lastDeath().ifPresent(p::setLastDeathLocation);
        s.attachments().forEach((type, tag) -> ((Codec) type.codec()).parse(class_2509.field_11560, tag).result()
                .ifPresent(value -> p.attachmentMap().put(type, value)));
    }

    /** Runs a command as the player; a syntax error shows as "[chat] {red} message". */
    public int runCommand(class_3222 player, String command) {
        try {
            return commands.execute(command.startsWith("/") ? command.substring(1) : command, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            Out.line("chat", "{red} " + e.getMessage());
            return 0;
        }
    }

    /** The player says something: "[chat] <Name> text", then CHAT_MESSAGE fires. */
    public void chat(class_3222 player, String text) {
        Out.line("chat", "<" + player.method_7334().name() + "> " + text);
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new PlayerChatMessage(text), player, new ChatBound(player.method_5476()));
    }

    /** One tick: time moves on, effects and sleep timers tick, the night may be skipped, END_SERVER_TICK fires. */
    public void tickServer() {
        tickCount++;
        // Only time, effects and sleep advance; the game's tick also runs entities, blocks and
        // chunks.
        for (class_3218 level : levels.values()) level.tickTime();
        for (class_3222 player : playerList.method_14571()) {
            player.tickEffects();
            player.tickSleep();
        }
        skipNightIfAllSleep();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** When every overworld player (spectators aside) has slept 100 ticks and each may reset the time: morning. */
    private void skipNightIfAllSleep() {
        List<class_3222> here = new ArrayList<>();
        for (class_3222 p : playerList.method_14571())
            if (p.method_51469() == method_30002() && !p.method_7325()) here.add(p);
        if (here.isEmpty()) return;
        // Every player must sleep here; the playersSleepingPercentage game rule, which the game
        // consults, is ignored.
        for (class_3222 p : here) if (!p.method_6113() || p.method_7297() < 100) return;
        for (class_3222 p : here) if (!EntitySleepEvents.ALLOW_RESETTING_TIME.invoker().allowResettingTime(p)) return;
        long morning = (method_30002().method_8532() / 24000L + 1L) * 24000L;
        for (class_3218 level : levels.values()) level.method_29199(morning);
        for (class_3222 p : here) p.method_7358(false, true);
    }

    /** SERVER_STOPPING fires, then every player is taken out without further events. */
    public void stop() {
        // SERVER_STOPPED never fires and players get no DISCONNECT event, unlike Fabric on the
        // game's server.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new ArrayList<>(playerList.method_14571())) remove(player);
    }
}
