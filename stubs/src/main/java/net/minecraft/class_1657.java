// Stand-in for Minecraft's Player (class_1657): profile, inventory, game mode, messages, sleep timer, last death.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Optional;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private class_1934 gameType = class_1934.SURVIVAL;
    private class_4208 lastDeath;
    private int sleepTimer;

    public class_1657(class_1937 level, GameProfile profile) {
        super(class_1299.PLAYER, level);
        this.profile = profile;
        setUUID(profile.id());
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }

    public class_1934 getGameType() { return gameType; }
    public void setGameType(class_1934 gameType) { this.gameType = gameType; }
    @Override public boolean method_7325() { return gameType == class_1934.SPECTATOR; }
    public boolean method_68878() { return gameType == class_1934.CREATIVE; }

    /** A message shown to this player: in the chat, or above the hotbar when overlay. */
    public void method_7353(class_2561 message, boolean overlay) {
        standin.Out.line(overlay ? "actionbar" : "chat", message.describe());
    }

    public Optional<class_4208> method_43122() { return Optional.ofNullable(lastDeath); }
    public void setLastDeathLocation(class_4208 pos) { lastDeath = pos; }

    public int method_7297() { return sleepTimer; }
    /** One tick of sleep: the timer rises to 100 while sleeping and is 0 while awake. */
    public void tickSleep() { sleepTimer = method_6113() ? Math.min(100, sleepTimer + 1) : 0; }

    @Override
    public void startSleeping(class_2338 pos) {
        sleepTimer = 0;
        super.startSleeping(pos);
    }

    /** Gets out of bed; the timer drops to 0 when waking at once, else stays at 100 (a full sleep). */
    public void method_7358(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        // updateLevelForSleepingPlayers is ignored in this stub.
        sleepTimer = wakeImmediately ? 0 : 100;
        stopSleeping();
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }
    @Override protected String nameSuffix() { return " " + profile.name(); }
}
