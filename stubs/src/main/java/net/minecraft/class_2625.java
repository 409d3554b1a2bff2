// Stand-in for Minecraft's SignBlockEntity (class_2625): the front and back text of a sign.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242(), back = new class_8242();

    /** Sets one side's text; true if it changed. */
    public boolean method_49840(class_8242 text, boolean isFront) {
        class_8242 old = isFront ? front : back;
        if (old.equals(text)) return false;
        if (isFront) front = text; else back = text;
        method_5431();
        return true;
    }

    public class_8242 getFrontText() { return front; }
    public class_8242 getBackText() { return back; }

    @Override public String describe() { return "front: " + front; }
}
