// Stand-in for Minecraft's InteractionResult (class_1269): the outcome of using an item or block.
package net.minecraft;

public enum class_1269 {
    SUCCESS, CONSUME, PASS, FAIL;

    /** Whether the action happened (SUCCESS or CONSUME). */
    public boolean method_23665() { return this == SUCCESS || this == CONSUME; }
}
