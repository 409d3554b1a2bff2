// Stand-in for Minecraft's GameType (class_1934): survival, creative, adventure (field_9216), spectator.
package net.minecraft;

public enum class_1934 {
    SURVIVAL(0, "survival"), CREATIVE(1, "creative"), field_9216(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    class_1934(int id, String name) { this.id = id; this.name = name; }

    public int method_8379() { return id; }
    public String getName() { return name; }

    /** The mode with this id; survival for an unknown id. */
    public static class_1934 method_8384(int id) {
        for (class_1934 t : values()) if (t.id == id) return t;
        return SURVIVAL;
    }

    public static class_1934 byName(String name) {
        for (class_1934 t : values()) if (t.name.equals(name)) return t;
        return null;
    }

    @Override public String toString() { return name; }
}
