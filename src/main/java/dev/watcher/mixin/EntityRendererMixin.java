package dev.watcher.mixin;

import dev.watcher.client.Glitch;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_897;
import net.minecraft.class_9064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the local player's own name tag with Glitch's wrong name while
 * that glitch is active, adding a name tag attachment point if there is none.
 * Only the local player is touched, so other entities keep their true names.
 */
@Mixin(class_897.class)
public class EntityRendererMixin {
    @Inject(method = "method_62354", at = @At("TAIL"))
    private void watcher$wrongNameTag(class_1297 entity, class_10017 state, float partialTick, CallbackInfo info) {
        // Compared by identity with the local player, so every other entity keeps its tag.
        if (entity != class_310.method_1551().field_1724 || !Glitch.nameTagActive()) {
            return;
        }
        state.field_53337 = Glitch.wrongName(entity);
        // Without an attachment point no tag is drawn, so one is computed at the name tag position
        // when missing.
        if (state.field_53338 == null) {
            state.field_53338 = entity.method_56072()
                .method_55675(class_9064.field_47745, 0, entity.method_61415(partialTick));
        }
    }
}
