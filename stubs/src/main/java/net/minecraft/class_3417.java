// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays, and block sounds for SoundType.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14573 = class_3414.of("block.grass.step");
    public static final class_3414 field_28559 = class_3414.of("block.gravel.step");
    public static final class_3414 field_14664 = class_3414.of("block.wooden_door.open");
    public static final class_3414 field_14982 = class_3414.of("block.chest.open");
    public static final class_3414 field_14726 = class_3414.of("entity.ghast.scream");
    public static final class_3414 field_14967 = class_3414.of("entity.enderman.stare");
    public static final class_3414 field_15057 = class_3414.of("entity.creeper.primed");
    public static final class_3414 field_15174 = class_3414.of("ambient.cave");
    public static final class_3414 field_15200 = class_3414.of("entity.zombie.ambient");
    public static final class_3414 field_15170 = class_3414.of("entity.skeleton.ambient");
    public static final class_3414 field_15203 = class_3414.of("entity.enderman.scream");
    public static final class_3414 field_38068 = class_3414.of("entity.warden.heartbeat");

    // Block sounds, one set per material: block.<material>.step / break / hit / place.
    public static final class_3414 STONE_STEP = block("stone", "step"), STONE_BREAK = block("stone", "break"),
            STONE_HIT = block("stone", "hit"), STONE_PLACE = block("stone", "place");
    /**
     * block() makes an event for any material and kind, with no check that Minecraft has such a
     * sound.
     */
    public static final class_3414 WOOD_STEP = block("wood", "step"), WOOD_BREAK = block("wood", "break"),
            WOOD_HIT = block("wood", "hit"), WOOD_PLACE = block("wood", "place");
    public static final class_3414 GRASS_STEP = field_14573, GRASS_BREAK = block("grass", "break"),
            GRASS_HIT = block("grass", "hit"), GRASS_PLACE = block("grass", "place");
    public static final class_3414 GRAVEL_STEP = field_28559, GRAVEL_BREAK = block("gravel", "break"),
            GRAVEL_HIT = block("gravel", "hit"), GRAVEL_PLACE = block("gravel", "place");
    public static final class_3414 GLASS_STEP = block("glass", "step"), GLASS_BREAK = block("glass", "break"),
            GLASS_HIT = block("glass", "hit"), GLASS_PLACE = block("glass", "place");
    public static final class_3414 WOOL_STEP = block("wool", "step"), WOOL_BREAK = block("wool", "break"),
            WOOL_HIT = block("wool", "hit"), WOOL_PLACE = block("wool", "place");
    public static final class_3414 SNOW_STEP = block("snow", "step"), SNOW_BREAK = block("snow", "break"),
            SNOW_HIT = block("snow", "hit"), SNOW_PLACE = block("snow", "place");
    public static final class_3414 METAL_STEP = block("metal", "step"), METAL_BREAK = block("metal", "break"),
            METAL_HIT = block("metal", "hit"), METAL_PLACE = block("metal", "place");

    /** The sound "block.<material>.<kind>". */
    public static class_3414 block(String material, String kind) { return class_3414.of("block." + material + "." + kind); }
}
