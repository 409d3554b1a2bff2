// Stand-in for Minecraft's Mob (class_1308): a living entity with a look control, a navigation and an AI switch.
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1333 lookControl = new class_1333(this);
    private final class_1408 navigation = new class_1408();
    private boolean noAi;

    public class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public class_1333 method_5988() { return lookControl; }
    public class_1408 method_5942() { return navigation; }
    public void method_5977(boolean noAi) { this.noAi = noAi; }

    @Override
    public void load(ValueInput in) {
        super.load(in);
        noAi = in.getBooleanOr("NoAI", noAi);
    }
}
