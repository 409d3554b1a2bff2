// Stand-in for Fabric API's AttachmentRegistry: creates and lists the data attachment types.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9139;

public final class AttachmentRegistry {
    private static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    private AttachmentRegistry() {}

    /** Registers a type under {@code id}, set up by {@code setup}. */
    public static synchronized <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> setup) {
        Builder<A> builder = new Builder<>();
        setup.accept(builder);
        AttachmentType<A> type = new AttachmentType<>(id, builder.initializer, builder.codec,
                builder.syncCodec, builder.syncPredicate, builder.copyOnDeath);
        TYPES.add(type);
        return type;
    }

    /** Every registered type, in the order they were registered. */
    public static synchronized List<AttachmentType<?>> all() {
        return List.copyOf(TYPES);
    }

    public static final class Builder<A> {
        private Supplier<A> initializer;
        private Codec<A> codec;
        private class_9139<?, A> syncCodec;
        private AttachmentSyncPredicate syncPredicate;
        private boolean copyOnDeath;

        private Builder() {}

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /** Saved with its holder through this codec. */
        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        /** Kept when a player dies and respawns. */
        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        /** Sent to the players the predicate picks whenever it changes. */
        public Builder<A> syncWith(class_9139<?, A> codec, AttachmentSyncPredicate predicate) {
            this.syncCodec = codec;
            this.syncPredicate = predicate;
            return this;
        }
    }
}
