package dev.watcher.mixin;

import net.minecraft.class_1940;
import net.minecraft.class_31;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Writes the level settings field directly, bypassing the runtime setters.
 */
@Mixin(class_31.class)
public interface PrimaryLevelDataAccessor {
    /**
     * Sets the field directly and skips anything the normal setters would do.
     */
    @Accessor("field_25030")
    void watcher$setSettings(class_1940 settings);
}
