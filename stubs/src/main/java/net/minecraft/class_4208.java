// Stand-in for Minecraft's GlobalPos (class_4208): a block position in a given dimension.
package net.minecraft;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {
    public class_4208 {
        comp_2208 = comp_2208.method_10062();
    }
}
