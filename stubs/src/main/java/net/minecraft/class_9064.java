// Stand-in for Minecraft's EntityAttachment (class_9064): the kinds of attachment points of an entity.
package net.minecraft;

public enum class_9064 {
    PASSENGER, VEHICLE,
    /** NAME_TAG: where the name tag is drawn. */
    field_47745
}
