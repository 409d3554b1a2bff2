// Stand-in for Minecraft's ServerPlayer (class_3222): connection, game mode, permission, respawn point, sleep, breaking, death.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Where the player respawns (set by sleeping in a bed). */
    public record RespawnConfig(RespawnData comp_4913, boolean forced) {
    }

    public final class_3244 field_13987 = new class_3244(this);
    public final class_3225 field_13974 = new class_3225(this);
    private final MinecraftServer server;
    private final int permissionLevel;
    private RespawnConfig respawnConfig;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public class_3218 method_51469() { return (class_3218) method_73183(); }
    public int permissionLevel() { return permissionLevel; }
    public class_2168 createCommandSourceStack() { return new class_2168(server, this, permissionLevel); }

    /** Changes the game mode; false when it already was that mode. */
    public boolean method_7336(class_1934 mode) {
        if (getGameType() == mode) return false;
        setGameType(mode);
        return true;
    }

    public RespawnConfig method_67564() { return respawnConfig; }
    public void setRespawnConfig(RespawnConfig config) { respawnConfig = config; }

    public void method_64398(class_2561 message) { method_7353(message, false); }

    /**
     * Lies down in the bed at pos: the respawn point moves to it, and at night the player sleeps
     * (START_SLEEPING fires). False (with Minecraft's message) when it is no bed, taken, or day.
     */
    public boolean startSleepInBed(class_2338 pos) {
        class_3218 level = method_51469();
        class_2680 state = level.method_8320(pos);
        if (!(state.method_26204() instanceof class_2244)) return false;
        if (state.method_11654(class_2244.field_9967) == class_2742.field_12557) { // the foot: sleep in the head
            pos = pos.method_10093(state.method_11654(class_2244.field_11177));
            state = level.method_8320(pos);
            if (!(state.method_26204() instanceof class_2244)) return false;
        }
        if (state.method_11654(class_2244.field_9968)) {
            method_7353(class_2561.method_43470("This bed is occupied"), true);
            return false;
        }
        if (respawnConfig == null || !respawnConfig.comp_4913().comp_4915().equals(new class_4208(level.method_27983(), pos))) {
            respawnConfig = new RespawnConfig(new RespawnData(new class_4208(level.method_27983(), pos), method_36454(), 0F), false);
            method_64398(class_2561.method_43470("Respawn point set"));
        }
        // Unlike Minecraft, nothing here checks distance, obstruction or nearby monsters before
        // sleeping.
        if (!level.method_23886()) {
            method_7353(class_2561.method_43470("You can sleep only at night"), true);
            return false;
        }
        startSleeping(pos);
        return true;
    }

    /** Breaks the block at pos as this player (not bedrock-hard blocks, not in adventure or spectator); fires AFTER. */
    public boolean breakBlock(class_2338 pos) {
        class_3218 level = method_51469();
        class_2680 state = level.method_8320(pos);
        if (state.method_26215() || state.method_26214(level, pos) < 0 || getGameType() == class_1934.field_9216 || method_7325())
            return false;
        class_2586 blockEntity = level.method_8321(pos);
        if (!level.method_8650(pos, false)) return false;
        // Only AFTER fires; Fabric API also fires the cancellable BEFORE.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this, pos, state, blockEntity);
        return true;
    }

    /**
     * Dies where it stands: records the last death location, then respawns on its bed (if it is
     * still a bed) or at the overworld's spawn; only attachments that copy on death are kept.
     */
    public void die() {
        // Minecraft respawns later as a new object; this one is moved at once.
        if (method_6113()) method_7358(true, false);
        setLastDeathLocation(new class_4208(method_51469().method_27983(), method_24515()));
        server.method_3760().broadcastSystemMessage(class_2561.method_43470(method_7334().name() + " died"));
        attachmentMap().keySet().removeIf(type -> !type.copiesOnDeath());
        removeAllEffects();
        class_4208 bed = respawnConfig == null ? null : respawnConfig.comp_4913().comp_4915();
        class_3218 bedLevel = bed == null ? null : server.method_3847(bed.comp_2207());
        if (bedLevel != null && bedLevel.method_8320(bed.comp_2208()).method_26164(class_3481.field_16443)) {
            class_2338 p = bed.comp_2208();
            // Placed on the bed itself; Minecraft finds a stand-up spot beside it.
            method_48105(bedLevel, p.method_10263() + 0.5, p.method_10264() + 0.5625, p.method_10260() + 0.5,
                    java.util.Set.of(), respawnConfig.comp_4913().yaw(), 0F, false);
        } else {
            if (bed != null) {
                respawnConfig = null;
                method_64398(class_2561.method_43470("You have no home bed or charged respawn anchor, or it was obstructed"));
            }
            method_48105(server.method_30002(), 0, 64, 0, java.util.Set.of(), 0F, 0F, false);
        }
    }
}
