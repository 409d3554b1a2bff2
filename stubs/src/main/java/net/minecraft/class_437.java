// Stand-in for Minecraft's Screen (class_437): a titled screen with buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 title;
    protected final List<class_339> widgets = new ArrayList<>();
    protected class_310 minecraft;
    protected int width;
    protected int height;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    /** The screen's widgets, a live list (Fabric's Screens.getButtons hands it out). */
    public List<class_339> widgets() {
        return widgets;
    }

    /** Lays the screen out for the given size, then fires ScreenEvents.AFTER_INIT. */
    public final void init(class_310 minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    /** Adds the screen's buttons. */
    protected abstract void init();

    protected <T extends class_339> T addWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** A button centred at the given height, as the vanilla menus lay them out. */
    protected class_4185 button(int y, int width, class_2561 label, class_4185.OnPress onPress) {
        return addWidget(new class_4185(this.width / 2 - width / 2, y, width, 20, label, onPress));
    }

    public void render(class_332 graphics) {
        graphics.drawCenteredString(title.getString(), width / 2, 15, 0xffffffff);
        for (class_339 widget : List.copyOf(widgets)) {
            // Widgets get mouse -1, -1 and tick 1; Minecraft's Screen passes the cursor and
            // partial tick.
            widget.method_25394(graphics, -1, -1, 1.0f);
        }
    }

    /** "<title> buttons: [A, B]", the console's view of the screen. */
    public String describe() {
        return title.getString() + " buttons: " + widgets.stream()
            .map(w -> w.method_25369().getString()).collect(Collectors.joining(", ", "[", "]"));
    }

    /** Extra lines the screen shows besides its title and buttons. */
    public List<String> bodyLines() {
        return List.of();
    }
}
