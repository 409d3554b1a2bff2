// Stand-in for Minecraft's Level (class_1937): blocks in a map over a generator, light, ray casts, entities, time.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    /**
     * Every level here spans y -64 to 319; in Minecraft the range comes from the dimension type.
     */
    public static final int MIN_Y = -64, MAX_Y = 319, LOADED_RADIUS = 256;
    private static final double STEP = 0.05; // ray cast step, in blocks
    private static final class_5455 REGISTRY_ACCESS = new class_5455();

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final boolean superflat;
    private final class_5819 random;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Set<class_2338> lights = new HashSet<>();
    private final List<class_1297> entities = new ArrayList<>();
    private long gameTime, dayTime;

    /** A superflat level has grass at y 63, dirt below and bedrock at y -64; otherwise it is air until written. */
    public class_1937(MinecraftServer server, class_5321<class_1937> key, boolean superflat) {
        this.server = server;
        this.key = key;
        this.superflat = superflat;
        this.random = class_5819.create(key.location().toString().hashCode());
    }

    public MinecraftServer method_8503() { return server; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_5819 method_8409() { return random; }
    public class_5455 method_30349() { return REGISTRY_ACCESS; }
    public int method_31607() { return MIN_Y; }
    public int method_31600() { return MAX_Y; }

    // Time
    public long method_75260() { return gameTime; }
    public long method_8532() { return dayTime; }
    public void method_29199(long time) { dayTime = time; }
    public void tickTime() { gameTime++; dayTime++; }
    public boolean method_23886() { long t = Math.floorMod(dayTime, 24000L); return t >= 13000 && t < 23000; }

    // Blocks
    private class_2680 generated(int y) {
        if (!superflat || y > 63) return class_2246.field_10124.method_9564();
        return (y == 63 ? class_2246.field_10219 : y == MIN_Y ? class_2246.BEDROCK : class_2246.field_10566).method_9564();
    }

    private static boolean outsideHeight(class_2338 pos) { return pos.method_10264() < MIN_Y || pos.method_10264() > MAX_Y; }

    @Override public class_2680 method_8320(class_2338 pos) {
        if (outsideHeight(pos)) return class_2246.field_10124.method_9564();
        class_2680 state = blocks.get(pos);
        return state != null ? state : generated(pos.method_10264());
    }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * Sets a block; true if it changed. The block entity is made or dropped to match. Unless flag 16
     * (no shape updates) is given, replacing one half of a bed or door removes the other half too.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (outsideHeight(pos)) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2338 at = pos.method_10062();
        if (state == generated(at.method_10264())) blocks.remove(at); else blocks.put(at, state);
        if (state.method_26213() > 0) lights.add(at); else lights.remove(at);
        if (!state.method_27852(old.method_26204()) || !state.method_31709()) blockEntities.remove(at);
        if (state.method_31709() && !blockEntities.containsKey(at)) {
            class_2586 entity = state.method_26204().newBlockEntity();
            entity.place(this, at);
            blockEntities.put(at, entity);
        }
        if ((flags & 16) == 0 && !state.method_27852(old.method_26204())) {
            class_2338 partner = old.method_26204().partner(at, old);
            if (partner != null && method_8320(partner).method_27852(old.method_26204())) {
                method_8652(partner, class_2246.field_10124.method_9564(), flags | 16);
            }
        }
        return true;
    }

    /**
     * moving is ignored and the block always becomes air; Minecraft leaves a contained fluid.
     */
    public boolean method_8650(class_2338 pos, boolean moving) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    public boolean method_8477(class_2338 pos) {
        // Loaded means within 256 blocks of the origin; in Minecraft it depends on loaded chunks.
        return !outsideHeight(pos) && Math.abs(pos.method_10263()) <= LOADED_RADIUS && Math.abs(pos.method_10260()) <= LOADED_RADIUS;
    }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    /** The block, and its container slots or sign text if it has them. */
    public String describe(class_2338 pos) {
        class_2586 entity = method_8321(pos);
        return method_8320(pos) + (entity == null ? "" : " " + entity.describe());
    }

    // Sky and light
    /** True when no non-air block stands above the position in its column. */
    public boolean method_8311(class_2338 pos) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int y = Math.max(pos.method_10264() + 1, MIN_Y); y <= MAX_Y; y++) {
            if (!method_8320(cursor.method_10103(pos.method_10263(), y, pos.method_10260())).method_26215()) return false;
        }
        return true;
    }

    /** max(sky part, block part): sky 15 by day and 4 by night where the sky is seen; each emitter's level less its distance. */
    public int method_22339(class_2338 pos) {
        int light = method_8311(pos) ? (method_23886() ? 4 : 15) : 0;
        for (class_2338 source : lights) {
            // Block light spreads by distance through any block; in Minecraft opaque blocks stop
            // it.
            int distance = Math.abs(source.method_10263() - pos.method_10263()) + Math.abs(source.method_10264() - pos.method_10264())
                    + Math.abs(source.method_10260() - pos.method_10260());
            light = Math.max(light, method_8320(source).method_26213() - distance);
        }
        return Math.min(15, light);
    }

    // Ray casts
    /** Steps along the segment and stops in the first block whose shape counts for the context; fluids are ignored. */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.getFrom(), to = context.getTo(), delta = to.method_1020(from);
        // The hit face is the axis nearest the reversed ray; Minecraft reports the face actually
        // struck.
        class_2350 face = facing(from.method_1020(to));
        int steps = Math.max(1, (int) Math.ceil(delta.method_1033() / STEP));
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.field_1352 + delta.field_1352 * t, y = from.field_1351 + delta.field_1351 * t, z = from.field_1350 + delta.field_1350 * t;
            cursor.method_10103((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            class_265 shape = method_8320(cursor).shapeFor(context.getBlock());
            if (!shape.method_1110() && shape.contains(x - cursor.method_10263(), y - cursor.method_10264(), z - cursor.method_10260())) {
                return new class_3965(new class_243(x, y, z), face, cursor.method_10062(), false);
            }
        }
        return class_3965.miss(to, face, class_2338.method_49638(to));
    }

    /** The direction nearest to the vector. */
    private static class_2350 facing(class_243 v) {
        double ax = Math.abs(v.field_1352), ay = Math.abs(v.field_1351), az = Math.abs(v.field_1350);
        if (ay >= ax && ay >= az) return v.field_1351 >= 0 ? class_2350.field_11036 : class_2350.field_11033;
        if (ax >= az) return v.field_1352 >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        return v.field_1350 >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    // Entities
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** Adds a new entity; false if it is removed or already in a level. */
    public boolean method_8649(class_1297 entity) {
        class_1937 current = entity.method_73183();
        if (entity.method_31481() || entities.contains(entity) || current != null && current.entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        standin.Out.line("world", "added " + entity.describe());
        return true;
    }

    /** Adds an entity without the event or the line (players, teleports); it leaves its former level. */
    public void addEntityQuietly(class_1297 entity) {
        class_1937 current = entity.method_73183();
        if (current != null && current != this) current.removeEntity(entity);
        if (!entities.contains(entity)) entities.add(entity);
        entity.setLevel(this);
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    public List<class_1297> getEntities() { return new ArrayList<>(entities); }

    @Override public String toString() { return "Level{" + key.location() + "}"; }
}
