// Stand-in for Minecraft's EntityType (class_1299): id, size and factory of each kind of entity.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_1299<T extends class_1297> {
    public interface Factory<T extends class_1297> { T create(class_1299<T> type, class_1937 level); }

    private static final Map<String, class_1299<?>> BY_ID = new LinkedHashMap<>();

    public static final class_1299<class_1657> PLAYER = register("player", "Player", 0.6F, 1.8F, 1.62F, null);
    public static final class_1299<class_11891> MANNEQUIN = register("mannequin", "Mannequin", 0.6F, 1.8F, 1.62F, class_11891::new);
    /** CREEPER */
    public static final class_1299<Creeper> field_6046 = register("creeper", "Creeper", 0.6F, 1.7F, 1.445F, Creeper::new);
    /** ENDERMAN */
    public static final class_1299<EnderMan> field_6091 = register("enderman", "Enderman", 0.6F, 2.9F, 2.55F, EnderMan::new);
    public static final class_1299<Wolf> WOLF = register("wolf", "Wolf", 0.6F, 0.85F, 0.68F, Wolf::new);
    public static final class_1299<Cow> COW = register("cow", "Cow", 0.9F, 1.4F, 1.3F, Cow::new);
    public static final class_1299<Villager> VILLAGER = register("villager", "Villager", 0.6F, 1.95F, 1.62F, Villager::new);
    public static final class_1299<ItemEntity> ITEM = register("item", "Item", 0.25F, 0.25F, 0.2125F, null);

    private final String id, displayName;
    private final float width, height, eyeHeight;
    private final Factory<T> factory;

    private class_1299(String id, String displayName, float width, float height, float eyeHeight, Factory<T> factory) {
        this.id = id;
        this.displayName = displayName;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.factory = factory;
    }

    private static <T extends class_1297> class_1299<T> register(String path, String name, float w, float h, float eye, Factory<T> factory) {
        class_1299<T> type = new class_1299<>("minecraft:" + path, name, w, h, eye, factory);
        BY_ID.put(type.id, type);
        return type;
    }

    /** The type with that id ("minecraft:cow" or "cow"), or null. */
    public static class_1299<?> byId(String id) { return BY_ID.get(id.contains(":") ? id : "minecraft:" + id); }
    public static Collection<class_1299<?>> all() { return BY_ID.values(); }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public float width() { return width; }
    public float height() { return height; }
    public float eyeHeight() { return eyeHeight; }

    /** A new entity of this type in that level (not yet added), or null for players and items. */
    public T method_5883(class_1937 level, class_3730 reason) {
        // The reason is ignored; Minecraft can create item entities, but here items give null.
        return factory == null ? null : factory.create(this, level);
    }

    /** An entity made from a saved tag: its "id" picks the type, the rest is read by the entity. */
    public static Optional<class_1297> method_5892(ValueInput in, class_1937 level, class_3730 reason) {
        class_1299<?> type = in.getString("id").map(class_1299::byId).orElse(null);
        class_1297 entity = type == null ? null : type.method_5883(level, reason);
        if (entity == null) return Optional.empty();
        entity.load(in);
        return Optional.of(entity);
    }

    @Override public String toString() { return id; }
}
