// Stand-in for Minecraft's BlockTags (class_3481): the block tags the mod checks; blocks list their tags.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    public static final class_6862<class_2248> field_15475 = tag("logs");
    public static final class_6862<class_2248> field_15503 = tag("leaves");
    public static final class_6862<class_2248> field_16443 = tag("beds");
    public static final class_6862<class_2248> field_15495 = tag("doors");
    public static final class_6862<class_2248> field_15490 = tag("impermeable");
    public static final class_6862<class_2248> field_20341 = tag("crops");

    private static class_6862<class_2248> tag(String path) { return new class_6862<>(class_2960.parse(path)); }
}
