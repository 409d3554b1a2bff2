// Stand-in for Minecraft's ClientLevel (class_638): the client's view of the player's server level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_3218 source;

    public class_638(class_3218 source) {
        super(source.method_8503(), source.method_27983(), false);
        this.source = source;
    }

    /** The server level this client level shows. */
    public class_3218 source() {
        return source;
    }

    /** entitiesForRendering: the level's entities, with the local player in place of its server twin. */
    public Iterable<class_1297> method_18112() {
        class_746 local = class_310.method_1551().field_1724;
        List<class_1297> entities = new ArrayList<>();
        for (class_1297 entity : source.getEntities()) {
            if (!(local != null && entity instanceof class_3222 && entity.method_5667().equals(local.method_5667()))) {
                entities.add(entity);
            }
        }
        if (local != null) entities.add(local);
        return entities;
    }

    // What the client sees of blocks and time comes from the server level.
    @Override public class_2680 method_8320(class_2338 pos) { return source.method_8320(pos); }
    @Override public boolean method_8311(class_2338 pos) { return source.method_8311(pos); }
    @Override public int method_22339(class_2338 pos) { return source.method_22339(pos); }
    @Override public long method_75260() { return source.method_75260(); }
    @Override public long method_8532() { return source.method_8532(); }
    @Override public boolean method_23886() { return source.method_23886(); }
}
