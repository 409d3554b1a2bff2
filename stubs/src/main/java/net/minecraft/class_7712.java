// Stand-in for Minecraft's WorldDataConfiguration (class_7712): which data packs a world enables.
package net.minecraft;

import java.util.List;

public record class_7712(List<String> enabledPacks) {
    /** The default: the vanilla and Fabric packs. */
    public class_7712() { this(List.of("vanilla", "fabric")); }
}
