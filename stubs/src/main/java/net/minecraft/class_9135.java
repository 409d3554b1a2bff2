// Stand-in for Minecraft's ByteBufCodecs (class_9135): the stream codecs attachments sync with.
package net.minecraft;

public final class class_9135 {
    private class_9135() {}

    /** VAR_INT */
    public static final class_9139<Object, Integer> field_48550 = new class_9139<>("var_int");
    /** BOOL */
    public static final class_9139<Object, Boolean> field_48547 = new class_9139<>("bool");
}
