/*
 * Hooks the return of the block item's placement call and hands the manager a value derived from
 * the block now at the placement position.
 */
package dev.watcher.mixin;

import dev.watcher.WatcherManager;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports each block a server player successfully places to the manager.
 */
@Mixin(class_1747.class)
public class BlockItemMixin {
    @Inject(method = "method_7712", at = @At("RETURN"))
    private void watcher$afterPlace(class_1750 context, CallbackInfoReturnable<class_1269> info) {
        // Failed or skipped placements and non-server players are ignored; the pattern match also
        // binds the server player for the call below.
        if (info.getReturnValue().method_23665() && context.method_8036() instanceof class_3222 player) {
            // This runs at return, so the state read here is whatever the placement left at that
            // position.
            var placed = context.method_8045().method_8320(context.method_8037()).method_26231();
            WatcherManager.onBlockAction(player, placed.method_10598());
        }
    }
}
