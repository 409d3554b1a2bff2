// Stand-in for Minecraft's PrimaryLevelData (class_31): the world's data, holding its level settings.
package net.minecraft;

public class class_31 implements class_5219 {
    private class_1940 field_25030; // written directly by the mod's accessor mixin

    public class_31(class_1940 settings) { this.field_25030 = settings; }

    @Override public class_1940 method_27433() { return field_25030; }
}
