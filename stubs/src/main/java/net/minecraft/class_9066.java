// Stand-in for Minecraft's EntityAttachments (class_9066): attachment points relative to an entity's feet.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_9066 {
    private final Map<class_9064, List<class_243>> points;

    /** Points of an entity of the given size: the name tag half a block above its head. */
    public class_9066(float width, float height) {
        points = Map.of(class_9064.field_47745, List.of(new class_243(0, height + 0.5, 0)),
                class_9064.PASSENGER, List.of(new class_243(0, height, 0)),
                class_9064.VEHICLE, List.of(class_243.field_1353));
    }

    /** The point turned by the entity's yaw, or null when there is no such point. */
    public class_243 method_55675(class_9064 kind, int index, float yRot) {
        List<class_243> list = points.get(kind);
        if (list == null || index < 0 || index >= list.size()) return null;
        class_243 p = list.get(index);
        double a = Math.toRadians(-yRot), cos = Math.cos(a), sin = Math.sin(a);
        return new class_243(p.field_1352 * cos + p.field_1350 * sin, p.field_1351, p.field_1350 * cos - p.field_1352 * sin);
    }
}
