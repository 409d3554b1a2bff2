// Stand-in for Minecraft's MobEffectInstance (class_1293): an effect with a duration (-1: endless) and level.
package net.minecraft;

public class class_1293 {
    private final class_6880<MobEffect> effect;
    private final int amplifier;
    private final boolean ambient, visible;
    private int duration;

    public class_1293(class_6880<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public class_6880<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isVisible() { return visible; }
    public boolean isInfinite() { return duration == -1; }

    /** One tick less; false once it has run out. */
    public boolean tick() {
        // Only counts down; Minecraft also applies the effect each tick.
        if (isInfinite()) return true;
        return --duration > 0;
    }

    @Override public String toString() { return effect.value() + (isInfinite() ? " (endless)" : " (" + duration + " ticks)"); }
}
