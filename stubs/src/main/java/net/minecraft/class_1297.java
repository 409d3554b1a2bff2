// Stand-in for Minecraft's Entity (class_1297): position, rotations, tags, flags, pose, level and attachments.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_1297 implements AttachmentTarget {
    private static final Random IDS = new Random(0x5EED); // ids are the same on every run
    private final class_1299<?> type;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private class_1937 level;
    private UUID uuid = new UUID(IDS.nextLong(), IDS.nextLong());
    private double x, y, z;
    private float yRot, xRot, yHeadRot, yBodyRot;
    private boolean removed, invulnerable, silent, noGravity;
    private class_4050 pose = class_4050.STANDING;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1299<?> getType() { return type; }
    public Map<AttachmentType<?>, Object> attachmentMap() { return attachments; }

    public class_1937 method_73183() { return level; }
    public void setLevel(class_1937 level) { this.level = level; }

    public UUID method_5667() { return uuid; }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }

    public boolean method_31481() { return removed; }
    /** Marks the entity removed without printing (a player leaving). */
    public void setRemoved() { removed = true; }
    public void method_31472() {
        removed = true;
        if (level != null) level.removeEntity(this);
        // Prints a console line, which Minecraft's discard does not.
        standin.Out.line("world", "removed " + describe());
    }
    public boolean method_5805() { return !removed; }
    public boolean method_7325() { return false; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31478() { return class_3532.method_15357(y); }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        yHeadRot = yBodyRot = yaw;
    }

    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float yaw) { yRot = yaw; }
    public void method_36457(float pitch) { xRot = Math.max(-90F, Math.min(90F, pitch)); }
    public float method_61415(float partialTick) { return yRot; } // no movement between frames here
    public float getYHeadRot() { return yHeadRot; }
    public float getYBodyRot() { return yBodyRot; }
    public void method_5847(float yaw) { yHeadRot = yaw; }
    public void method_5636(float yaw) { yBodyRot = yaw; }

    public class_4050 getPose() { return pose; }
    public void method_18380(class_4050 pose) { this.pose = pose; }

    /** Height and eye height for the current pose: crouching lowers them, sleeping lays the entity flat. */
    public float getBbHeight() {
        // Crouching shrinks every type here, where Minecraft gives crouch sizes only to players.
        return pose == class_4050.SLEEPING ? 0.2F : pose == class_4050.field_18081 ? type.height() * 1.5F / 1.8F : type.height();
    }
    public float getEyeHeight() {
        return pose == class_4050.SLEEPING ? 0.2F : pose == class_4050.field_18081 ? type.eyeHeight() * 1.27F / 1.62F : type.eyeHeight();
    }
    public double method_23320() { return y + getEyeHeight(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_238 method_5829() {
        double w = (pose == class_4050.SLEEPING ? 0.2F : type.width()) / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }
    public class_9066 method_56072() { return new class_9066(type.width(), getBbHeight()); }

    /** The look vector: yaw 0 faces +Z, yaw 90 faces -X, pitch 90 looks down. */
    public class_243 method_5720() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double method_5858(class_1297 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public float method_5739(class_1297 o) { return (float) Math.sqrt(method_5858(o)); }

    /** On the ground when the block just under the feet has a collision shape. */
    public boolean method_24828() {
        if (level == null) return false;
        class_2338 below = class_2338.method_49637(x, y - 0.01, z);
        return !level.method_8320(below).method_26220(level, below).method_1110();
    }

    public class_2561 method_5477() { return class_2561.method_43470(type.displayName()); }
    public class_2561 method_5476() { return method_5477(); }

    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean method_5738(String tag) { return tags.remove(tag); }

    public void method_5684(boolean b) { invulnerable = b; }
    public boolean isInvulnerable() { return invulnerable; }
    public void method_5803(boolean b) { silent = b; }
    public boolean isSilent() { return silent; }
    public void method_5875(boolean b) { noGravity = b; }
    public boolean isNoGravity() { return noGravity; }

    /** Reads the saved flags of an entity tag (as in Minecraft's entity data). */
    public void load(ValueInput in) {
        // Reads only these three flags, where Minecraft's entity load also restores position,
        // rotation, UUID, tags and more.
        invulnerable = in.getBooleanOr("Invulnerable", invulnerable);
        silent = in.getBooleanOr("Silent", silent);
        noGravity = in.getBooleanOr("NoGravity", noGravity);
    }

    /** Moves to the given level and place; leaving a level takes the entity out of its list. */
    public boolean method_48105(class_3218 to, double x, double y, double z, Set<?> relative, float yaw, float pitch, boolean setCamera) {
        if (level != to) {
            if (level != null) level.removeEntity(this);
            to.addEntityQuietly(this);
            level = to;
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    /** One line for the console: "minecraft:mannequin at 10.5 64.0 3.5 [watcher]". */
    public String describe() {
        return type.id() + nameSuffix() + String.format(Locale.ROOT, " at %.1f %.1f %.1f", x, y, z)
                + (tags.isEmpty() ? "" : " [" + String.join(",", tags) + "]") + details();
    }
    protected String nameSuffix() { return ""; }
    protected String details() { return ""; }

    @Override public String toString() { return describe(); }
}
