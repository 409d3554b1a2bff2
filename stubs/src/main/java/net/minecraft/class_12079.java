// Stand-in for Minecraft's ClientAsset (class_12079): an asset of the client named by an id.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_12079 {
    class_2960 id();

    /** ResourceTexture: a texture by id; written as the id "ns:path". */
    record class_10726(class_2960 id) implements class_12079 {
        public static final Codec<class_10726> CODEC = Codec.STRING.xmap(s -> new class_10726(class_2960.parse(s)), t -> t.id().toString());
    }
}
