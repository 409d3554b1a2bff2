// Stand-in for Minecraft's ClipContext (class_3959): the data of a ray cast (the cast itself is in Level).
package net.minecraft;

public class class_3959 {
    private final class_243 from, to;
    private final class_3960 block;
    private final class_242 fluid;
    private final class_1297 entity;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity;
    }

    public class_243 getFrom() { return from; }
    public class_243 getTo() { return to; }
    public class_3960 getBlock() { return block; }
    public class_242 getFluid() { return fluid; }
    public class_1297 getEntity() { return entity; }

    /** Which block shape stops the ray: collision (COLLIDER), visual, or outline. */
    public enum class_3960 { field_17558, field_23142, OUTLINE }

    /** Whether fluids stop the ray. */
    public enum class_242 { field_1348, ANY }
}
