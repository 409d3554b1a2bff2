// Stand-in for Minecraft's ClientboundStopSoundPacket (class_2770): stop sounds (by id and/or source; null = all).
package net.minecraft;

public record class_2770(class_2960 id, class_3419 source) implements class_2596 {
    /** Prints "[stopsound] <source>" (and the id when one is given). */
    public void showTo(class_3222 player) {
        standin.Out.line("stopsound", (source == null ? "all" : source.getName()) + (id == null ? "" : " " + id));
    }
}
