// Stand-in for Minecraft's PlayerModelType (class_7920): wide or slim arms.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;

public enum class_7920 {
    /** WIDE */
    field_41123("wide"),
    SLIM("slim");

    private final String id;

    class_7920(String id) {
        this.id = id;
    }

    public String getSerializedName() {
        return id;
    }

    public static final Codec<class_7920> CODEC = Codec.STRING.comapFlatMap(
            s -> Arrays.stream(values()).filter(m -> m.id.equals(s)).findFirst()
                    .map(DataResult::success).orElseGet(() -> DataResult.error("Unknown model type " + s)),
            class_7920::getSerializedName);
}
