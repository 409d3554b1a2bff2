// Stand-in for Minecraft's StreamCodec (class_9139): names how a value goes over the network (no network here).
package net.minecraft;

public record class_9139<B, V>(String name) {}
