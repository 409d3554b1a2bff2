// Stand-in for Minecraft's BlockEntity (class_2586): the extra data kept for one block (container, sign).
package net.minecraft;

public class class_2586 {
    private class_1937 level;
    private class_2338 pos;
    /**
     * Only a count here; Minecraft's setChanged also marks the chunk as needing a save.
     */
    private int changes;

    /** Set by the level when the block entity is put in place. */
    void place(class_1937 level, class_2338 pos) { this.level = level; this.pos = pos.method_10062(); }

    public class_1937 getLevel() { return level; }
    public class_2338 getBlockPos() { return pos; }

    /** Marks the data as changed. */
    public void method_5431() { changes++; }
    public int getChanges() { return changes; }

    /** What the console shows for this block entity. */
    public String describe() { return ""; }
}
