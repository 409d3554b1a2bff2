// Stand-in for Minecraft's LevelData.RespawnData: where (level and block) and facing a player respawns.
package net.minecraft;

public record RespawnData(class_4208 comp_4915, float yaw, float pitch) {
}
