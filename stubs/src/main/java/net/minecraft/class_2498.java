// Stand-in for Minecraft's SoundType (class_2498): the step, break, hit and place sounds of a block.
package net.minecraft;

/**
 * Minecraft's SoundType also holds a volume and a pitch; this one keeps only four sounds derived
 * from one name.
 */
public final class class_2498 {
    public static final class_2498 STONE = new class_2498("stone"), WOOD = new class_2498("wood"),
            GRAVEL = new class_2498("gravel"), GRASS = new class_2498("grass"), GLASS = new class_2498("glass"),
            METAL = new class_2498("metal"), SNOW = new class_2498("snow"), WOOL = new class_2498("wool"),
            CROP = new class_2498("crop");

    private final String name;
    private final class_3414 step, breakSound, hit, place;

    public class_2498(String material) {
        name = material;
        step = class_3417.block(material, "step");
        breakSound = class_3417.block(material, "break");
        hit = class_3417.block(material, "hit");
        place = class_3417.block(material, "place");
    }

    public class_3414 method_10594() { return step; }
    public class_3414 method_10595() { return breakSound; }
    public class_3414 method_10596() { return hit; }
    public class_3414 method_10598() { return place; }

    @Override public String toString() { return name; }
}
