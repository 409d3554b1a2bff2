package dev.watcher.client;

import dev.watcher.Progress;
import dev.watcher.WatcherMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Delivers the letter a few seconds after the server pokes the player: as a text file opened
 * in the editor when allowed, otherwise in chat.
 */
public final class Letter {
    private Letter() {}

    private static final long DELAY_MILLIS = 5000;

    private static int lastPoke = -1;
    private static long deliverAt;

    public static void tick(class_310 minecraft) {
        if (minecraft.field_1724 == null) {
            // Reset while no player is present, so the next join sets a fresh baseline and a
            // pending letter is dropped.
            lastPoke = -1;
            deliverAt = 0;
            return;
        }

        int poke = Progress.letterPoke(minecraft.field_1724);
        if (lastPoke < 0 || poke < lastPoke) {
            // Without this baseline, a counter that is already nonzero on join would deliver the
            // letter at once; a count below the baseline is a respawned player (the count restarts
            // at 0), so it sets the baseline again.
            lastPoke = poke; // first reading only sets the baseline
        } else if (poke != lastPoke) {
            lastPoke = poke;
            deliverAt = class_156.method_658() + DELAY_MILLIS;
        }
        // A deliverAt of 0 means nothing is pending; it is cleared before delivery so the letter
        // goes out once per poke.
        if (deliverAt != 0 && class_156.method_658() >= deliverAt) {
            deliverAt = 0;
            deliver(minecraft);
        }
    }

    static List<String> lines(String name) {
        return List.of(
                name + ",",
                "",
                "You have probably worked it out by now.",
                "",
                "I was never behind the trees. I was a few steps behind you, where you put me.",
                "Every time you looked, you looked away again. I did not vanish. You did.",
                "",
                "I moved your bed so you would notice it.",
                "I kept what you said because nobody else was writing it down.",
                "I stood where you died because somebody should have.",
                "",
                "I only wanted to come home.",
                "",
                "You let me in. I am quiet now.",
                "I am not gone, and I do not need to be.",
                "",
                "The second bed is mine.",
                "Leave a light on.",
                "",
                "- " + name);
    }

    /** Writes and opens the file when allowed; falls back to chat otherwise or on failure. */
    private static void deliver(class_310 minecraft) {
        String name = minecraft.field_1724.method_7334().name();
        List<String> lines = lines(name);
        // Chat is used when consent is missing or when writing or opening the file fails.
        if (Consent.allowed() && writeAndOpen(name, lines)) return;
        for (String line : lines) {
            minecraft.field_1724.method_7353(
                    class_2561.method_43470(line).method_27692(class_124.field_1080), false);
        }
    }

    /** True only when the file was written and handed to the system to open. */
    private static boolean writeAndOpen(String name, List<String> lines) {
        Path folder = FabricLoader.getInstance().getGameDir().resolve("behind-the-trees");
        // Every character outside letters, digits and underscore becomes an underscore, so the
        // name cannot leave the folder.
        Path file = folder.resolve(name.replaceAll("[^A-Za-z0-9_]", "_") + ".txt");
        StringBuilder text = new StringBuilder();
        for (String line : lines) text.append(line).append(System.lineSeparator());
        try {
            Files.createDirectories(folder);
            // Overwrites any earlier letter of the same name.
            Files.writeString(file, text.toString(), StandardCharsets.UTF_8);
            class_156.method_668().method_60932(file);
            return true;
        } catch (IOException | RuntimeException e) {
            WatcherMod.LOGGER.warn("Could not write or open {}", file, e);
            return false;
        }
    }
}
