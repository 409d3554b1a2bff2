// Stand-in for Minecraft's TitleScreen (class_442): Singleplayer and Quit Game.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    /**
     * Only two buttons, unlike Minecraft's title screen.
     */
    @Override
    protected void init() {
        int y = height / 4 + 48;
        button(y, 200, class_2561.method_43470("Singleplayer"), b -> minecraft.startSingleplayer());
        button(y + 24, 200, class_2561.method_43470("Quit Game"), b -> minecraft.stop());
    }
}
