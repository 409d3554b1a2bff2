package dev.watcher;

/**
 * Pure geometry for peeks — no Minecraft types, so it is unit-testable without a game.
 */
public final class PeekMath {

    private PeekMath() {
    }

    /** A position on the horizontal plane. */
    public record XZ(double x, double z) {}

    /**
     * The spot a peeker stands when it steps out from behind a trunk: one block from the trunk
     * toward the player, shifted half a block to the chosen side.
     */
    public static XZ peekPosition(double playerX, double playerZ, double trunkX, double trunkZ, boolean leftSide) {
        double dx = trunkX - playerX;
        double dz = trunkZ - playerZ;
        double len = Math.hypot(dx, dz);
        // With the player at the trunk centre the direction is undefined, so it falls back to +x.
        if (len < 1e-6) {
            dx = 1;
            dz = 0;
        } else {
            dx /= len;
            dz /= len;
        }
        double side = leftSide ? 0.5 : -0.5;
        // Step along the trunk-player axis, then offset sideways. Perpendicular is (-dz, dx).
        double x = trunkX - dx - dz * side;
        double z = trunkZ - dz + dx * side;
        return new XZ(x, z);
    }

    /** Angle in degrees between a view direction and a vector, from their components. */
    public static double angleDegrees(double vx, double vy, double vz, double wx, double wy, double wz) {
        double denom = Math.sqrt(vx * vx + vy * vy + vz * vz) * Math.sqrt(wx * wx + wy * wy + wz * wz);
        // A zero-length vector reads as 180 degrees, the maximum angle, so it never counts as in
        // view.
        if (denom < 1e-12) return 180; // degenerate: treat as "not in your view"
        double dot = (vx * wx + vy * wy + vz * wz) / denom;
        // The clamp keeps rounding drift beyond ±1 from making acos return NaN.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, dot))));
    }

}
