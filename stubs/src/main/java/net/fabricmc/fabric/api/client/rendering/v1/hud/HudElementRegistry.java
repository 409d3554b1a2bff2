// Stand-in for Fabric API's HudElementRegistry: the ordered list of HUD elements by id.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.class_2960;
import net.minecraft.class_329;

public final class HudElementRegistry {
    private HudElementRegistry() {}

    /** One HUD layer: its id and what draws it. */
    public record Entry(class_2960 id, HudElement element) {}

    private static final List<Entry> ELEMENTS = new ArrayList<>();

    static {
        for (class_2960 id : VanillaHudElements.ALL) ELEMENTS.add(new Entry(id, class_329.vanillaElement(id)));
    }

    /** Adds an element right after the one with id {@code after}. */
    public static void attachElementAfter(class_2960 after, class_2960 id, HudElement element) {
        if (indexOf(id) >= 0) throw new IllegalArgumentException("HUD element already registered: " + id);
        int index = indexOf(after);
        if (index < 0) throw new IllegalArgumentException("No HUD element " + after);
        ELEMENTS.add(index + 1, new Entry(id, element));
    }

    /** Replaces the element with that id by what the replacer makes of the current one. */
    public static void replaceElement(class_2960 id, Function<HudElement, HudElement> replacer) {
        int index = indexOf(id);
        if (index < 0) throw new IllegalArgumentException("No HUD element " + id);
        ELEMENTS.set(index, new Entry(id, replacer.apply(ELEMENTS.get(index).element())));
    }

    /** The elements in drawing order (a copy). */
    public static List<Entry> elements() {
        return List.copyOf(ELEMENTS);
    }

    private static int indexOf(class_2960 id) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).id().equals(id)) return i;
        }
        return -1;
    }
}
