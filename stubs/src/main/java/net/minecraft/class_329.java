// Stand-in for Minecraft's Gui (class_329): the in-game HUD, drawn element by element, and its tick counter.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;

public class class_329 {
    private int ticks;

    /** getGuiTicks: client ticks counted since the game started. */
    public int method_1738() {
        return ticks;
    }

    public void tick() {
        ticks++;
    }

    /** Draws every registered HUD element in order; each draw is labelled with its element's id path. */
    public void render(class_332 graphics, class_9779 deltaTracker) {
        for (HudElementRegistry.Entry entry : HudElementRegistry.elements()) {
            graphics.setSource(entry.id().getPath());
            entry.element().render(graphics, deltaTracker);
        }
        graphics.setSource("gui");
    }

    /** The placeholder drawing of a vanilla element; elements with nothing to show here draw nothing. */
    public static HudElement vanillaElement(class_2960 id) {
        if (id.equals(VanillaHudElements.CROSSHAIR)) return class_329::crosshair;
        if (id.equals(VanillaHudElements.HOTBAR)) return class_329::hotbar;
        // Plain fills stand in for Minecraft's icon sprites, and other vanilla elements draw
        // nothing here.
        if (id.equals(VanillaHudElements.HEALTH_BAR)) return (g, d) -> statusRow(g, VanillaHudElements.HEALTH_BAR, -91, 0xffff1313);
        if (id.equals(VanillaHudElements.FOOD_BAR)) return (g, d) -> statusRow(g, VanillaHudElements.FOOD_BAR, 91 - 81, 0xff9c6a2e);
        if (id.equals(VanillaHudElements.INFO_BAR)) return class_329::experienceBar;
        return (g, d) -> {};
    }

    private static void crosshair(class_332 g, class_9779 d) {
        if (!class_310.method_1551().field_1690.method_31044().method_31034()) return;
        int cx = g.method_51421() / 2;
        int cy = g.method_51443() / 2;
        g.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xffffffff);
        g.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xffffffff);
    }

    private static void hotbar(class_332 g, class_9779 d) {
        int left = g.method_51421() / 2 - 91;
        g.method_25294(left, g.method_51443() - 22, left + 182, g.method_51443(), 0x80000000);
    }

    private static boolean statusBars() {
        class_636 mode = class_310.method_1551().field_1761;
        return mode != null && mode.method_2908();
    }

    /** A row of 10 icons (81 px) in its place in the left or right status bar stack. */
    private static void statusRow(class_332 g, class_2960 id, int fromCentre, int color) {
        if (!statusBars()) return;
        int x = g.method_51421() / 2 + fromCentre;
        int y = g.method_51443() - HudStatusBarHeightRegistry.getHeight(id);
        g.method_25294(x, y, x + 81, y + 9, color);
    }

    private static void experienceBar(class_332 g, class_9779 d) {
        if (!statusBars()) return;
        int left = g.method_51421() / 2 - 91;
        g.method_25294(left, g.method_51443() - 29, left + 182, g.method_51443() - 24, 0xff80ff20);
    }
}
