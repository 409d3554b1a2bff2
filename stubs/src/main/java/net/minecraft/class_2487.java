// Stand-in for Minecraft's CompoundTag (class_2487): named NBT values, kept in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    /**
     * Minecraft's CompoundTag keeps its values in a hash map, so its key order need not follow
     * insertion as this one does.
     */
    private final Map<String, class_2520> values = new LinkedHashMap<>();

    /** put: returns the tag that was there before, or null. */
    public class_2520 method_10566(String key, class_2520 tag) {
        return values.put(key, tag);
    }

    /** putString */
    public void method_10582(String key, String value) {
        values.put(key, new StringTag(value));
    }

    /** putBoolean (stored as a byte, as in NBT) */
    public void method_10556(String key, boolean value) {
        values.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    public class_2520 get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Optional<String> getString(String key) {
        return Optional.ofNullable(values.get(key)).flatMap(class_2520::asString);
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public int getIntOr(String key, int fallback) {
        return Optional.ofNullable(values.get(key)).flatMap(class_2520::asNumber).map(Number::intValue).orElse(fallback);
    }

    public Optional<Boolean> getBoolean(String key) {
        return Optional.ofNullable(values.get(key)).flatMap(class_2520::asNumber).map(n -> n.byteValue() != 0);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getBoolean(key).orElse(fallback);
    }

    public Optional<class_2487> getCompound(String key) {
        return values.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v.copy()));
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.values.equals(values);
    }

    public int hashCode() {
        return values.hashCode();
    }

    /** SNBT: {name:"Steve",id:"..."}; keys other than plain words are quoted. */
    public String toString() {
        return values.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
