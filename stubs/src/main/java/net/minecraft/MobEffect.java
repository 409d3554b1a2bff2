// Stand-in for Minecraft's MobEffect: an effect kind, named by its id.
package net.minecraft;

public record MobEffect(String id) {
    @Override public String toString() { return id; }
}
