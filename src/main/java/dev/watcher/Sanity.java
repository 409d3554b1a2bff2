package dev.watcher;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9135;

/**
 * Per-player sanity, persistent and synced to the player so the HUD can read it.
 */
public final class Sanity {

    public static final AttachmentType<Integer> TYPE = AttachmentRegistry.create(
            class_2960.method_60655("watcher", "sanity"),
            builder -> builder.initializer(() -> SanityRules.MAX)
                    .persistent(Codec.INT)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    private Sanity() {}

    /** Loads the class so the attachment type registers. Call once from the mod initializer. */
    public static void init() {}

    public static int get(class_1657 player) {
        // A player without the attachment reads as full sanity.
        return player.getAttachedOrElse(TYPE, SanityRules.MAX);
    }

    /** Sets sanity (server side), clamped, targeted-synced to the player so the HUD reads it. */
    public static void set(class_3222 player, int value) {
        int clamped = SanityRules.clamp(value);
        // Writing only on change avoids a sync packet for each unchanged update, e.g. adding to
        // full sanity.
        if (clamped != get(player)) player.setAttached(TYPE, clamped);
    }

    public static void add(class_3222 player, int delta) {
        set(player, get(player) + delta);
    }
}
