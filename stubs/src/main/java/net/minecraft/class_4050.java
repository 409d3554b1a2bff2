// Stand-in for Minecraft's Pose (class_4050): how an entity holds its body.
package net.minecraft;

public enum class_4050 {
    STANDING,
    /** CROUCHING */
    field_18081,
    SLEEPING
}
