// Stand-in for Fabric API's HudStatusBarHeightRegistry: the left and right status bar stacks above the hotbar.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class HudStatusBarHeightRegistry {
    private HudStatusBarHeightRegistry() {}

    /** The first bar of a stack has its top 39 px above the bottom of the screen (vanilla's food row). */
    public static final int FIRST_BAR_TOP = 39;
    /** Height of a vanilla row of icons (9 px icons and a 1 px gap). */
    public static final int ROW = 10;

    private static final Map<class_2960, Function<class_1657, Integer>> LEFT = new LinkedHashMap<>();
    private static final Map<class_2960, Function<class_1657, Integer>> RIGHT = new LinkedHashMap<>();

    static {
        Function<class_1657, Integer> vanillaRow = player -> {
            class_310 client = class_310.method_1551();
            return client.field_1761 != null && client.field_1761.method_2908() ? ROW : 0;
        };
        LEFT.put(VanillaHudElements.HEALTH_BAR, vanillaRow);
        RIGHT.put(VanillaHudElements.FOOD_BAR, vanillaRow);
    }

    public static void addRight(class_2960 id, Function<class_1657, Integer> height) {
        RIGHT.put(id, height);
    }

    /** The stack's height from the bottom of the screen up to and including that bar: its top is at screen height minus this. */
    public static int getHeight(class_2960 id) {
        Map<class_2960, Function<class_1657, Integer>> stack = LEFT.containsKey(id) ? LEFT : RIGHT;
        if (!stack.containsKey(id)) throw new IllegalArgumentException("No status bar " + id);
        class_1657 player = class_310.method_1551().field_1724;
        // Health always counts as one 10 px row here, while vanilla adds rows for more health or
        // absorption.
        int height = FIRST_BAR_TOP - ROW;
        for (Map.Entry<class_2960, Function<class_1657, Integer>> bar : stack.entrySet()) {
            height += player == null ? 0 : bar.getValue().apply(player);
            if (bar.getKey().equals(id)) break;
        }
        return height;
    }
}
