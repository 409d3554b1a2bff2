// Stand-in for Fabric API's AttachmentSyncPredicate: which players receive a synced attachment.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.class_3222;

@FunctionalInterface
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, class_3222 player);

    /** Only the player the data is attached to. */
    static AttachmentSyncPredicate targetOnly() {
        return (target, player) -> target == player;
    }
}
