// Stand-in for Minecraft's ServerGamePacketListenerImpl (class_3244): a player's connection; packets show on the console.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    public void method_14364(class_2596 packet) { packet.showTo(player); }
    public class_3222 method_32311() { return player; }
}
