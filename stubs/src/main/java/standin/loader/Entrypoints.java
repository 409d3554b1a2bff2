// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the class path and runs its entrypoints.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Entrypoints {
    private static boolean launched;

    private Entrypoints() {}

    /** Every fabric.mod.json on the class path, parsed. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** The class names every mod lists under entrypoints.KIND ("main", "client"). */
    public static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(kind)) continue;
            for (JsonElement entry : all.getAsJsonArray(kind)) {
                // An entry is a class name, or an object {"adapter": ..., "value": class name}.
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    /** Calls all main entrypoints, then all client ones; only the first call in a JVM does anything. */
    public static synchronized void launch() {
        if (launched) return;
        launched = true;
        for (String name : entrypoints("main")) create(name, ModInitializer.class).onInitialize();
        for (String name : entrypoints("client")) create(name, ClientModInitializer.class).onInitializeClient();
    }

    /**
     * Only a class with a no-arg constructor works; Fabric Loader also accepts Class::member
     * values and language adapters, which this stub ignores.
     */
    private static <T> T create(String name, Class<T> type) {
        try {
            return type.cast(Class.forName(name, true, ClassLoader.getSystemClassLoader())
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }
}
