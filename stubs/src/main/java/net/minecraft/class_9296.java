// Stand-in for Minecraft's ResolvableProfile (class_9296): whose skin an entity wears (name, id, skin patch).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

/** Written as {name:"Steve",id:"<uuid>"} plus the patch's fields; every field is optional. */
public record class_9296(Optional<String> name, Optional<UUID> id, class_8685.class_11892 skinPatch) {
    /**
     * The id is written as a UUID string in this stub; Minecraft's codec writes it as four ints.
     */
    private static final Codec<UUID> UUID_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    /** CODEC */
    public static final Codec<class_9296> field_49359 = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name").forGetter(class_9296::name),
            UUID_CODEC.optionalFieldOf("id").forGetter(class_9296::id),
            class_8685.class_11892.field_62523.forGetter(class_9296::skinPatch)
    ).apply(i, class_9296::new));

    /** createResolved: the profile's name and id, no skin override. */
    public static class_9296 method_73307(GameProfile profile) {
        return new class_9296(Optional.of(profile.name()), Optional.of(profile.id()), class_8685.class_11892.EMPTY);
    }
}
