// Stand-in for Minecraft's ChatType.Bound: how a chat line is shown (the sender's name).
package net.minecraft;

public record ChatBound(class_2561 name) {}
