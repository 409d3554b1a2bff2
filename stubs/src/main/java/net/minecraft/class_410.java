// Stand-in for Minecraft's ConfirmScreen (class_410): a question with yes and no buttons.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_410 extends class_437 {
    /** Called with true for yes, false for no (fastutil's BooleanConsumer in Minecraft). */
    @FunctionalInterface
    public interface BooleanConsumer {
        void accept(boolean value);
    }

    private final BooleanConsumer callback;
    private final class_2561 message;
    private final class_2561 yes;
    private final class_2561 no;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yes, class_2561 no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void init() {
        int y = height / 6 + 96;
        addWidget(new class_4185(width / 2 - 155, y, 150, 20, yes, b -> callback.accept(true)));
        addWidget(new class_4185(width / 2 + 5, y, 150, 20, no, b -> callback.accept(false)));
    }

    /**
     * Splits at newlines and drops blank lines, but never wraps, unlike Minecraft, which wraps the
     * message to fit the screen width.
     */
    @Override
    public List<String> bodyLines() {
        return Arrays.stream(message.getString().split("\n")).filter(s -> !s.isBlank()).toList();
    }

    @Override
    public void render(class_332 graphics) {
        super.render(graphics);
        int y = 70;
        for (String line : bodyLines()) {
            graphics.drawCenteredString(line, width / 2, y, 0xffffffff);
            y += 9;
        }
    }
}
