// Stand-in for Minecraft's SoundSource (class_3419): the volume category of a sound.
package net.minecraft;

public enum class_3419 {
    /**
     * Fewer categories than Minecraft's SoundSource, which also has records, weather and voice.
     */
    field_15250("master"), field_15253("music"), field_15245("blocks"), field_15251("hostile"),
    NEUTRAL("neutral"), PLAYERS("players"), field_15256("ambient");

    private final String name;

    class_3419(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
