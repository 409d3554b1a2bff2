// Stand-in for Minecraft's EntityRenderState (class_10017): what one frame draws of an entity.
package net.minecraft;

public class class_10017 {
    /** displayName: the name tag's text, null when no tag shows. */
    public class_2561 field_53337;
    /** nameLabelPos: where the name tag hangs, relative to the entity's feet; null when none. */
    public class_243 field_53338;
}
