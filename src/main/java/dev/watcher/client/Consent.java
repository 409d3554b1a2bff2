/*
 * Reads the saved answer lazily, at most once per run, into a Boolean that stays null until a
 * choice exists. While that value is null, onScreenInit opens a class_410 dialog over the
 * class_442 screen, and its callback stores the choice and reopens class_442. allowed() reports
 * true only for a saved or just given yes.
 */
package dev.watcher.client;

import dev.watcher.WatcherMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_442;

/**
 * Asks once whether the mod may write and open a text file, and keeps the answer in a
 * properties file in the config folder.
 */
public final class Consent {
    private static final String KEY = "allow_text_file";
    /**
     * Null means no answer yet: no file, no key, or a failed read.
     */
    private static Boolean answer;
    /**
     * Set before reading, so a failed read is not retried; answer then stays null and the question
     * is shown.
     */
    private static boolean loaded;
    private static boolean asking;

    private Consent() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("behind-the-trees.properties");
    }

    public static boolean allowed() {
        load();
        return Boolean.TRUE.equals(answer);
    }

    /** Shows the question on the title screen while no answer has been saved. */
    public static void onScreenInit(class_310 minecraft, class_437 screen) {
        load();
        if (!(screen instanceof class_442) || answer != null || asking) return;
        asking = true;
        // The screen switch is queued through execute instead of being made inside the current
        // screen's init.
        minecraft.execute(() -> minecraft.method_1507(new class_410(allow -> {
            save(allow);
            // answer is set by now, so onScreenInit returns early for this new class_442 and the
            // dialog does not reopen.
            minecraft.method_1507(new class_442());
        }, class_2561.method_43470("Behind the Trees: please read"), class_2561.method_43470(
                "This mod is not a virus.\n\n"
                        + "At one point in the game it can create a single text file inside "
                        + "your Minecraft folder (in a folder named \"behind-the-trees\") and "
                        + "open it with your text editor. It does not read, change or send "
                        + "anything else on your computer.\n\n"
                        + "If you choose \"Don't allow\", the text is shown in chat instead."),
                class_2561.method_43470("Allow"), class_2561.method_43470("Don't allow"))));
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        if (!Files.exists(file())) return;
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(file())) {
            properties.load(in);
            String value = properties.getProperty(KEY);
            // parseBoolean is true only for "true" ignoring case, so a value such as "yes" or "1"
            // counts as a saved no.
            if (value != null) answer = Boolean.parseBoolean(value.trim());
        } catch (IOException e) {
            WatcherMod.LOGGER.warn("Could not read {}", file(), e);
        }
    }

    private static void save(boolean allow) {
        // The answer is kept in memory first, so if the write below fails it still holds for this
        // run but is not remembered on the next launch.
        answer = allow;
        asking = false;
        Properties properties = new Properties();
        properties.setProperty(KEY, Boolean.toString(allow));
        try {
            Files.createDirectories(file().getParent());
            try (OutputStream out = Files.newOutputStream(file())) {
                properties.store(out, "Behind the Trees. Delete this file to be asked again.");
            }
        } catch (IOException e) {
            WatcherMod.LOGGER.warn("Could not write {}", file(), e);
        }
    }
}
