// Stand-in for Minecraft's EntityRenderer (class_897): fills an entity's render state each frame.
package net.minecraft;

public class class_897 {
    /** extractRenderState(entity, state, partialTick). */
    public void method_62354(class_1297 entity, class_10017 state, float partialTick) {
        state.field_53337 = shouldShowName(entity) ? entity.method_5476() : null;
        state.field_53338 = state.field_53337 == null ? null
            : entity.method_56072().method_55675(class_9064.field_47745, 0, entity.method_61415(partialTick));
    }

    /** Players show their names to others; the local player never sees its own. */
    protected boolean shouldShowName(class_1297 entity) {
        return entity instanceof class_1657 && entity != class_310.method_1551().field_1724;
    }
}
