// Stand-in for Fabric API's AttachmentType: an id and the rules for one kind of attached data.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9139;

public final class AttachmentType<A> {
    private final class_2960 id;
    private final Supplier<A> initializer;
    private final Codec<A> codec;
    private final class_9139<?, A> syncCodec;
    private final AttachmentSyncPredicate syncPredicate;
    private final boolean copyOnDeath;

    AttachmentType(class_2960 id, Supplier<A> initializer, Codec<A> codec, class_9139<?, A> syncCodec,
                   AttachmentSyncPredicate syncPredicate, boolean copyOnDeath) {
        this.id = id;
        this.initializer = initializer;
        this.codec = codec;
        this.syncCodec = syncCodec;
        this.syncPredicate = syncPredicate;
        this.copyOnDeath = copyOnDeath;
    }

    public class_2960 id() {
        return id;
    }

    /** Makes the first value for getAttachedOrCreate; null when the type has none. */
    public Supplier<A> initializer() {
        return initializer;
    }

    public boolean isPersistent() {
        return codec != null;
    }

    /** The persistent codec, or null. */
    public Codec<A> codec() {
        return codec;
    }

    public boolean isSynced() {
        return syncCodec != null;
    }

    public boolean copiesOnDeath() {
        return copyOnDeath;
    }
}
