// Stand-in for Minecraft's ClientboundSoundPacket (class_2767): play a sound at a point for one player.
package net.minecraft;

import java.util.Locale;

public record class_2767(class_6880<class_3414> sound, class_3419 source, double x, double y, double z,
                         float volume, float pitch, long seed) implements class_2596 {
    /** Prints "[sound] <id> <source> at x y z". */
    public void showTo(class_3222 player) {
        standin.Out.line("sound", sound.value().location() + " " + source.getName()
                + String.format(Locale.ROOT, " at %.1f %.1f %.1f", x, y, z));
    }
}
