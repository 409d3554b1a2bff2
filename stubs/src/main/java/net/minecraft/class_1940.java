// Stand-in for Minecraft's LevelSettings (class_1940): a world's name, game type, difficulty, rules and data packs.
package net.minecraft;

public final class class_1940 {
    private final String levelName;
    private final class_1934 gameType;
    private final boolean hardcore;
    private final class_1267 difficulty;
    private final boolean allowCommands;
    private final class_1928 gameRules;
    private final class_7712 dataConfiguration;

    public class_1940(String levelName, class_1934 gameType, boolean hardcore, class_1267 difficulty, boolean allowCommands,
                      class_1928 gameRules, class_7712 dataConfiguration) {
        this.levelName = levelName; this.gameType = gameType; this.hardcore = hardcore; this.difficulty = difficulty;
        this.allowCommands = allowCommands; this.gameRules = gameRules; this.dataConfiguration = dataConfiguration;
    }

    public String method_27339() { return levelName; }
    public class_1934 method_8574() { return gameType; }
    public boolean method_8583() { return hardcore; }
    public class_1267 method_27340() { return difficulty; }
    public boolean method_8582() { return allowCommands; }
    public class_1928 method_27341() { return gameRules; }
    public class_7712 method_29558() { return dataConfiguration; }

    @Override public String toString() { return "\"" + levelName + "\" " + gameType + ", " + difficulty + (hardcore ? ", hardcore" : ""); }
}
