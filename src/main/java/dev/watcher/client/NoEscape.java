package dev.watcher.client;

import dev.watcher.Progress;
import dev.watcher.Sanity;
import dev.watcher.SanityRules;

import java.lang.ref.WeakReference;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Makes the pause screen's quit button take several presses at low sanity, changing its
 * label on each press.
 */
public final class NoEscape {
    private NoEscape() {}

    private static final String[] LINES = {
            "There is no escape", "You can't leave", "It's still watching",
    };

    /**
     * Held weakly so that a closed pause screen's button is not kept alive; a stale button just
     * stops matching.
     */
    private static WeakReference<class_4185> trapped = new WeakReference<>(null);
    private static int clicksLeft;

    public static void onScreenInit(class_310 minecraft, class_437 screen) {
        if (!(screen instanceof class_433) || minecraft.field_1724 == null) return;
        int needed = SanityRules.quitClicksNeeded(Sanity.get(minecraft.field_1724));
        // Leaves the button alone when one press is enough or before phase 3.
        if (needed <= 1 || Progress.phase(minecraft.field_1724) < 3) return;

        for (class_339 widget : Screens.getButtons(screen)) {
            if (!(widget instanceof class_4185 button) || !isQuitButton(button)) continue;
            trapped = new WeakReference<>(button);
            clicksLeft = needed;
            // The label changes at once, before the first press.
            button.method_25355(line(0));
            return;
        }
    }

    /** True if the press must not reach the button. Counts down, and lets the last needed
     *  press through, as well as any press on another button. */
    public static boolean swallowPress(class_4185 button) {
        // Compared by identity, so presses on any other button pass through untouched.
        if (trapped.get() != button) return false;
        clicksLeft--;
        if (clicksLeft <= 0) {
            // The trap is cleared on the final press, so the next pause screen has to arm it
            // again.
            trapped = new WeakReference<>(null);
            return false;
        }
        button.method_25355(line(LINES.length - clicksLeft));
        return true;
    }

    /** Matches either form of the quit label. */
    private static boolean isQuitButton(class_4185 button) {
        class_2561 message = button.method_25369();
        // Matches both forms of the quit label.
        return message.equals(class_5244.method_71951(true))
                || message.equals(class_5244.method_71951(false));
    }

    private static class_2561 line(int index) {
        // Indices past the end reuse the last line.
        return class_2561.method_43470(LINES[Math.min(index, LINES.length - 1)])
                .method_27692(class_124.field_1079);
    }
}
