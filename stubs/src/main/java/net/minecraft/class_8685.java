// Stand-in for Minecraft's PlayerSkin (class_8685); only its Patch (a skin override) is used.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public final class class_8685 {
    private class_8685() {}

    /** Patch: overrides of body texture, cape, elytra and model; written as the fields texture, cape, elytra, model. */
    public record class_11892(Optional<class_12079.class_10726> body, Optional<class_12079.class_10726> cape,
                              Optional<class_12079.class_10726> elytra, Optional<class_7920> model) {
        public static final class_11892 EMPTY = new class_11892(Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

        /** MAP_CODEC */
        public static final MapCodec<class_11892> field_62523 = RecordCodecBuilder.mapCodec(i -> i.group(
                class_12079.class_10726.CODEC.optionalFieldOf("texture").forGetter(class_11892::body),
                class_12079.class_10726.CODEC.optionalFieldOf("cape").forGetter(class_11892::cape),
                class_12079.class_10726.CODEC.optionalFieldOf("elytra").forGetter(class_11892::elytra),
                class_7920.CODEC.optionalFieldOf("model").forGetter(class_11892::model)
        ).apply(i, class_11892::new));

        /** create */
        public static class_11892 method_74885(Optional<class_12079.class_10726> body, Optional<class_12079.class_10726> cape,
                                               Optional<class_12079.class_10726> elytra, Optional<class_7920> model) {
            return new class_11892(body, cape, elytra, model);
        }
    }
}
