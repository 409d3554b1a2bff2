// Stand-in for Minecraft's MultiPlayerGameMode (class_636): the client's view of the local player's game mode.
package net.minecraft;

public class class_636 {
    private class_1934 mode = class_1934.SURVIVAL;

    public class_1934 getPlayerMode() {
        return mode;
    }

    public void setLocalMode(class_1934 mode) {
        this.mode = mode;
    }

    /** hasStatusBars: health and food show in survival and adventure. */
    public boolean method_2908() {
        return mode == class_1934.SURVIVAL || mode == class_1934.field_9216;
    }
}
