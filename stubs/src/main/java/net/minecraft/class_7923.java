// Stand-in for Minecraft's BuiltInRegistries (class_7923): the built-in registries the mod reaches.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
}
