// Stand-in for Minecraft's NbtOps (class_2509): DynamicOps over the stand-in NBT tags.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    /** The "no value" tag (NBT's end tag). */
    private static final class_2520 END = new class_2520() {
        public String toString() {
            return "END";
        }
    };

    private class_2509() {}

    public class_2520 empty() {
        return END;
    }

    /**
     * The tag type follows the number's class here, whereas Minecraft's NbtOps.createNumeric gives
     * a double tag for any number; shorts land in int tags here, where its createShort gives a
     * short tag.
     */
    public class_2520 createNumeric(Number n) {
        if (n instanceof Byte b) return new ByteTag(b);
        if (n instanceof Short || n instanceof Integer) return new IntTag(n.intValue());
        if (n instanceof Long l) return new LongTag(l);
        if (n instanceof Float f) return new FloatTag(f);
        return new DoubleTag(n.doubleValue());
    }

    public class_2520 createString(String value) {
        return new StringTag(value);
    }

    public class_2520 createList(Stream<class_2520> values) {
        return new ListTag(values.toList());
    }

    public class_2520 createMap(Map<class_2520, class_2520> entries) {
        class_2487 tag = new class_2487();
        entries.forEach((k, v) -> tag.method_10566(k.asString().orElseThrow(() -> new IllegalArgumentException("Key is not a string: " + k)), v));
        return tag;
    }

    public DataResult<Number> getNumberValue(class_2520 input) {
        return input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error("Not a number: " + input));
    }

    public DataResult<String> getStringValue(class_2520 input) {
        return input.asString().map(DataResult::success).orElseGet(() -> DataResult.error("Not a string: " + input));
    }

    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return input instanceof ListTag list ? DataResult.success(list.items().stream()) : DataResult.error("Not a list: " + input);
    }

    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 tag)) return DataResult.error("Not a compound: " + input);
        return DataResult.success(tag.keySet().stream().map(k -> Pair.of(createString(k), tag.get(k))));
    }

    public String toString() {
        return "NBT";
    }
}
