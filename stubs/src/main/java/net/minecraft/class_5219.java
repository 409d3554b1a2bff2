// Stand-in for Minecraft's WorldData (class_5219): the saved data of a world.
package net.minecraft;

public interface class_5219 {
    class_1940 method_27433();
}
