// Stand-in for Minecraft's Registries (class_7924): the keys of registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.createRegistryKey(class_2960.parse("dimension"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.createRegistryKey(class_2960.parse("sound_event"));
}
