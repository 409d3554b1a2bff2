// Stand-in for Minecraft's Mannequin (class_11891): a player-shaped figure wearing a profile's skin.
package net.minecraft;

public class class_11891 extends class_1309 {
    private class_2520 profile;
    private boolean hideDescription, immovable;

    public class_11891(class_1299<?> type, class_1937 level) { super(type, level); }

    /** The profile tag it was created from: a name and id, or a skin patch (texture, model). */
    public class_2520 getProfile() { return profile; }
    public boolean hidesDescription() { return hideDescription; }
    public boolean isImmovable() { return immovable; }

    @Override
    public void load(ValueInput in) {
        super.load(in);
        in.getTag("profile").ifPresent(tag -> profile = tag);
        hideDescription = in.getBooleanOr("hide_description", hideDescription);
        immovable = in.getBooleanOr("immovable", immovable);
    }

    @Override protected String details() { return profile == null ? "" : " profile " + profile; }
}
