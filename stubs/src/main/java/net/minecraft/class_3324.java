// Stand-in for Minecraft's PlayerList (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public class_3222 getPlayerByName(String name) {
        // Names must match exactly here; Minecraft's lookup ignores case.
        for (class_3222 p : players) if (p.method_7334().name().equals(name)) return p;
        return null;
    }

    public void add(class_3222 player) { players.add(player); }
    public void remove(class_3222 player) { players.remove(player); }

    /** A message everyone sees (shown once on the console). */
    public void broadcastSystemMessage(class_2561 message) { standin.Out.line("chat", message.describe()); }
}
