// Stand-in for Minecraft's CommandSourceStack (class_2168): who runs a command, with which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public class_3222 getPlayer() { return player; }
    public int permissionLevel() { return permissionLevel; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Feedback: "[chat] text". */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        // broadcastToOps is ignored here, while Minecraft also tells other operators when it is
        // true.
        standin.Out.line("chat", message.get().describe());
    }

    /** Failure: "[chat] {red} text". */
    public void method_9213(class_2561 message) { standin.Out.line("chat", "{red} " + message.getString()); }
}
