// Stand-in for Minecraft's TamableAnimal (class_1321): an animal with an owner that can sit.
package net.minecraft;

import java.util.UUID;

public class class_1321 extends class_1429 {
    private UUID owner;
    private boolean sitting;

    public class_1321(class_1299<?> type, class_1937 level) { super(type, level); }

    public void setOwner(class_1309 owner) { this.owner = owner == null ? null : owner.method_5667(); }
    public UUID getOwnerUUID() { return owner; }
    public boolean method_6171(class_1309 entity) { return owner != null && owner.equals(entity.method_5667()); }
    public void setSitting(boolean sitting) { this.sitting = sitting; }
    public boolean method_24345() { return sitting; }

    @Override protected String details() { return (owner != null ? " tame" : "") + (sitting ? " sitting" : ""); }
}
