// Stand-in for Minecraft's TagValueInput (class_11352): a ValueInput over a CompoundTag.
package net.minecraft;

public final class class_11352 extends ValueInput {
    private class_11352(class_8942 reporter, class_5455 registries, class_2487 tag) {
        super(reporter, registries, tag);
    }

    /** create */
    public static ValueInput method_71417(class_8942 reporter, class_5455 registries, class_2487 tag) {
        return new class_11352(reporter, registries, tag);
    }
}
