// Stand-in for Minecraft's GameRules (class_1928): named rule values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1928 {
    private final Map<String, String> rules = new LinkedHashMap<>();

    /**
     * Only two string rules; Minecraft defines many typed ones.
     */
    public class_1928() {
        rules.put("doDaylightCycle", "true");
        rules.put("playersSleepingPercentage", "100");
    }

    public String get(String rule) { return rules.get(rule); }
    public void set(String rule, String value) { rules.put(rule, value); }

    @Override public String toString() { return rules.toString(); }
}
