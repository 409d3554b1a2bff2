// Stand-in for Minecraft's PauseScreen (class_433): Back to Game, and quit to the title screen.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void init() {
        button(height / 4 + 8, 204, class_2561.method_43470("Back to Game"), b -> minecraft.method_1507(null));
        // Singleplayer, so the label is the local world's form.
        button(height / 4 + 104, 204, class_5244.method_71951(true), b -> {
            minecraft.leaveWorld();
            minecraft.method_1507(new class_442());
        });
    }
}
