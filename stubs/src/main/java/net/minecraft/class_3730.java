// Stand-in for Minecraft's EntitySpawnReason (class_3730): why an entity was created.
package net.minecraft;

public enum class_3730 {
    NATURAL, LOAD, EVENT, SPAWN_ITEM_USE,
    /** COMMAND: made by a command (the mod's figures and mobs, the console's summon). */
    field_16462
}
