// Stand-in for Minecraft's CameraType (class_5498): first or third person.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON,
    THIRD_PERSON_BACK;

    /** isFirstPerson */
    public boolean method_31034() {
        return this == FIRST_PERSON;
    }

    /** The camera F5 switches to. */
    public class_5498 next() {
        // Only two cameras; Minecraft's F5 also cycles through THIRD_PERSON_FRONT.
        return this == FIRST_PERSON ? THIRD_PERSON_BACK : FIRST_PERSON;
    }
}
