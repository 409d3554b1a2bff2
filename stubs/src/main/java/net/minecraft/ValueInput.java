// Stand-in for Minecraft's ValueInput: read access to saved data (a CompoundTag), decoding through codecs.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Optional;

public class ValueInput {
    private final class_8942 reporter;
    private final class_5455 registries;
    private final class_2487 tag;

    protected ValueInput(class_8942 reporter, class_5455 registries, class_2487 tag) {
        this.reporter = reporter;
        this.registries = registries;
        this.tag = tag;
    }

    /** The value under the key decoded with the codec; empty when absent or unreadable (reported). */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        class_2520 value = tag.get(key);
        if (value == null) return Optional.empty();
        DataResult<T> result = codec.parse(registries.method_57093(class_2509.field_11560), value);
        result.error().ifPresent(e -> reporter.report(key + ": " + e.message()));
        return result.result();
    }

    /** The raw tag under the key. */
    public Optional<class_2520> getTag(String key) {
        return Optional.ofNullable(tag.get(key));
    }

    public Optional<String> getString(String key) {
        return tag.getString(key);
    }

    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.getBooleanOr(key, fallback);
    }

    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }
}
