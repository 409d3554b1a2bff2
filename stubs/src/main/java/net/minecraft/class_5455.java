// Stand-in for Minecraft's RegistryAccess (class_5455): the registries a world's data is read and written with.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_5455 {
    /** createSerializationContext: ops that carry these registries. */
    public <T> class_6903<T> method_57093(DynamicOps<T> ops) {
        return new class_6903<>(ops, this);
    }
}
