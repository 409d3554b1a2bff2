// Stand-in for Minecraft's MobEffects (class_1294): the effects the mod uses, as holders.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    /** BLINDNESS */
    public static final class_6880<MobEffect> field_5919 = new class_6880<>(new MobEffect("minecraft:blindness"));
    /** DARKNESS */
    public static final class_6880<MobEffect> field_38092 = new class_6880<>(new MobEffect("minecraft:darkness"));
    public static final class_6880<MobEffect> NIGHT_VISION = new class_6880<>(new MobEffect("minecraft:night_vision"));
}
