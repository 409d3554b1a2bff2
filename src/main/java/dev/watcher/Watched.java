package dev.watcher;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9135;

/**
 * Whether a player is currently being watched. Synced to the player themselves but to no one else.
 */
public final class Watched {
    /**
     * Starts false for every player and syncs only to the attached player itself.
     */
    public static final AttachmentType<Boolean> TYPE = AttachmentRegistry.create(
            class_2960.method_60655("watcher", "watched"),
            builder -> builder.initializer(() -> false).syncWith(class_9135.field_48547, AttachmentSyncPredicate.targetOnly()));

    private Watched() {
    }

    /** Forces this class to load so the attachment type gets registered. */
    public static void init() {
    }

    public static boolean get(class_1657 player) {
        return player.getAttachedOrElse(TYPE, false);
    }

    /**
     * Writes only on change, so an unchanged value causes no attachment write.
     */
    public static void set(class_3222 player, boolean watched) {
        if (watched != get(player)) {
            player.setAttached(TYPE, watched);
        }
    }
}
